/*
 * Runs the "mine" tab: it shows the saved user name and a login or logout button, and sends each
 * menu row to its screen or, when logged out, to the login/registration dialog. Login state is
 * read from the static AppConstant.LoginType, where "0" means logged out. Logging out resets the
 * AppConstant fields and removes keys from the private "User" preferences file. As the SDK account
 * callback, OnCall shows an answer-or-decline dialog for an incoming call from the first device,
 * but only while this app's task is on top. Every other callback does nothing and returns 0.
 */
package com.belranix.fragment;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.activity.Activity_Dialog_Login_Registration;
import com.belranix.activity.Activity_Login;
import com.belranix.activity.Activity_Monitor;
import com.belranix.activity.Activity_My_Family;
import com.belranix.activity.Activity_My_House;
import com.belranix.activity.Activity_My_Visitor;
import com.belranix.activity.Activity_Setting;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.util.CustomDialogListener;
import com.belranix.util.Custom_Dialog;
import com.dalvavio.intercom.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_Mine_Fragment extends Fragment implements View.OnClickListener, DongCallback.DongAccountCallback {
	
	private LinearLayout ll_my_family;
	private LinearLayout ll_my_community;
	private LinearLayout ll_my_house;
	private LinearLayout ll_my_visitors;
	private LinearLayout ll_setting;
	private Button login_register;
	private TextView tv_mine_username;
	/**
	 * Holds the last incoming-call dialog, so a new call can dismiss one that is still showing
	 * before opening its own.
	 */
	private Custom_Dialog dialog = null;
	/**
	 * Set only during logout, to the account whose loginOut is called.
	 */
	private DongdongAccount account = null;
	AppConstant app;
	String message = "";
	String DeviceName = "";
	int DeviceID = 0;
	String DeviceMsg = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine, container, false);
		ll_my_family = (LinearLayout) view.findViewById(R.id.ll_my_family);
		ll_my_community = (LinearLayout) view.findViewById(R.id.ll_my_community);
		ll_my_house = (LinearLayout) view.findViewById(R.id.ll_my_house);
		ll_my_visitors = (LinearLayout) view.findViewById(R.id.ll_my_visitors);
		ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
		tv_mine_username = (TextView) view.findViewById(R.id.tv_mine_username);
		ll_my_family.setOnClickListener(this);
		ll_my_community.setOnClickListener(this);
		ll_my_house.setOnClickListener(this);
		ll_my_visitors.setOnClickListener(this);
		ll_setting.setOnClickListener(this);
		login_register = (Button) view.findViewById(R.id.login_register);
		login_register.setOnClickListener(this);
		return view;
	}	
	@Override
	public void onResume() {
		// Runs on every return to this tab, because login state may have changed on another
		// screen. For "0" the button offers login and the name is blanked. Otherwise the name
		// stored under "name" in "User" is shown, or "" if none was stored.
		if (AppConstant.LoginType.equals("0")) {
			login_register.setText("登录/注册");
			tv_mine_username.setText("");
		}else {
			SharedPreferences userSettings = getActivity().getSharedPreferences(
					"User", Context.MODE_PRIVATE);
			userSettings.edit();
			String name = userSettings.getString("name", "");
			tv_mine_username.setText(name);
			login_register.setText("退出登录");
		}
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Each menu row first checks for the logged-out "0" state and, if so, opens the
		// login/registration dialog instead of its screen. The community row only shows a "not yet
		// available" toast when logged in.
		switch (v.getId()) {
		case R.id.ll_my_family:
			if (AppConstant.LoginType == "0") {
				startActivity(new Intent(getActivity().getApplicationContext(),
						Activity_Dialog_Login_Registration.class));
			} else {
				Intent intent_my_family =new Intent(getActivity().getApplicationContext(), Activity_My_Family.class);
				startActivity(intent_my_family);
			}
			break;
		case R.id.ll_my_community:
			if (AppConstant.LoginType == "0") {
				startActivity(new Intent(getActivity().getApplicationContext(),
						Activity_Dialog_Login_Registration.class));
			} else {				
				Toast.makeText(getActivity().getApplicationContext(), "此功能尚未开通", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_my_house:
			if (AppConstant.LoginType == "0") {
				startActivity(new Intent(getActivity().getApplicationContext(),
						Activity_Dialog_Login_Registration.class));
			} else {
				startActivity(new Intent(getActivity().getApplicationContext(), Activity_My_House.class));
			}
			break;
		case R.id.ll_my_visitors:
			if (AppConstant.LoginType == "0") {
				startActivity(new Intent(getActivity().getApplicationContext(),
						Activity_Dialog_Login_Registration.class));
			} else {
				Intent intent_my_visitor =new Intent(getActivity().getApplicationContext(), Activity_My_Visitor.class);
				startActivity(intent_my_visitor);
			}
			break;
		case R.id.ll_setting:
			if (AppConstant.LoginType == "0") {
				startActivity(new Intent(getActivity().getApplicationContext(),
						Activity_Dialog_Login_Registration.class));
			} else {
				startActivity(new Intent(getActivity().getApplicationContext(), Activity_Setting.class));
			}
			break;
		case R.id.login_register:
			// A LoginType of "0" opens the login screen and "1" logs out; any other value does
			// nothing.
			if (AppConstant.LoginType == "0") {
				startActivity(new Intent(getActivity().getApplicationContext(),Activity_Login.class));
			}else if (AppConstant.LoginType == "1") {
				// The static state is reset first, so later menu clicks and onResume treat the
				// user as logged out.
				AppConstant.LoginType = "0";
				AppConstant.setUsername("");
				// The logged-in session (mUser) is logged out; a new DongdongAccount stands in when
				// no login has answered yet.
				account = GViewerXApplication.mUser != null ? GViewerXApplication.mUser : new DongdongAccount(this);
				account.loginOut();
				AppConstant.User_Select_House_Name = "";
				AppConstant.User_Select_Community_ID = "";
				SharedPreferences userSettings = getActivity().getSharedPreferences(
						"User", Context.MODE_PRIVATE);
				SharedPreferences.Editor usereditor = userSettings.edit();
				// Name, password and flag are removed only when the remember-password flag is "0".
				// If the flag is missing it reads as "", which is not "0", so the credentials
				// stay.
				String Sh_Remember_Password = userSettings.getString("Sh_Remember_Password", "");
				if (Sh_Remember_Password.equals("0")) {
					usereditor.remove("name");
					usereditor.remove("pwd");	
					usereditor.remove("Sh_Remember_Password");
					usereditor.commit();
				}
				
				// The selected house and community keys are removed on every logout, whatever the
				// flag says.
				usereditor.remove("User_Select_House");
				usereditor.remove("User_Select_Community_IP");
				usereditor.remove("User_Select_Community_ID");
				usereditor.remove("User_Select_House_ID");
				usereditor.commit();
				// The labels are updated here because onResume does not run again while this tab
				// stays visible.
				tv_mine_username.setText("");
				login_register.setText("登录/注册");
			}
			break;
		default:
			break;
		}
	}	
	@Override
	public int OnCall(ArrayList<DeviceInfo> devices) {
		// The application context is captured here because the dialog's click listener builds the
		// monitor intent later.
		Context context=GViewerXApplication.getInstance();
		//检测APP是否在前台运行
		ActivityManager activityManager = (ActivityManager) getActivity().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) asks for the top task only. An empty list, or a top activity from
		// another package, returns 0 without showing a dialog.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (!tasks.isEmpty()){
			ComponentName topActivity = tasks.get(0).topActivity; 
			if (topActivity.getPackageName().equals(getActivity().getApplication().getPackageName())){
				//前台运行
	        }else {
	        	return 0;
	        }
		}else {
			return 0;
		}
		
		// An empty device list shows nothing. Otherwise only the first device is used, and it is
		// cached in the application object.
		if (devices.size() > 0) {
			DeviceInfo camera = devices.get(0);
			((GViewerXApplication) getActivity().getApplication()).cacheCamera(camera);
			
			// Only one call prompt is shown at a time, so a newer call replaces any dialog still
			// open.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
	        }
			dialog = new Custom_Dialog(getActivity().getApplicationContext(), R.style.Dialog, R.color.bg_white, R.color.bg_white, R.color.bg_white, "提示", getResources().getColor(R.color.text_prompt), (float) 15.0, getResources().getColor(R.color.grey), getResources().getColor(R.color.grey),
					camera.DeviceName+"正在呼叫,是否接听？",getResources().getColor(R.color.text_prompt), R.color.bg_white, R.color.bg_white, new CustomDialogListener() {
						@Override
						public void OnClick(View v) {
							switch (v.getId()) {
							case R.id.Dlg_No:
								// Declining only sets the static Cancel_Incoming_Calls flag to
								// "1"; no activity is started.
								AppConstant.Cancel_Incoming_Calls="1";
								break;
							case R.id.Dlg_Yes:
								// The monitor screen answers the call of the cached camera when
								// DeviceCome is "1" and shows AppConstant.DeviceName; the extras
								// carry the calling camera too.
								AppConstant.DeviceCome = "1";
								AppConstant.DeviceName = camera.DeviceName;
								Intent it=new Intent(context,Activity_Monitor.class);
								it.putExtra("DeviceID", camera.dwDeviceID);
								it.putExtra("DeviceName", camera.DeviceName);
								it.putExtra("DeviceMsg", DeviceMsg);
								startActivity(it);	
								break;
							default:
								break;
							}
						}
					});
			dialog.show();
			}		
		// OnCall returns 0 on every path, whether or not a dialog was shown.
		return 0;
	}
	@Override
	public int OnAuthenticate(InfoUser user) {
		// OnCall is the only callback here with a body; this and all the rest ignore their
		// arguments and return 0.
		return 0;
	}
	@Override
	public int OnConnect() {
		return 0;
	}
	@Override
	public int OnSdkTunnel(int msgID, byte[] data) {
		return 0;
	}
	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> users) {
		return 0;
	}
	@Override
	public int OnAddDeviceUser2(int DeviceID) {
		return 0;
	}
	@Override
	public int OnGetDownloadUrls(int DeviceID,
			ArrayList<InfoDownloadUrl> InfoDownloadUrls) {
		return 0;
	}
	@Override
	public int OnAddDeviceUser(int DeviceID, int UserID) {
		return 0;
	}
	@Override
	public int OnSetDeviceName(int DeviceID) {		
		return 0;
	}
	@Override
	public int OnAddDevice(int DeviceID, String DeviceName) {
		return 0;
	}
	@Override
	public int OnDelDevice(int DeviceID) {
		return 0;
	}
	@Override
	public int OnStopAlarm(ArrayList<DeviceInfo> devices) {
		return 0;
	}
	@Override
	public int OnUserError(int ErrorID) {
		return 0;
	}
	@Override
	public int OnLoginOtherPlace(String errorMsg) {
		return 0;
	}
	@Override
	public int OnNewListInfo() {
		return 0;
	}
}
