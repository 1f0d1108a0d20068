/*
 * Registers a new account by phone number in two steps. The code button checks the number's format
 * and asks DongSDK whether the number is already registered; if it is not, the number is posted to
 * the cloud securityCode endpoint and a 60-second countdown starts. The server's reply carries the
 * code, which is kept in BackAuthCode. The submit button checks that every field is filled, that
 * the number has 11 characters, that the two passwords match and that the typed code equals
 * BackAuthCode. It then asks DongSDK to set the password, and OnSetSecret with result 0 closes the
 * screen.
 */
package com.belranix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongRegister;
import com.melsatra.DongSDK.DongSDK;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
@SuppressLint("NewApi")
public class Activity_Register extends Activity implements
		android.view.View.OnClickListener, DongCallback.DongRegisterCallback {

	private EditText et_phone, et_verification_code, et_password,
			et_confirm_password;
	private Button bt_get_code, bt_register_submit;
	private TimeCount time;
	private String randomCode;
	private String phone, verification_code, password, confirm_password;
	/**
	 * Created only by the code button. BackAuthCode is set only after that button's query
	 * succeeds, so submit never reaches setSecret before this exists.
	 */
	private DongRegister regist = null;
	private LinearLayout ll_back;
	private TextView page_name;
	/**
	 * BackAuthCode stays null until a code reply is parsed; equals against null is false, so
	 * submit reports a wrong code until then.
	 */
	private String SmsCodeUrl,sethtmlStr,Code,Message,Info,BackAuthCode;
	private JSONObject AuthCode;
	private String TAG = "Activity_Register";
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private String House_Url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login_register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_titlebar_back);
		// Runs 60 seconds in 1-second ticks; the button stays disabled while it runs.
		time = new TimeCount(60000, 1000);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Register.this.finish();
			}
		});

		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("注册");
		findView();
		DongSDK.dongSdk_Init();
	}

	private void findView() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		bt_get_code = (Button) findViewById(R.id.bt_get_code);
		bt_register_submit = (Button) findViewById(R.id.bt_register_submit);

		bt_get_code.setOnClickListener(this);
		bt_register_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_get_code:
			// nextInt(999999) returns 0 to 999998, so the value ranges from 100000 to 1099998. It
			// is stored in AppConstant.randomCode, but submit checks the server's code, not this
			// one.
			randomCode = (new SecureRandom().nextInt(999999) + 100000) + "";

			regist = new DongRegister(Activity_Register.this);

			// The number is stored globally before it is validated; submit later uses this stored
			// value, not the text box, as the account name.
			GViewerXApplication.phoneNumber = et_phone.getText().toString();
			
			AppConstant.randomCode = randomCode;
			
			String phone  = et_phone.getText().toString();
			// Requires 1, then one character from the class, then nine digits, 11 in all:
			// "13812345678" matches, and "12812345678" fails because 2 is not in the class.
			String check = "^[1][3|4|5|8|7][0-9]{9}$"; // 验证手机号的正则表达式
			Pattern regex = Pattern.compile(check);
			Matcher matcherPhone = regex.matcher(phone);
			boolean isPhone = matcherPhone.matches();
			
			if(isPhone==false){
				Toast.makeText(getApplicationContext(), "请输入正确的手机号",
						Toast.LENGTH_SHORT).show();
				
			}else if(isPhone==true){
				// The answer arrives in OnQueryUser.
				regist.queryUser(GViewerXApplication.phoneNumber);
				
			}

			break;

		case R.id.bt_register_submit:
			System.out.println("bt_register_submit被点击了");
			// The checks stop at the first failure, each with its own toast; this length test only
			// counts characters, unlike the pattern the code button uses.
			if (et_phone.getText().toString().isEmpty()) {
				Toast.makeText(getApplicationContext(), "手机号码不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (et_phone.getText().toString().length()!=11) {
				Toast.makeText(getApplicationContext(), "请输入正确的手机号",
						Toast.LENGTH_SHORT).show();
			} else if (et_verification_code.getText().toString().isEmpty()) {
				Toast.makeText(getApplicationContext(), "请输入验证码",
						Toast.LENGTH_SHORT).show();
			}
			else if (et_password.getText().toString().isEmpty()) {
				Toast.makeText(getApplicationContext(), "密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (et_confirm_password.getText().toString().isEmpty()) {
				Toast.makeText(getApplicationContext(), "请输入确认密码",
						Toast.LENGTH_SHORT).show();
			} 
			else {
				if (!(et_password.getText().toString().equals(et_confirm_password.getText().toString()))) {
					Toast.makeText(getApplicationContext(), "密码两次输入不相同",
							Toast.LENGTH_SHORT).show();
				} else {
					// The typed code must equal the code from the server reply; the password and
					// the stored number go to DongSDK, whose result arrives in OnSetSecret.
					if (et_verification_code.getText().toString().equals(BackAuthCode)) {
						regist.setSecret(et_password.getText().toString(), GViewerXApplication.phoneNumber);
					}else{
						Toast.makeText(getApplicationContext(), "验证码输入错误",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
	}

	/**
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			bt_get_code.setText("获取验证码");
			bt_get_code.setClickable(true);
			bt_get_code.setBackgroundResource(R.drawable.p_login_btn_normal);
			bt_get_code.setTextColor(Color.WHITE);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_get_code.setClickable(false);
			bt_get_code.setText("  " + millisUntilFinished / 1000 + "秒  ");
			bt_get_code.setTextColor(Color.BLACK);
			bt_get_code.setBackgroundResource(R.drawable.p_share_btn_fill_in_down);
		}
	}
	@Override
	public int OnQueryUser(int result) {
		if (result == 0) {
			phone = et_phone.getText().toString();
			SmsCodeUrl= AppConstant.Macro_Cloud_Url+"securityCode";	
			new Thread() {
				public void run() {
					postJson();
				}
			}.start();
			Toast.makeText(getApplicationContext(),
					"验证码发送给:" + phone + "注意查收.", Toast.LENGTH_SHORT).show();
			time.start();
		}
		else {
			Toast.makeText(getApplicationContext(), "此账号注册过了",
					Toast.LENGTH_SHORT).show();
			SmsCodeUrl= AppConstant.Macro_Cloud_Url+"securityCode";	
			time.cancel();
			bt_get_code.setText("获取验证码");
			bt_get_code.setClickable(true);
			bt_get_code.setBackgroundResource(R.drawable.p_login_btn_normal);
			bt_get_code.setTextColor(Color.WHITE);
		}
		return 0;
	}

	@Override
	public int OnRegisterError(int errStatus) {
		Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT)
				.show();
		return 0;
	}

	@Override
	public int OnSmsAuth(int result) {
		return 0;
	}

	@Override
	public int OnSetSecret(int result) {
		if (result == 0) {
			Toast.makeText(getApplicationContext(), "注册成功",
					Toast.LENGTH_SHORT).show();
			Activity_Register.this.finish();
		}
		return 0;
	}

	/**
	 * Runs on the thread OnQueryUser starts and blocks it with a synchronous execute. The body is
	 * {"tel": "<trimmed number>"}; the reply is parsed only when the status is successful, and
	 * network errors are only printed.
	 */
	private void postJson() {
        OkHttpClient client = new OkHttpClient();
        AuthCode = new JSONObject();
        try
        {
        	AuthCode.put("tel", et_phone.getText().toString().trim());
        	
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		
		RequestBody body = RequestBody.create(JSON, String.valueOf(AuthCode));
		Request request = new Request.Builder().url(SmsCodeUrl).post(body)
				.build();
		try
		{
			Response response = client.newCall(request).execute();
			String htmlStr = response.body().string();
			sethtmlStr=htmlStr.replaceAll("\r|\n", "");
			if (response.isSuccessful()) {
				try {
					parser_Cloud_Json(sethtmlStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	
}
/**
 * Expects {code, message, info}, with info holding an object whose securityCode becomes
 * BackAuthCode. A missing key throws here, and no toast is shown.
 */
public void parser_Cloud_Json(String sethtmlStr) throws JSONException {
    JSONObject parser = new JSONObject(sethtmlStr);
    Code = parser.getString("code");
    Message = parser.getString("message");
    Info = parser.getString("info");
    JSONObject infoObject = new JSONObject(Info);
    BackAuthCode=infoObject.getString("securityCode");
	// Message is already assigned when the task starts, so the toast shows this reply's message.
	new Thread() {
		public void run() {
			new AnotherTask().execute("JSON");
		}
	}.start();
	
}

/**
 * doInBackground only passes its argument through; onPostExecute shows the server's Message as a
 * short toast.
 */
private class AnotherTask extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {
		return params[0];
	}

	// 执行结束调用
	@Override
	protected void onPostExecute(String result) {
		Toast.makeText(getApplicationContext(),
                Message, Toast.LENGTH_SHORT).show();
		
	}

}
}
