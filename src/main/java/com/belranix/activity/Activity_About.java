/*
 * Builds the about screen: a custom title bar whose back row closes the activity, and a line with
 * the app name followed by the installed version name, read from the package manager.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavio.intercom.R;

/**
 * About the app: its name with the installed version; the other texts are in the layout.
 */
public class Activity_About extends Activity {
	private LinearLayout ll_back;
	private TextView page_name;
	private TextView tv_app_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout is
		// set with setFeatureInt only after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mine_about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText(R.string.about);
		tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		// Stays null if the package lookup fails, and then only the app name is shown; with
		// version "1.2" the text becomes the app name plus " V1.2".
		String versionName = null;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_app_name.setText(getString(R.string.app_name) + (versionName == null ? "" : " V" + versionName));
	}

}
