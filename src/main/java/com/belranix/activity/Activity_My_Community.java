/*
 * Static screen that shows the mine_community layout under a back-button title bar titled 我的社区;
 * the back button only finishes the activity.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavio.intercom.R;

public class Activity_My_Community extends Activity {
	private LinearLayout ll_back;
	private TextView page_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout set
		// with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mine_community);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back );
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		page_name = (TextView) findViewById(R.id.page_name);
	    page_name.setText("我的社区");
		
	}

}
