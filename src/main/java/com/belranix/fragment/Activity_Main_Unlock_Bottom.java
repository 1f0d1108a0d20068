/*
 * Lists the shared devices by name in a ListView and opens the door of the tapped row's device,
 * then closes the screen. onStart initialises the SDK and copies GViewerXApplication.groupCam into
 * list, and AddView turns list into Door_Info rows whose adapter is set in AnotherTask's
 * onPostExecute. onResume registers for account callbacks and requests the device list when
 * groupCam is empty, and OnNewListInfo fills list from the SDK once, guarded by listLoaded. The
 * activity finishes when it is paused, when the cancel area is tapped, and one second after a door
 * command.
 */
package com.belranix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongSDK;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.activity.Activity_Dialog_Login_Registration;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.data.userhouse.data.opendoor.Door_Info;
import com.dalvavio.intercom.R;

import java.util.ArrayList;

public class Activity_Main_Unlock_Bottom extends Activity implements
		DongCallback.DongAccountCallback {
	private RelativeLayout rl_main;
	// 设备列表
	private ArrayList<DeviceInfo> list = null;
	private DeviceInfo playDevice = null;
	private SurfaceView mImageView = null;
	private int Device_Num = 0;
	private GetTSAsyncTask getTSTask = null;
	// 开门界面
	private ArrayList<Door_Info> doorInfoList;
	private Door_Info door_info;
	private RelativeLayout rl_cancel;
	private ListView lv_open_door;
	private OpenDoorAdapter openDoorAdapter;
	private AppConstant appConstant;
	/**
	 * Stays 0 until OnNewListInfo has built the rows, then becomes 1.
	 */
	private int listLoaded = 0;
	// 上下文引用
	private GViewerXApplication app = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_unlock_bottom);
		// 对其进行一些初始化的操作-----初始化空间。。。
		initView();
		doorInfoList = new ArrayList<Door_Info>();
	}

	/** 初始化门列表和取消按钮 */
	@SuppressWarnings("deprecation")
	private void initView() {
		lv_open_door = (ListView) findViewById(R.id.lv_open_door);
		lv_open_door.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DeviceInfo devInfo;
				// Using the row position as an index into list relies on AddView appending rows in
				// the same order as list.
				devInfo = list.get(position);
				SurfaceView m_not_ios_View = new SurfaceView(
						getApplicationContext());
				GViewerXApplication.mUser.startPlayDevice(
						Activity_Main_Unlock_Bottom.this, m_not_ios_View,
						devInfo);
				// The handler belongs to the main thread, so lockControl runs there 500 ms after
				// playback starts.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						lockControl();
					}
				}, 500);
			}
		});
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);

		rl_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Device_Num must equal list.size(); both callers set it before calling. The adapter is not
	 * set here but in AnotherTask's onPostExecute.
	 */
	private void AddView() {
		getTSTask = new GetTSAsyncTask();
		for (int x = 0; x < Device_Num; x++) {
			door_info = new Door_Info();
			DeviceInfo mapInfo = list.get(x);
			door_info.setDoorName(mapInfo.DeviceName);
			doorInfoList.add(door_info);
		}
		new Thread() {
			@Override
			public void run() {
				AnotherTask task = new AnotherTask();
				task.execute(new String[] { "JSON" });
			}
		}.start();
	}

	// 开门
	public void lockControl() {
		GViewerXApplication.mUser.lockControl();
		// Calls finish() on a background thread after a 1 s sleep, so the main thread is not
		// blocked while it waits.
		new Thread() {

			@Override
			public void run() {
				super.run();
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				finish();
			}

		}.start();
	};

	@Override
	protected void onStart() {
		// The SDK is initialised before the reload, on every start of the screen.
		DongSDK.dongSdk_Init();
		onStartToReloadData();
		super.onStart();
	}

	public void onStartToReloadData() {
		// listLoaded acts as a once-only flag: after OnNewListInfo has built the list once, later onStart
		// calls skip the reload.
		if (listLoaded == 0) {
			list = new ArrayList<DeviceInfo>();
			for (DeviceInfo info : GViewerXApplication.groupCam) {
				list.add(info);
			}
			Device_Num = list.size();
			if (list.size() > 0) {
				// LoginType "0" opens the login dialog instead of building rows.
				if (appConstant.LoginType == "0") {
					startActivity(new Intent(getApplicationContext(),
							Activity_Dialog_Login_Registration.class));
				}
				if (appConstant.LoginType == "1") {
					AddView();
				}

			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (appConstant.LoginType == "1") {
			// This registration is what routes OnNewListInfo to this activity.
			GViewerXApplication.mUser.registerDongAccountCallbackListener(this);
			if (GViewerXApplication.groupCam.size() == 0) {
				GViewerXApplication.mUser.requestDeviceList();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Empties the rows when the activity is destroyed.
		doorInfoList.clear();
		super.onDestroy();
	}

	private class GetTSAsyncTask implements DongCallback.DongDeviceCallback {
		public GetTSAsyncTask() {
			GViewerXApplication.mUser.registerDongDeviceCallbackListener(this);
		}

		@Override
		public int OnAuthenticate(int arg0) {
			return 0;
		}

		@Override
		public int OnConnect(int arg0) {
			return 0;
		}

		@Override
		public int OnPlayError(int arg0, String arg1) {
			return 0;
		}

		@Override
		public int OnTrafficStatistics(float arg0, float arg1) {
			return 0;
		}

		@Override
		public int OnVideoSucc() {
			return 0;
		}

		@Override
		public int OnViewError(int arg0) {
			return 0;
		}
	}

	@Override
	public int OnNewListInfo() {
		if (listLoaded == 0) {
			// After clear, the size check below is always true, so list is refilled from the
			// groupCam just fetched.
			list.clear();
			GViewerXApplication.groupCam = GViewerXApplication.mUser
					.getDeviceList();
			if (list.size() == 0) {
				list = new ArrayList<DeviceInfo>();
				for (DeviceInfo info : GViewerXApplication.groupCam) {
					list.add(info);
				}
			}
			Device_Num = list.size();
			AddView();
			// Later list callbacks and onStartToReloadData skip their reload once this is set.
			listLoaded = 1;
		}
		return 0;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishes on every pause, so leaving the screen ends it.
		finish();
	}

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

	@Override
	public int OnAuthenticate(InfoUser arg0) {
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
		return 0;
	}

	public class OpenDoorAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		/**
		 * Private, so only code inside this activity, namely AnotherTask, creates the adapter.
		 */
		private OpenDoorAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return doorInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Door_Info at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = convertView;
			// Inflates a row only when there is no recycled view; the ViewHolder kept in the
			// view's tag saves the findViewById lookup on reuse.
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(
						R.layout.activity_main_unlock_bottm_item, null);
				holder.tv_opendoor_text = (TextView) view
						.findViewById(R.id.tv_opendoor_text);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			String str = doorInfoList.get(position).getDoorName();
			holder.tv_opendoor_text.setText(str);
			return view;
		}
	}

	static class ViewHolder {
		public TextView tv_opendoor_text;
	}

	private class AnotherTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread, so the ListView can be given its adapter
			// here; each new adapter reads doorInfoList directly.
			openDoorAdapter = new OpenDoorAdapter(getApplicationContext());
			lv_open_door.setAdapter(openDoorAdapter);
			openDoorAdapter.notifyDataSetChanged();
		}

		@Override
		protected String doInBackground(String... params) {
			// Returns its first argument unchanged, so no work is done in the background.
			return params[0];

		}
	}
}
