/*
 * Takes a phone number, stores it in GViewerXApplication.phoneNumber and asks DongRegister whether
 * that account exists, with a cancelable progress dialog shown while waiting. The activity passes
 * itself to DongRegister as the DongRegisterCallback. OnQueryUser treats result 0 as an
 * unregistered number and closes the dialog. A successful OnSmsAuth reopens this same activity
 * with the generated random code in its extras and finishes the current one.
 */
package com.belranix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongRegister;
import com.belranix.contant.GViewerXApplication;
import com.dalvavio.intercom.R;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 检查帐号是否存在
 */
public class Activity_VerificationACcount extends Activity implements DongCallback.DongRegisterCallback {

	private Button getVar = null;

	/**
	 * Set on each button press, so it holds only the latest generated code.
	 */
	private String randomCode = null;

	private ProgressDialog progress = null;

	private DongRegister regist = null;

	private LinearLayout back = null;

	private EditText phone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_account);
		getVar = (Button) findViewById(R.id.getVar);
		phone = (EditText) findViewById(R.id.phoneNumber);
		back = (LinearLayout) findViewById(R.id.back);
		getVar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Only an exactly empty field is rejected; whitespace passes.
				if (phone.getText().toString().equals("")) {
					Toast.makeText(Activity_VerificationACcount.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					progress = ProgressDialog.show(Activity_VerificationACcount.this, "", "正在获取验证码", true, true);

					Random random = new SecureRandom();
					// nextInt(999999) yields 0 to 999998, so the code spans 100000 to 1099998; for
					// example 950000 gives 1050000, which has seven digits.
					randomCode = (random.nextInt(999999) + 100000) + "";
					regist = new DongRegister(Activity_VerificationACcount.this);
					// The number is stored globally before the query so later screens can read it.
					GViewerXApplication.phoneNumber = phone.getText().toString();
					regist.queryUser(GViewerXApplication.phoneNumber);
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public int OnQueryUser(int nResult) {
		if (nResult == 0) {
			Toast.makeText(Activity_VerificationACcount.this, "该手机号未注册！", Toast.LENGTH_SHORT).show();
			progress.dismiss();
		}
		return 0;
	}

	@Override
	public int OnSmsAuth(int nResult) {
		if (nResult == 0) {
			progress.dismiss();
			// Target is this same class, carrying randomCode in the extras bundle.
			Intent intent = new Intent(Activity_VerificationACcount.this, Activity_VerificationACcount.class);
			Bundle bundle = new Bundle();
			bundle.putString("randomCode", randomCode);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(Activity_VerificationACcount.this, "", Toast.LENGTH_SHORT).show();
			progress.dismiss();
		}
		return 0;
	}

	@Override
	public int OnRegisterError(int arg0) {
		return 0;
	}

	@Override
	public int OnSetSecret(int arg0) {
		return 0;
	}
}
