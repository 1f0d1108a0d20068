/*
 * Shows one alarm's position, time and title, taken from the launching intent's extras, under a
 * custom title bar whose back control closes the screen; onCreate sets up the title bar and back
 * handler, then initView fills the fields.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavio.intercom.R;

public class Activity_Message_AlarmDetails extends Activity {
	private LinearLayout ll_back;
	private TextView page_name, tv_alarm_time, tv_details, tv_position,
			tv_event_details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be used.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.info_alarm_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_titlebar_back);

		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("报警详情");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	private void initView() {
		tv_alarm_time = (TextView) findViewById(R.id.tv_alarm_time);
		tv_details = (TextView) findViewById(R.id.tv_details);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_event_details = (TextView) findViewById(R.id.tv_event_details);
		Bundle bundle = getIntent().getExtras();
		// These keys must match the ones the launching screen puts; a missing key gives null from
		// getString.
		tv_position.setText(bundle.getString("alarm_Position"));
		tv_alarm_time.setText(bundle.getString("alarm_Time"));
		tv_event_details.setText(bundle.getString("alarm_Title"));
		// The details line gets a fixed label, not a value from the extras.
		tv_details
				.setText("详细信息");
	}
}
