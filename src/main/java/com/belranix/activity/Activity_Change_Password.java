/*
 * Lets the signed-in user change their password through the SDK's register object, with this
 * activity as its callback. A confirm tap creates the register object and queries the current
 * user. It then checks the three fields in turn and calls setSecret only when all are filled, the
 * old password matches the stored one, and the new and confirm entries agree. The result comes
 * back in OnSetSecret, which on 0 updates the in-memory password, writes it to shared preferences
 * and closes the screen.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongRegister;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.dalvavio.intercom.R;

/*****************************************************
 * 修改密码
 *****************************************************/
public class Activity_Change_Password extends Activity
		implements OnClickListener, DongCallback.DongRegisterCallback {
	private TextView page_name;
	private Button bt_change_password_confirm;
	private Button bt_change_password_cancel;
	private EditText et_change_old_password, et_change_new_password, et_change_confirm_password;
	private String randomCode, login_password;
	private DongRegister regist = null;
	private LinearLayout ll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_change_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("修改密码");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_change_password_cancel = (Button) findViewById(R.id.bt_change_password_cancel);
		bt_change_password_confirm = (Button) findViewById(R.id.bt_change_password_confirm);
		bt_change_password_cancel.setOnClickListener(this);
		bt_change_password_confirm.setOnClickListener(this);
		et_change_old_password = (EditText) findViewById(R.id.et_change_old_password);
		et_change_new_password = (EditText) findViewById(R.id.et_change_new_password);
		et_change_confirm_password = (EditText) findViewById(R.id.et_change_confirm_password);
		// Snapshot of the stored password, taken once at creation; the old-password check compares
		// against this copy.
		login_password = AppConstant.getPassword();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_change_password_cancel:
			finish();
			break;
		case R.id.bt_change_password_confirm:
			// Each confirm tap creates a fresh register object bound to this activity's callbacks,
			// and the user query is sent before any field is validated.
			regist = new DongRegister(this);
			GViewerXApplication.phoneNumber = AppConstant.getUsername();
			regist.queryUser(GViewerXApplication.phoneNumber);
			// Checks stop at the first failure, with one toast. For example, if the old password
			// matches but new is "a1" and confirm is "a2", the last branch is reached and the
			// mismatch message is shown without calling setSecret.
			if (et_change_old_password.length() == 0) {
				Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
			} else if (et_change_new_password.length() == 0) {
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
			} else if (et_change_confirm_password.length() == 0) {
				Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
			} else if (!et_change_old_password.getText().toString().equals(login_password)) {
				Toast.makeText(this, "原密码输入错误", Toast.LENGTH_SHORT).show();
			} else if (!et_change_new_password.getText().toString()
					.equals(et_change_confirm_password.getText().toString())) {
				Toast.makeText(this, "新密码输入错误", Toast.LENGTH_SHORT).show();
			} else {
				// The confirm text is sent, which by this point equals the new password text.
				regist.setSecret(et_change_confirm_password.getText().toString(), GViewerXApplication.phoneNumber);
			}
			break;
		}
	}

	/**
	 * Registration errors are shown to the user, and a new password set by the platform is
	 * saved and reported; the other SDK callbacks return 0 and do nothing.
	 */
	@Override
	public int OnRegisterError(int result) {
		Toast.makeText(this.getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
		return 0;
	}

	@Override
	public int OnQueryUser(int result) {
		return 0;
	}

	@Override
	public int OnSetSecret(int result) {
		// Only a result of 0 is treated as success; any other value leaves the screen open with no
		// message.
		if (result == 0) {
			AppConstant.setPassword(et_change_confirm_password.getText().toString());
			// Saved under key "pwd" in the private "User" preferences, so the new password
			// persists beyond this process.
			getSharedPreferences("User", MODE_PRIVATE).edit().putString("pwd", AppConstant.getPassword()).commit();
			Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
			finish();
		}
		return 0;
	}

	@Override
	public int OnSmsAuth(int result) {
		return 0;
	}
}
