/*
 * Login screen that checks a phone number and password, passes them to the SDK account object, and
 * reacts to its callbacks. onCreate initialises the SDK, wires up the views and prefills the
 * fields from the "User" preferences when the saved remember flag is "1". A login tap builds a new
 * account object and calls login. The result arrives in OnAuthenticate, which publishes the
 * session into the application statics and saves the credentials before finishing, or in
 * OnUserError, which wipes the saved state. The static AppConstant.remember_password holds the
 * remember choice, and the toggle, the tap handler and both callbacks all share it.
 */
package com.belranix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongSDK;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.util.Account_Detection;
import com.belranix.util.LogUtils;
import com.belranix.util.MessageState;
import com.dalvavio.intercom.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Activity_Login extends Activity implements DongCallback.DongAccountCallback,View.OnClickListener{

	
	/**
	 * A new instance replaces this on every login tap, and OnAuthenticate hands the instance from
	 * the latest tap to GViewerXApplication.mUser.
	 */
	private DongdongAccount account = null;
	private Button login = null;
	private String  TAG = "Activity_Login";
	private ProgressDialog progress = null;
	private EditText myUsername;
	private EditText myPassword;
	private CheckBox cb_rem_password;
	private TextView tv_forget_password;
	private TextView tv_sign_user;
	/**
	 * Snapshot of the fields taken at the last login tap. The callbacks read these rather than the
	 * live EditTexts, so edits made after tapping do not change what gets saved.
	 */
	private String name;
	private String pwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The SDK is initialised here, before the login tap handler builds any DongdongAccount.
		DongSDK.dongSdk_Init();
		login = (Button) findViewById(R.id.login);
		myUsername = (EditText) findViewById(R.id.username);
		myPassword = (EditText) findViewById(R.id.password);		

		// listenButton needs login already looked up, so it must stay after the findViewById
		// above.
		listenButton();
		cb_rem_password = (CheckBox) findViewById(R.id.cb_rem_password);
		cb_rem_password.setOnClickListener(this);
		// Starts with the unselected look. before_Remember switches it to selected when the saved
		// flag says so, which is why that call comes last.
		cb_rem_password.setBackgroundResource(R.drawable.p_login_btn_options_normal);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		tv_forget_password.setOnClickListener(this);
		tv_sign_user = (TextView)findViewById(R.id.tv_sign_user);
		tv_sign_user.setOnClickListener(this);
		before_Remember();
		
		
	}
	/**
	 * Prefills the form from the "User" preferences. Missing keys read as empty strings, so with
	 * no saved data the flag is not "1" and nothing changes. In that case
	 * AppConstant.remember_password keeps whatever value it already had.
	 */
	private void before_Remember() {
		SharedPreferences sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
		String Sh_remember_password = sharedPreferences.getString("Sh_Remember_Password", "");
		String Sh_name = sharedPreferences.getString("name", "");
		String Sh_pwd = sharedPreferences.getString("pwd", "");
		if(Sh_remember_password.equals("1")){
			myUsername.setText(Sh_name);
			// Puts the cursor after the last character, e.g. index 11 for an 11-digit number.
			myUsername.setSelection(Sh_name.length());
			myPassword.setText(Sh_pwd);
			AppConstant.remember_password = 1;
			cb_rem_password.setBackgroundResource(R.drawable.p_login_btn_options_selected);
		}
	}
	/**
	 * The remember option is tracked through AppConstant.remember_password and the background
	 * drawable, not through the CheckBox's own checked state. A flag of 1 becomes 0, and any other
	 * value becomes 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_rem_password:
			if(AppConstant.remember_password == 1){
				cb_rem_password.setBackgroundResource(R.drawable.p_login_btn_options_normal);
				AppConstant.remember_password = 0;				
			}else{
				cb_rem_password.setBackgroundResource(R.drawable.p_login_btn_options_selected);
				AppConstant.remember_password = 1;		
			}
			break;
		case R.id.tv_forget_password:
			startActivity(new Intent(this,Activity_Login_Forget_Password.class));
			break;
		case R.id.tv_sign_user:
			startActivity(new Intent(this,Activity_Register.class));
			break;
		}
		
	}

	private void listenButton() {
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			 
				// A fresh account object is built for each tap, with this activity registered to
				// receive its callbacks.
				account = new DongdongAccount(Activity_Login.this);
				name = myUsername.getText().toString();
				pwd = myPassword.getText().toString();
				// Anything of five characters or fewer goes straight to the phone-number toast in
				// the else branch.
				if(name.length() > 5){
					String namePrefix = name.substring(0, 4);
					// With matches() the whole name must fit: 11 characters, a leading 1, one
					// character from the bracket class, then nine digits. For example, 13812345678
					// passes, while 1381234567 (10 digits) fails.
					Pattern pat= Pattern.compile("1[3|4|5|7|8]\\d{9}$");
					Matcher mat=pat.matcher(name);
					// Names starting with "2017" log in without the phone number checks
					if(namePrefix.equals("2017")){
						account.login(name, pwd);
						}else if(!mat.matches()){
							Toast.makeText(getApplicationContext(), "请输入正确的手机号",Toast.LENGTH_SHORT).show();	
						}else if(pwd.length() == 0){
							Toast.makeText(getApplicationContext(), "请输入密码",Toast.LENGTH_SHORT).show();
						}else if(mat.matches()){
									// Login only goes ahead when Account_Detection.Judge returns
									// true. On false, this handler does nothing more.
									if(!Account_Detection.Judge(name,pwd)){
										}else{
											// Shows an indeterminate, cancelable dialog that
											// OnUserError dismisses. The 2017-prefix branch shows
											// none, so progress can still be null after that path.
											progress = ProgressDialog.show(Activity_Login.this, "", getString(R.string.logging),true,true);
											account.login(name, pwd);
											AppConstant.OwnerPhone = name;
											
											// The typed values go into the static remember fields
											// only while the option is on, and OnUserError clears
											// them again.
											if(AppConstant.remember_password == 1){
												AppConstant.rem_tel = myUsername.getText().toString();
												AppConstant.rem_password = myPassword.getText().toString();
											}
										}
						}
				}else{
					Toast.makeText(getApplicationContext(), "请输入正确的手机号",Toast.LENGTH_SHORT).show();	
				}
				
			}
		});
		// Gives pressed feedback by swapping the button background: down shows the pressed image,
		// while up or move restores the normal one.
		login.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
		            login.setBackgroundResource(R.drawable.p_welcome_btn_enter_normal);
		        }else if(event.getAction()==MotionEvent.ACTION_DOWN){
		            login.setBackgroundResource(R.drawable.p_welcome_btn_enter_down);
		        }
		        else if(event.getAction()==MotionEvent.ACTION_MOVE){
		            login.setBackgroundResource(R.drawable.p_welcome_btn_enter_normal);
		        }					
		    
				// The return value comes from the activity's onTouchEvent, not the button's. When
				// it is false, the button's own touch handling still runs and delivers the click
				// to the listener above.
				return Activity_Login.super.onTouchEvent(event);
			}
		});
	}

	/**
	 * The SDK callbacks from here to OnStopAlarm exist only because the interface requires them;
	 * each just returns 0.
	 */
	@Override
	public int OnAddDevice(int result, String tel) {
		
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int result, int DevId) {
		
		return 0;
	}

	@Override
	public int OnAddDeviceUser2(int result) {
		
		return 0;
	}

	/**
	 * Success path of account.login, working with the name and pwd captured at the tap rather than
	 * the current field contents.
	 */
	@Override
	public int OnAuthenticate(InfoUser User) {
		
		GViewerXApplication.userInfo = User;
		GViewerXApplication.play_type = MessageState.PlayType.PLATFORM;
		GViewerXApplication.mUser = account;
		// Push is enabled on the account before DongSDK.initializePush registers this context.
		account.SetPushInfo(1);
		DongSDK.initializePush(this);
		
		AppConstant.LoginType = "1";
		
		AppConstant.OwnerPhone = name;
		
		AppConstant.setUsername(name);
		AppConstant.setPassword(pwd);
		
		// The credentials are saved under name and pwd whether or not remember is on. Only the
		// flag key decides whether before_Remember prefills them next time.
		SharedPreferences shp = getSharedPreferences("User", Context.MODE_PRIVATE);
		Editor editor = shp.edit();
		
		editor.putString("name", name);
		editor.putString("pwd", pwd);
		// Only the values 1 and 0 write the flag; any other value leaves the stored flag as it
		// was.
		if(AppConstant.remember_password == 1){
			editor.putString("Sh_Remember_Password", "1");
		}else if(AppConstant.remember_password == 0){
			editor.putString("Sh_Remember_Password", "0");
		}
		// commit writes synchronously, so the data is stored before finish closes the screen.
		editor.commit();

		finish();
		
		return 0;
	}

	@Override
	public int OnCall(ArrayList<DeviceInfo> devInfo) {

		return 0;
	}

	@Override
	public int OnConnect() {

		return 0;
	}

	@Override
	public int OnDelDevice(int result) {

		return 0;
	}
	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> userinfoList) {

		return 0;
	}
	@Override
	public int OnGetDownloadUrls(int result, ArrayList<InfoDownloadUrl> urls) {

		return 0;
	}

	@Override
	public int OnLoginOtherPlace(String strMessage) {

		return 0;
	}

	@Override
	public int OnNewListInfo() {

		return 0;
	}

	@Override
	public int OnSdkTunnel(int result, byte[] buff) {

		return 0;
	}

	@Override
	public int OnSetDeviceName(int result) {

		return 0;
	}

	@Override
	public int OnStopAlarm(ArrayList<DeviceInfo> devInfo) {

		return 0;
	}

	/**
	 * Failure path of account.login: it logs the error code, keeps the name, empties the password
	 * field and wipes the saved login.
	 */
	@Override
	public int OnUserError(int result) {
		LogUtils.LOGE(TAG, String.valueOf(result));
		myUsername.setText(name);
		myPassword.setText("");
		Toast.makeText(getApplicationContext(), "账户有误",Toast.LENGTH_SHORT).show();
		SharedPreferences shp = getSharedPreferences("User", Context.MODE_PRIVATE);
		Editor editor = shp.edit();
		// The flag key is removed only while remember is on, but name and pwd are removed in every
		// case.
		if(AppConstant.remember_password == 1){
			editor.remove("Sh_Remember_Password");
		}
		editor.remove("name");
		editor.remove("pwd");
		editor.commit();
		// progress is null when no dialog was ever shown, e.g. after a login through the
		// 2017-prefix path.
		if(progress != null){
			progress.dismiss();
		}
		// Resets the shared remember state so the next login starts with the option off.
		AppConstant.remember_password = 0;
		AppConstant.rem_tel = "";
		AppConstant.rem_password = "";
		return 0;
	}

}
