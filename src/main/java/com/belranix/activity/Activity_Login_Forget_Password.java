/*
 * Password reset screen driven by a phone number and an SMS code. Tapping the code button stores a
 * new random code in AppConstant.randomCode and asks the SDK register object whether the number
 * exists. When OnQueryUser gets a nonzero result, it posts the number to the cloud securityCode
 * endpoint on a worker thread and starts a 60-second countdown on the button. The server's reply
 * supplies BackAuthCode and a message toast. Submit checks the fields in order and calls setSecret
 * when the typed code matches a stored code, and OnSetSecret closes the screen on result 0.
 */
package com.belranix.activity;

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

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Login_Forget_Password extends Activity implements View.OnClickListener,DongCallback.DongRegisterCallback {
	
	private Button bt_get_code;
	private Button bt_register_submit;
	private DongRegister regist = null;
	private EditText et_phone;
	private EditText et_verification_code;
	private EditText et_password;
	private EditText et_confirm_password;
	private LinearLayout ll_back;
	private String phone;
	private String password;
	private String randomCode;
	private String confirm_password;
	private String verification_code;
	private TimeCount time;
	private TextView page_name;
	private String SmsCodeUrl;
	/**
	 * Content type for the JSON body that postJson sends.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private JSONObject AuthCode;
	private String House_Url;
	private String sethtmlStr;
	private String Code;
	private String Message;
	private String Info;
	/**
	 * Code returned by the cloud endpoint. It stays null until a reply has been parsed, which the
	 * submit check allows for.
	 */
	private String BackAuthCode;
	
    private String  TAG = "Activity_Register";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login_forget_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.activity_titlebar_back);
		page_name = (TextView)findViewById(R.id.page_name);
		page_name.setText("忘记密码");
		
		// Counts 60 s in 1 s steps. OnQueryUser starts it, not the tap itself.
		time = new TimeCount(60000, 1000);
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity_Login_Forget_Password.this.finish();
			}
		});
		initView();
	}

	/**
	 * The four strings read here hold the fields' contents at creation time. phone is read again
	 * in OnQueryUser before it is used.
	 */
	private void initView() {
		et_phone =(EditText)findViewById(R.id.et_phone);
		et_verification_code = (EditText)findViewById(R.id.et_verification_code);
		et_password = (EditText)findViewById(R.id.et_password);
		et_confirm_password = (EditText)findViewById(R.id.et_confirm_password);
		bt_get_code =(Button)findViewById(R.id.bt_get_code);
		bt_register_submit = (Button) findViewById(R.id.bt_register_submit);
		bt_get_code.setOnClickListener(this);
		bt_register_submit.setOnClickListener(this);
		phone = et_phone.getText().toString();
		verification_code = et_verification_code.getText().toString();
		password = et_password.getText().toString();
		confirm_password = et_confirm_password.getText().toString();
	}
	private void getData() {
		if(phone.length() != 11){
    		Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
    	}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_get_code:
			// nextInt(999999) yields 0 to 999998, so the code ranges from 100000 to 1099998. For
			// example, 5 gives 100005 and 999998 gives 1099998.
			randomCode = "" +  (new SecureRandom().nextInt(999999) + 100000);
			// Submit later calls setSecret on this register object.
			regist = new DongRegister(this);
			GViewerXApplication.phoneNumber = et_phone.getText().toString();
	       	// The query goes out before the empty and length checks below, so their toasts do not
	       	// stop it.
	       	regist.queryUser(GViewerXApplication.phoneNumber);
	       	AppConstant.randomCode = randomCode;
            if(et_phone.getText().toString().isEmpty()){
        		Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
        	}else if(et_phone.getText().toString().length() != 11){
        		Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        	}
            
			break;
		// Validation runs top to bottom and shows only the first failing message. For example, a
		// 10-digit number stops at the length check even if the code field is also empty.
		case R.id.bt_register_submit:
			if(et_phone.getText().toString().isEmpty()){
				Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}else if(et_phone.getText().toString().length() != 11){
        		Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        	}else if(et_verification_code.getText().toString().isEmpty()){
        		Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
        	}else if(et_password.getText().toString().isEmpty()){
        		Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        	}else if(et_confirm_password.getText().toString().isEmpty()){
        		Toast.makeText(getApplicationContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
        	}else if(!et_password.getText().toString().equals(et_confirm_password.getText().toString())){
        		Toast.makeText(getApplicationContext(), "密码两次输入不相同", Toast.LENGTH_SHORT).show();
        	}else {
        		// This check and the next one are independent. A match here calls setSecret, but
        		// the server-code comparison below still runs, and only it decides whether the
        		// error toast appears.
        		if(AppConstant.randomCode.equals(et_verification_code.getText().toString())){
                	regist.setSecret(et_password.getText().toString(), GViewerXApplication.phoneNumber);
        		}    
			// BackAuthCode stays null until parser_Cloud_Json has run, so before the server reply
			// only the local code can match.
			if(BackAuthCode != null && BackAuthCode.equals(et_verification_code.getText().toString())){
          		  regist.setSecret(et_password.getText().toString(), GViewerXApplication.phoneNumber);
          	}else{
          		Toast.makeText(getApplicationContext(), "验证码输入错误", Toast.LENGTH_SHORT).show();
          	}
        	}
			
			break;
		}
		
	}

	/**
	 * Result 0 means the number has no account. Any other value starts the code request and the
	 * countdown.
	 */
	@Override
	public int OnQueryUser(int result) {
		if(result == 0){
   			Toast.makeText(getApplicationContext(), "此账号未被注册。", Toast.LENGTH_SHORT).show();
   		}else{
   			// Read again from the field, because the value captured in initView predates any
   			// typing.
   			phone = et_phone.getText().toString();
   			
   			SmsCodeUrl = AppConstant.Macro_Cloud_Url+"securityCode";
   			
   			// postJson blocks on execute, so it runs on its own thread.
   			new Thread(){
   				public void run(){
   					postJson();
   				}
   			}.start();
   			// This toast appears straight away, before the request has finished or even succeeded.
   			Toast.makeText(getApplicationContext(), "验证码发送给:"+phone+"注意查收.", Toast.LENGTH_SHORT).show();
   			
   			time.start();
   		}
		return 0;
	}

	@Override
	public int OnSetSecret(int result) {
		// Only result 0 gives feedback and closes the screen; other results are ignored here.
		if(result == 0){
			Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
			finish();
		}
		return 0;
	}

	@Override
	public int OnSmsAuth(int result) {
		
		return 0;
	}

	@Override
	public int OnRegisterError(int result) {
		Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
		return 0;
	}
	
	/**
	 * Locks the code button while counting down and restores its text, colour and background at
	 * the end.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			bt_get_code.setText("获取验证码");
			bt_get_code.setClickable(true);
			bt_get_code.setBackgroundResource(R.drawable.p_login_btn_normal);
			bt_get_code.setTextColor(Color.WHITE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			bt_get_code.setClickable(false);
			// Integer division floors the remaining time, e.g. 42500 ms shows 42.
			bt_get_code.setText("  "+millisUntilFinished / 1000 +"秒  ");
			bt_get_code.setTextColor(Color.BLACK);
			bt_get_code.setBackgroundResource(R.drawable.p_share_btn_fill_in_down);
		}
	}
	
	/**
	 * Posts {"tel": phone} to SmsCodeUrl and parses the reply, reading the phone field from this
	 * worker thread.
	 */
	private void postJson() {
		OkHttpClient client = new OkHttpClient();
		
		AuthCode = new JSONObject();
		
		try {
			AuthCode.put("tel", et_phone.getText().toString().trim());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestBody requestBody = RequestBody.create(JSON, String.valueOf(AuthCode));
		Request request = new Request.Builder().url(SmsCodeUrl)
				.post(requestBody) .build();
		Response response; 
		try {
			response = client.newCall(request).execute();
			// The body is read before the status is checked, and line breaks are stripped before
			// parsing.
			sethtmlStr = response.body().string().replaceAll("\r|\n", "");
			// Only a 2xx reply is parsed. IO and JSON errors are only printed, which leaves
			// BackAuthCode unchanged.
			if (response.isSuccessful()) {
				try {
					parser_Cloud_Json(sethtmlStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Reads code, message and info with getString, where info itself holds a JSON string
	 * containing securityCode. A missing key throws JSONException to the caller. The message toast
	 * goes through AnotherTask because its onPostExecute runs on the main thread.
	 */
	public void parser_Cloud_Json(String sethtmlStr) throws JSONException{
		JSONObject json_Code = new JSONObject(sethtmlStr);
		Code = json_Code.getString("code");
		Message = json_Code.getString("message");
		Info = json_Code.getString("info");
	
		JSONObject json_Info = new JSONObject(Info);
		BackAuthCode  = json_Info.getString("securityCode");
		new Thread() {
			public void run() {
				new AnotherTask().execute("JSON");
			}
		}.start();
	}
	
		/**
		 * doInBackground only echoes its argument. The task exists so onPostExecute can show
		 * Message from the main thread.
		 */
		private class AnotherTask extends AsyncTask<String, Void, String> {
			
			@Override
			protected void onPostExecute(String result) {
				Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
			}
			@Override
			protected String doInBackground(String... params) {
				return params[0];
			}
			
		}
}
