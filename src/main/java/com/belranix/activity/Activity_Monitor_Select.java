/*
 * Shows the account's devices in a grid, opens Activity_Monitor for a tapped online device, and,
 * as the SDK account callback, reacts to device-list updates and incoming calls. onResume
 * registers this activity as the listener, copies GViewerXApplication.groupCam into list, and
 * getData turns list into one grid cell per device in the same order. If the shared list is empty,
 * a device-list request is sent, and OnNewListInfo later replaces groupCam and redraws.
 * AppConstant.Are_Monitoring ("0" or "1") decides whether an incoming call opens a monitor screen
 * or is only queued in AppConstant.monitorDeviceArrayList.
 */
package com.belranix.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.dalvavio.intercom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_Monitor_Select extends Activity implements
		DongCallback.DongAccountCallback {

	private LinearLayout ll_back;
	private GridView gv_door;
	/**
	 * Icon ids for the grid cells; getData reads only element 0, so every cell gets the same
	 * image.
	 */
	private int[] door_pic = { R.drawable.p_monitor_btn_monitor_normal,
			R.drawable.p_monitor_btn_monitor_normal,
			R.drawable.p_monitor_btn_monitor_normal,
			R.drawable.p_monitor_btn_monitor_normal };
	/**
	 * One map per entry of list, in the same order, so a grid position is also an index into list.
	 */
	private List<Map<String, Object>> gv_datalist;
	private SimpleAdapter sim_adapter;
	private TextView page_name;
	private String TAG = "Activity_Monitor_Select";

	private String name;
	private String pwd;
	private DongdongAccount account = null;
	/**
	 * Snapshot of GViewerXApplication.groupCam, rebuilt by onStartToReloadData and OnNewListInfo
	 * and indexed by grid position in the click handler.
	 */
	private ArrayList<DeviceInfo> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_monitor_select);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_titlebar_back);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		// Starts each visit with an empty queue for the devices that OnCall appends while
		// monitoring.
		AppConstant.monitorDeviceArrayList = new ArrayList<DeviceInfo>();
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Log.i(TAG, "Activity_Monitor_Select-------ll_back");
			}
		});
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("监视");

		gv_door = (GridView) findViewById(R.id.gv_door);
		gv_door.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_door.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Grid cells are built one per list entry in order, so the tapped position picks
				// the matching device.
				final DeviceInfo info = list.get(position);
				// The name is stored before the online check, so tapping an offline device still
				// changes AppConstant.DeviceName.
				AppConstant.DeviceName = list.get(position).DeviceName;
				Log.e(TAG, info.toString());
				// Offline devices only produce a toast and the screen stays as it is.
				if (!info.IsOnline) {
					Toast.makeText(Activity_Monitor_Select.this, "请选择在线设备！",
							Toast.LENGTH_SHORT).show();
					Log.e(TAG, info.toString());
					return;
				}
				((GViewerXApplication) getApplication()).cacheCamera(info);
				Intent intent = new Intent();
				intent.setClass(Activity_Monitor_Select.this,
						Activity_Monitor.class);
				startActivity(intent);
				// With Are_Monitoring at "1", a later OnCall appends the caller to
				// monitorDeviceArrayList instead of opening another monitor screen.
				AppConstant.DeviceCome = "0";
				AppConstant.Are_Monitoring = "1";
			}
		});

	}

	/**
	 * Rebuilds gv_datalist from list with a "text" and an "image" entry per device and binds a new
	 * SimpleAdapter; with zero devices it sets a null adapter so cells from an earlier load
	 * disappear.
	 */
	public void getData(List<Map<String, Object>> datalist) {
		gv_datalist = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", list.get(i).DeviceName);
			map.put("image", door_pic[0]);
			gv_datalist.add(map);
		}
		if (gv_datalist.size() != 0) {
			// The two arrays pair up by index: "image" fills R.id.iv_door and "text" fills
			// R.id.tv_doornum, so their order must match.
			String[] from = { "image", "text" };
			int[] to = { R.id.iv_door, R.id.tv_doornum };

			sim_adapter = new SimpleAdapter(Activity_Monitor_Select.this,
					gv_datalist, R.layout.activity_monitor_select_item, from,
					to);
			gv_door.setAdapter(sim_adapter);
		} else {
			gv_door.setAdapter(null); // 没有设备时不再显示旧的设备
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onStartToReloadData() {
		list = new ArrayList<DeviceInfo>();
		for (DeviceInfo info : GViewerXApplication.groupCam) {
			list.add(info);
			Log.e(TAG, info.toString());
		}
		getData(gv_datalist);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Registration happens on every resume, so this screen receives the account callbacks
		// while in front.
		GViewerXApplication.mUser.registerDongAccountCallbackListener(this);
		onStartToReloadData();
		// The server is asked only when no devices are cached; the answer arrives through
		// OnNewListInfo.
		if (GViewerXApplication.groupCam.size() == 0) {
			GViewerXApplication.mUser.requestDeviceList();
		}
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Resetting the flag to "0" makes the next OnCall open a monitor screen instead of
		// queueing the device.
		AppConstant.Are_Monitoring = "0";
		super.onDestroy();
	}

	@Override
	public int OnAddDevice(int nResult, String nDeviceID) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int nResult, int nDeviceID) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser2(int nResult) {
		return 0;
	}

	@Override
	public int OnAuthenticate(InfoUser auth) {
		return 0;
	}

	/**
	 * Only the first device in arrayList is used. With the flag at "0" it sets DeviceCome to "1"
	 * and opens Activity_Monitor only when this app owns the top activity. With "1" it appends the
	 * device to the monitoring queue; any other flag value does nothing.
	 */
	@Override
	public int OnCall(ArrayList<DeviceInfo> arrayList) {
		if (AppConstant.Are_Monitoring.equals("0")) {
			AppConstant.DeviceCome = "1";
			ActivityManager am = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			// A limit of 1 returns at most the foreground task, whose top activity is checked
			// below.
			List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);

			if (!runningTasks.isEmpty()) {
				ComponentName topActivity = runningTasks.get(0).topActivity;
				if (topActivity.getPackageName().equals(
						getApplication().getPackageName())) {
					if (arrayList.size() > 0) {
						DeviceInfo info = arrayList.get(0);
						((GViewerXApplication) this.getApplication())
								.cacheCamera(info);
						Intent intent = new Intent();
						intent.setClass(getApplication(), Activity_Monitor.class);
						AppConstant.DeviceName = info.DeviceName;
						startActivity(intent);
					}
				}
			}
		} else if (AppConstant.Are_Monitoring.equals("1")) {
			DeviceInfo info = arrayList.get(0);
			AppConstant.monitorDeviceArrayList.add(info);
		}
		return 0;
	}

	@Override
	public int OnConnect() {
		return 0;
	}

	@Override
	public int OnDelDevice(int nResult) {
		return 0;
	}

	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> List) {
		return 0;
	}

	@Override
	public int OnGetDownloadUrls(int DevUserflag,
			ArrayList<InfoDownloadUrl> DowurlList) {
		return 0;
	}

	@Override
	public int OnLoginOtherPlace(String arg0) {
		return 0;
	}

	@Override
	public int OnNewListInfo() {
		// Takes the SDK's fresh list as the shared cache, then rebuilds list and the grid from it.
		GViewerXApplication.groupCam = GViewerXApplication.mUser.getDeviceList();
		list = new ArrayList<DeviceInfo>();
		for (DeviceInfo info : GViewerXApplication.groupCam) {
			list.add(info);
			Log.e(TAG, info.toString());
		}
		getData(gv_datalist);
		return 0;
	}

	@Override
	public int OnSdkTunnel(int nResult, byte[] data) {
		return 0;
	}

	@Override
	public int OnSetDeviceName(int nResult) {
		return 0;
	}

	@Override
	public int OnStopAlarm(ArrayList<DeviceInfo> deviceList) {
		return 0;
	}

	@Override
	public int OnUserError(int errorcode) {
		return 0;
	}

}
