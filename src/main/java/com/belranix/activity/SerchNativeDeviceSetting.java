/*
 * Lists devices found on the local network and logs into the one the user taps. dongLan, created
 * in onCreate with this activity as callback, requests the device list, scans while the screen is
 * resumed and stops in onDestroy. Each OnNewListInfo reloads the adapter from it. Tapping a device
 * opens a password dialog whose login button shows a progress dialog and calls LanExploreLogin on
 * a second DongLan, dongLan1. OnAuthenticate then publishes dongLan1 and dongLan's account to
 * GViewerXApplication, opens Activity_Monitor and caches the chosen device; OnUserError only
 * closes the progress dialog.
 */
package com.belranix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongLan;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.adapter.LanListAdapter;
import com.belranix.contant.GViewerXApplication;
import com.belranix.util.MessageState;
import com.dalvavio.intercom.R;

import java.util.ArrayList;

public class SerchNativeDeviceSetting extends Activity implements
		DongCallback.DongAccountCallback {

	private ListView listview = null;
	private LanListAdapter listAdapter = null;
	private TextView refush = null;
	public ArrayList<DeviceInfo> deviceList = null;
	private ProgressDialog progress = null;
	private DongLan dongLan = null;
	private DongLan dongLan1 = null;
	private DeviceInfo device = null;
	private LinearLayout back = null;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_native_device);
		listview = (ListView) findViewById(R.id.listview);
		refush = (TextView)this.findViewById(R.id.refush);
		back = (LinearLayout)this.findViewById(R.id.back);
		// Passing this registers the activity for the account callbacks below; the requested list
		// is read back from dongLan in OnNewListInfo.
		dongLan = new DongLan(this);
		dongLan.requestDeviceList();
		listAdapter = new LanListAdapter(this);
		listview.setAdapter(listAdapter);
		System.out.println("1111111");
		// 返回
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 搜索
		refush.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Refresh works on the same scanner; the visible list changes only when
				// OnNewListInfo runs.
				dongLan.LanFlush();
				System.out.println("1111222");
			}
		});
		// 点击局域网设备，执行登录处理
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// info is final so the login button's listener can capture the tapped device.
				final DeviceInfo info = listAdapter.getItem(position);
				View v = View.inflate(SerchNativeDeviceSetting.this, R.layout.login, null);
				final Dialog dl = new  Dialog (SerchNativeDeviceSetting.this,R.style.dialog2);
				dl.setContentView(v);
				dl.show();
				TextView login=(TextView)v.findViewById(R.id.login);
				TextView cancel=(TextView)v.findViewById(R.id.cancel);
				final EditText passwordEdit=(EditText)v.findViewById(R.id.text2);
				login.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String pwd = passwordEdit.getText().toString();
						// The two trailing true arguments make it indeterminate and cancelable; it
						// stays until OnAuthenticate or OnUserError dismisses it.
						progress = ProgressDialog.show(SerchNativeDeviceSetting.this, "", getString(R.string.waitingForConnection), true, true);
						// Kept in a field so OnAuthenticate can cache it; a second login click
						// before the result replaces it.
						device = info;
						// A fresh DongLan for each login attempt; on success this one, not
						// dongLan, becomes the published LAN session.
						dongLan1 = new DongLan(SerchNativeDeviceSetting.this);
						dongLan1.LanExploreLogin(info.dwDeviceID, info.DeviceName, pwd);
						dl.dismiss();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dl.dismiss();
					}
				});
				
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 界面显示时开始局域网扫描
		 dongLan.LanStartScan();
		 System.out.println("1111333");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 界面销毁时停止局域网扫描
		 dongLan.LanStopScan();
		 System.out.println("1111777");
	}

	@Override
	public int OnAddDevice(int dwResult, String addDeviceInfo) {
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
		// Dismisses the dialog created by the login click.
		progress.dismiss();
		GViewerXApplication.dongLan = dongLan1;
		// The account comes from the scanning dongLan, while the connection published above is
		// dongLan1 from the login.
		GViewerXApplication.mUser = dongLan.getDongdongAccount();
		GViewerXApplication.play_type = MessageState.PlayType.NATIVE;
		startActivity(new Intent(this, Activity_Monitor.class));
		((GViewerXApplication) getApplication()).cacheCamera(device);
		System.out.println("11116666");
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
		System.out.println("1111444");
		// Replaces the adapter's data with dongLan's current list and redraws the ListView.
		deviceList = dongLan.getDeviceList();
		listAdapter.setData(deviceList);
		listAdapter.notifyDataSetChanged();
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
		// progress is still null if the error arrives before any login click.
		if (progress != null)
			progress.dismiss();
		System.out.println("1111115555");
		return 0;
	}

}
