package com.belranix.activity.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dalvavio.intercom.R;

/**
 * The screen the WeChat app returns to after a share. The share result is not used, so it only
 * shows its layout.
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing reads the launching intent; only the layout is shown.
		setContentView(R.layout.activity_wxentry);
	}
}
