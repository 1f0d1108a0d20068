/*
 * Splash screen that starts a background login when saved credentials exist in the "User"
 * preferences, then, two seconds after the first resume, opens either the intro pager (first
 * launch) or the main manage screen. The activity is also the SDK account callback. A successful
 * authentication publishes the account, user info and platform play type through
 * GViewerXApplication and AppConstant, while a user error sets LoginType back to "0". LoginType is
 * written by logged(), overwritten by firstlogin() from the first-launch flag, and written again
 * by whichever callback arrives.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongSDK;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.fragment.Activtiy_Manage_Fragment;
import com.belranix.util.Custom_Login_Dialog;
import com.belranix.util.MessageState;
import com.dalvavio.intercom.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

//登录前选择页面浏览
public class Activity_Welcome extends Activity implements DongCallback.DongAccountCallback{

	
	private String SHARE_APP_TAG = "Activity_Welconme"; // SharePreferenced 标示
    private Intent intent;
    private DongdongAccount account = null;
	String name;
    String pwd;

	
	private Custom_Login_Dialog dialog = null;
	private Timer timer = null; // the pending jump; a later resume schedules no second one
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		logged();
		DongSDK.dongSdk_Init();
		AppConstant.OnDestroyApp = "0";
		System.out.println("准备退出程序Activity_Welcome");
	}

	@Override
	protected void onResume() {
		if (timer == null)
			firstlogin();
		// Push is initialised on every resume, unlike the jump, which is scheduled at most once
		// per instance.
		DongSDK.initializePush(this);
		System.out.println("Activity_Welcome_初始化推送");
		System.out.println("Activity_Welcome运行了");
		super.onResume();
	}

	
	
	//是不是第一次登录app判断
	private void firstlogin() {
		
		// The first-launch flag lives in its own preferences file, separate from the "User" file
		// with the credentials; a missing key reads as true, so a fresh install counts as a first
		// launch.
		SharedPreferences sa = getSharedPreferences(SHARE_APP_TAG, Context.MODE_PRIVATE); 
		Boolean isfirstLogin = sa.getBoolean("FIRST", true);

		
		 if(isfirstLogin){
			 sa.edit().putBoolean("FIRST", false).commit(); //next entrance
			 // Overrides any "1" set by logged(), so a first launch always reaches the intro pager
			 // marked as not logged in.
			 AppConstant.LoginType = "0";
			 Intent intent = new Intent();
			 timer = new Timer();   
		        TimerTask task = new TimerTask() {    
		            public void run () {   
		            	// run() executes on the Timer's background thread, not the UI thread;
		            	// finish() removes the splash so Back does not return to it.
		            	intent.setClass(Activity_Welcome.this, Activity_ViewPager.class);
				 		startActivity(intent);
				 		finish();
		            }    
		        };  
		        System.out.println("Activity_Welcome---跳转至Activity_ViewPager");
		        // 2000 ms delay keeps the splash visible for two seconds before the jump.
		        timer.schedule(task, 2000);   
			 
		 }else{
			 // Set to "1" on every later launch, whatever logged() found in the preferences.
			 AppConstant.LoginType = "1";
			    
			 timer = new Timer();  
		        TimerTask task = new TimerTask() {    
		            public void run () {   
		            	Intent intent = new Intent(Activity_Welcome.this, Activtiy_Manage_Fragment.class);
		     			startActivity(intent);
		     			finish();
		            	System.out.println("Activity_Welcome---跳转至Activtiy_Manage_Fragment");
		            }    
		        };  
		        timer.schedule(task, 2000); 
		 }
		
	}
	
	/**
	 * Only when both saved name and pwd are non-empty does it create a DongdongAccount with this
	 * activity as callback and start login, so the result comes back later through OnAuthenticate
	 * or OnUserError. Missing keys read as "", which takes the else branch.
	 */
	private void logged() {

		

		SharedPreferences userInfo = getSharedPreferences("User", Context.MODE_PRIVATE);
		String name=userInfo.getString("name", "");
		String pwd=userInfo.getString("pwd", "");
		if(name.length()>0&&pwd.length()>0)
		{
			System.out.println("读取数据如下：name："+name);
			account = new DongdongAccount(this);
			account.login(name, pwd);
			// OwnerPhone takes the saved name before authentication has completed.
			AppConstant.OwnerPhone = name;
			AppConstant.LoginType= "1";
		}
		else
		{

			AppConstant.LoginType = "0";

		}
		System.out.println("logged完成了");

	}

	@Override
	public int OnAddDevice(int dwResult, String addDeviceInfo) {
		// Every callback except OnAuthenticate and OnUserError returns 0 without acting.
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int dwResult, int dwDeviceID) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser2(int dwDeviceID) {
		return 0;
	}

	@Override
	public int OnAuthenticate(InfoUser userInfo) {
		// account here is the instance built in logged(), the only place this class registers
		// itself as a callback. The credentials are read again from preferences instead of reusing
		// the locals from logged().
		GViewerXApplication.userInfo = userInfo;
		GViewerXApplication.play_type = MessageState.PlayType.PLATFORM;

		GViewerXApplication.mUser = account;


		SharedPreferences us = getSharedPreferences("User", Context.MODE_PRIVATE); 
		String name=us.getString("name", "");
		String pwd=us.getString("pwd", "");
		AppConstant.LoginType = "1";
		AppConstant.setUsername(name);
		AppConstant.setPassword(pwd);
		account.SetPushInfo(1);
		// Calls setSdkTunnel with 33 and a new zero-filled 100-byte buffer; OnSdkTunnel in this
		// class returns 0 without acting.
		GViewerXApplication.mUser.setSdkTunnel(33, new byte[100]);

		return 0;
	}

	@Override
	public int OnCall(ArrayList<DeviceInfo> alDevice) {
		return 0;
	}

	@Override
	public int OnConnect() {
		return 0;
	}

	@Override
	public int OnDelDevice(int dwResult) {
		return 0;
	}

	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> alUser) {
		return 0;
	}

	@Override
	public int OnGetDownloadUrls(int dwResult,
			ArrayList<InfoDownloadUrl> alUrl) {
		return 0;
	}

	@Override
	public int OnLoginOtherPlace(String otherPlace) {
		return 0;
	}

	@Override
	public int OnNewListInfo() {
		return 0;
	}

	@Override
	public int OnSdkTunnel(int dwResult, byte[] pAddPicture) {
		return 0;
	}

	@Override
	public int OnSetDeviceName(int dwResult) {
		return 0;
	}

	@Override
	public int OnStopAlarm(ArrayList<DeviceInfo> alDevice) {
		return 0;
	}

	@Override
	public int OnUserError(int dwResult) {
		
		// Marks the session as logged out; the timer jump already scheduled still happens.
		AppConstant.LoginType = "0";
		return 0;
	}



}
