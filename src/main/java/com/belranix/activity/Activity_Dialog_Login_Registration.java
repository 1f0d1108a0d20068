/*
 * Shows the activity_dialog_login_registration layout and nothing more; it keeps no state and sets
 * no listeners.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalvavio.intercom.R;

public class Activity_Dialog_Login_Registration extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_login_registration);

    }
}
