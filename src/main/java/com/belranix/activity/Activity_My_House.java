/*
 * Lists the user's houses through HouseAdapter. Each onResume creates a new adapter, binds it and
 * loads it with get_Cloud_Json, so the list is fetched again on every return, including after
 * adding a house. The add button opens Activity_Add_House and the back button finishes the screen.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.adapter.HouseAdapter;
import com.belranix.network.CodeBack;
import com.dalvavio.intercom.R;

/**
 * 
 * @Description 我的房子信息
 * 
 */
public class Activity_My_House extends Activity {
	private LinearLayout ll_back, ll_add;
	private ListView lv_mine_house_address;
	private HouseAdapter houseAdapter;
	private TextView title_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_mine_house_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_add);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh adapter on every resume drops the rows from the previous load before the new
		// fetch.
		houseAdapter = new HouseAdapter(getApplicationContext());
		lv_mine_house_address.setAdapter(houseAdapter);
		// The load result code is not used by this screen.
		houseAdapter.get_Cloud_Json(new CodeBack() {
			
			@Override
			public void ongetCode(int code) {

			}
		});

	}

	private void initView() {
		title_name = (TextView)findViewById(R.id.page_name);
		title_name.setText("我的房屋");
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ll_add = (LinearLayout)findViewById(R.id.ll_add);
		ll_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Activity_My_House.this, Activity_Add_House.class));
			}
		});
		lv_mine_house_address = (ListView)findViewById(R.id.lv_mine_house_address);
	}
}
