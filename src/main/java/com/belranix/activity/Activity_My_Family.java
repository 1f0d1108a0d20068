/*
 * Lists the family members of the selected house through FamilyAdapter. The adapter is created in
 * onCreate and bound once initView has found the list view. onResume reloads it through
 * get_Family_Json on every return to the front, so members added in Activity_Add_Family show up.
 * The add button opens Activity_Add_Family only after both a community and a house have been
 * chosen.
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
import android.widget.Toast;

import com.belranix.adapter.FamilyAdapter;
import com.belranix.contant.AppConstant;
import com.belranix.network.CodeBack;
import com.dalvavio.intercom.R;

public class Activity_My_Family extends Activity{

	private TextView page_name;
	private LinearLayout ll_add, ll_back;
	private ListView lv_mine_family;
	private FamilyAdapter familyAdapter;
	/**
	 * Holds the most recently created instance, so other classes can reach the live screen.
	 */
	public static Activity_My_Family activity_my_family;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_mine_family);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_add);
		activity_my_family = this;
		familyAdapter = new FamilyAdapter(getApplicationContext());
		initView();
		// This must follow initView, which is where lv_mine_family is looked up.
		lv_mine_family.setAdapter(familyAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The load result code is ignored here; the adapter handles its own display.
		familyAdapter.get_Family_Json(new CodeBack() {
			
			@Override
			public void ongetCode(int code) {

			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initView() {
		page_name = (TextView)findViewById(R.id.page_name);
		page_name.setText("我的家庭成员");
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
			public void onClick(View v) {
				// Both the selected community id and house id must be non-empty; if either is "",
				// the user is asked to pick a house first.
				if(AppConstant.User_Select_Community_ID.length() == 0 || 
						AppConstant.User_Select_House_ID.length() == 0) {
					Toast.makeText(getApplicationContext(), "请优先选择房屋", Toast.LENGTH_SHORT).show();
				}else {
					startActivity(new Intent(Activity_My_Family.this,Activity_Add_Family.class));
				}
			}
		});
		lv_mine_family = (ListView)findViewById(R.id.lv_mine_family);
	}
}
