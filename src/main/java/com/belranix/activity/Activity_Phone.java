/*
 * Shows a long toast reading "Activity_Phone" when created; it sets no layout and does nothing
 * else.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class Activity_Phone extends Activity {	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(getApplicationContext(),
				"Activity_Phone",Toast.LENGTH_LONG).show();
	}



}
