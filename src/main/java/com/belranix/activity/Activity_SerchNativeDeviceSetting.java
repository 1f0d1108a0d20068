/*
 * Scans the local network for devices through a DongLan instance, lists them, and logs in to a
 * chosen device with a password typed into a pop-up dialog. The activity passes itself, as the
 * DongAccountCallback, to each DongLan it creates. OnNewListInfo refreshes the adapter from the
 * scanning instance. OnAuthenticate hands a separate login instance and its account to static
 * GViewerXApplication fields before opening the monitor screen. Scanning starts in onResume and
 * stops in onDestroy, while progress, device and loginDongLan are set by the login click and read
 * later by the callbacks.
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

/**
 * 搜索内网类
 */
public class Activity_SerchNativeDeviceSetting extends Activity implements DongCallback.DongAccountCallback {

	private ListView listView = null;

	private LanListAdapter listAdapter = null;

	private TextView refush = null;

	/**
	 * Replaced with the scanning instance's current list on every OnNewListInfo; null until the
	 * first one arrives.
	 */
	public ArrayList<DeviceInfo> deviceList = null;

	private ProgressDialog progress = null;

	private DongLan dongLan = null;

	/**
	 * Separate from dongLan and created anew on each login press, so scanning and login use
	 * different instances.
	 */
	private DongLan loginDongLan = null;

	/**
	 * Device chosen at the last login press; OnAuthenticate caches it after the monitor screen is
	 * started.
	 */
	private DeviceInfo device = null;

	private LinearLayout back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_native_device);
		listView = (ListView) findViewById(R.id.listview);
		refush = (TextView) findViewById(R.id.refush);
		back = (LinearLayout) findViewById(R.id.back);
		dongLan = new DongLan(Activity_SerchNativeDeviceSetting.this);
		dongLan.requestDeviceList();
		listAdapter = new LanListAdapter(Activity_SerchNativeDeviceSetting.this);
		listView.setAdapter(listAdapter);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		refush.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dongLan.LanFlush();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				// Captured as final so the dialog's button handler, which runs later, still refers
				// to the tapped row's device.
				final DeviceInfo deviceInfo = listAdapter.getItem(position);
				final View loginView = View.inflate(Activity_SerchNativeDeviceSetting.this, R.layout.activity_login, null);
				final Dialog dialog = new Dialog(Activity_SerchNativeDeviceSetting.this, R.style.dialog2);
				dialog.setContentView(loginView);
				dialog.show();
				TextView loginButton = (TextView) loginView.findViewById(R.id.login);
				final EditText passwordEdit = (EditText) loginView.findViewById(R.id.password);
				loginButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						String password = passwordEdit.getText().toString();
						// The final true makes the dialog cancelable; it is otherwise closed by
						// OnAuthenticate or OnUserError.
						progress = ProgressDialog.show(Activity_SerchNativeDeviceSetting.this, "",
								getString(R.string.waitingForConnection), true, true);
						device = deviceInfo;
						loginDongLan = new DongLan(Activity_SerchNativeDeviceSetting.this);
						loginDongLan.LanExploreLogin(deviceInfo.dwDeviceID, deviceInfo.DeviceName, password);
						// Only the password dialog closes here; the login outcome comes back
						// through the callbacks while the progress dialog stays up.
						dialog.dismiss();

					}
				});

			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, while the matching stop happens only in
		// onDestroy.
		dongLan.LanStartScan();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		dongLan.LanStopScan();
		super.onDestroy();
	}

	/**
	 * Callbacks this screen does not act on do nothing and return 0.
	 */
	@Override
	public int OnAddDevice(int arg0, String arg1) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int arg0, int arg1) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser2(int arg0) {
		return 0;
	}

	/**
	 * Reached only after a login was started, since progress and loginDongLan are assigned in the
	 * login click; an earlier call would throw on null.
	 */
	@Override
	public int OnAuthenticate(InfoUser arg0) {
		progress.dismiss();
		// Publishes the login instance, its account and the NATIVE play type in static application
		// fields before the monitor activity starts.
		GViewerXApplication.dongLan = loginDongLan;
		GViewerXApplication.mUser = loginDongLan.getDongdongAccount();
		GViewerXApplication.play_type = MessageState.PlayType.NATIVE;
		startActivity(new Intent(Activity_SerchNativeDeviceSetting.this, Activity_Monitor.class));
		((GViewerXApplication) getApplication()).cacheCamera(device);
		return 0;
	}

	@Override
	public int OnCall(ArrayList<DeviceInfo> arg0) {
		return 0;
	}

	@Override
	public int OnConnect() {
		return 0;
	}

	@Override
	public int OnDelDevice(int arg0) {
		return 0;
	}

	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> arg0) {
		return 0;
	}

	@Override
	public int OnGetDownloadUrls(int arg0, ArrayList<InfoDownloadUrl> arg1) {
		return 0;
	}

	@Override
	public int OnLoginOtherPlace(String arg0) {
		return 0;
	}

	@Override
	public int OnNewListInfo() {
		// The whole list is fetched and handed to the adapter each time, so rows reflect only the
		// latest scan result.
		deviceList = dongLan.getDeviceList();
		listAdapter.setData(deviceList);
		listAdapter.notifyDataSetChanged();
		return 0;
	}

	@Override
	public int OnSdkTunnel(int arg0, byte[] arg1) {
		return 0;
	}

	@Override
	public int OnSetDeviceName(int arg0) {
		return 0;
	}

	@Override
	public int OnStopAlarm(ArrayList<DeviceInfo> arg0) {
		return 0;
	}

	@Override
	public int OnUserError(int arg0) {
		// Null-checked because an error can arrive before any login press has created the progress
		// dialog.
		if (progress != null) {
			progress.dismiss();
		}
		return 0;
	}
}
