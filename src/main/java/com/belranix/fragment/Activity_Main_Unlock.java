/*
 * Shows each device from the shared device list as a key icon with its name, spread along a half
 * circle on rl_main, and opens the door of a key's device when the key is tapped. onStart copies
 * GViewerXApplication.groupCam into list and, when LoginType is "1", calls AddView to lay the keys
 * out. onResume registers this activity for account callbacks and asks for the device list when
 * groupCam is empty; OnNewListInfo then rebuilds list and the keys. A key tap starts playback of
 * its device and sends the door command 500 ms later, while a touch that no view takes closes the
 * screen.
 */
package com.belranix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongSDK;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.activity.Activity_Dialog_Login_Registration;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.dalvavio.intercom.R;

import java.util.ArrayList;

public class Activity_Main_Unlock extends Activity implements View.OnClickListener,
		DongCallback.DongAccountCallback {

	private Context context;
	// 设备列表
	private ArrayList<DeviceInfo> list = null;
	private DongdongAccount account = null;
	private DeviceInfo playDevice = null;
	private SurfaceView mImageView = null;
	private GetTSAsyncTask getTSTask = null;
	private int Device_Num;

	private AppConstant appConstant;
	// 按钮的参数，以及位移 可以替换的参数
	private final int buttonWidth = 58;
	/**
	 * Given in dp and multiplied by the display density in onCreate, so the half circle keeps its
	 * size across screens; at density 3 it becomes 450 px.
	 */
	private int radius = 150;
	private RelativeLayout.LayoutParams lp;

	// 按钮变化 区域大小
	private final int maxTimeSpent = 200;
	private final int minTimeSpent = 80;

	private LinearLayout.LayoutParams params;
	private boolean isOpen = false;

	private int leftMargin = 0;
	public int bottomMargins;
	private int bottomMargin = 0;
	private RelativeLayout rl_main;
	private Button bt_center_back;
	private int width,height,buttonwidth,buttonheight,widthcenter,hightcenter,intervalTimeSpent;
	// 上下文引用
	private GViewerXApplication app = null;
	private float angle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_unlock);
		// 对其进行一些初始化的操作-----初始化空间。。。
		DongSDK.dongSdk_Init();
		initView();
		// 获取手机高度宽度pix
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float pix = dm.density;
		int width_pix = dm.widthPixels;
		int height_pix = dm.heightPixels;
		// 这里需要进行转换
		radius = (int) (radius * pix);
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		// 圆形直径大小，中心点位置
		widthcenter = (int) (screenWidth / (screenWidth / 360 * pix) + 44);
		// Puts the circle's center near the bottom edge; a screen 1920 px tall gives 1920 - (1920
		// / 480) * 35 = 1920 - 140 = 1780.
		hightcenter = screenHeight - (screenHeight / 480 * 35);
	}

	/** 初始化布局和返回按钮 */
	@SuppressWarnings("deprecation")
	private void initView() {

		rl_main = (RelativeLayout) findViewById(R.id.rl_unlock);
		int width = rl_main.getWidth();
		int height = rl_main.getHeight();

		bt_center_back = (Button) findViewById(R.id.bt_center_back);
		// A fixed pixel width; half of it, 35, is added to every key's x position in AddView.
		buttonwidth = 70;
		buttonheight = bt_center_back.getHeight();
		bt_center_back.setOnClickListener(this);
	}

	/**
	 * Builds the keys from list and AppConstant.Device_Num, so both must already be set, as
	 * onStartToReloadData and OnNewListInfo do. Each call also creates a new GetTSAsyncTask, which
	 * registers itself as the SDK device callback.
	 */
	private void AddView() {
		getTSTask = new GetTSAsyncTask();
		// 先移除上次添加的钥匙，只留下布局里的提示文字和返回按钮
		rl_main.removeViews(2, rl_main.getChildCount() - 2);
		// 每个之间 恢复的夹角设计
		angle = 3.1415927F / (AppConstant.Device_Num + 1);
		// 可以根据需要创建
		for (int x = 0; x < AppConstant.Device_Num; x++) {
			// 设计为相对布局，用户填加组件
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			LinearLayout addLinearLayout = new LinearLayout(this);
			addLinearLayout.setLayoutParams(lp);
			addLinearLayout.setOrientation(LinearLayout.VERTICAL);

			// 按钮设置，无背景，有字体
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			Button button = new Button(this);
			ImageView iv_key = new ImageView(this);
			DeviceInfo mapInfo = list.get(x);
			// Captures the loop index so the click listener later reads the same entry of list
			// that this key was built from.
			final Integer finalNum = x;

			iv_key.setLayoutParams(param);
			iv_key.setImageResource(R.drawable.p_main_btn_unlock_2_normal);

			iv_key.setClickable(true);
			iv_key.setTag(x);

			// key设计了图标
			button.setLayoutParams(param);
			button.setText(mapInfo.DeviceName);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setTextColor(Color.rgb(255, 255, 255));
			button.setTag(x);
			button.setMaxEms(4);
			button.setSingleLine(true);

			// 设计的字父存在，按钮和字
			float f_X = (float) (widthcenter + radius
					* Math.cos(angle * x + angle) + buttonwidth / 2);
			// Key x sits at angle (x + 1) * angle, where angle is π / (Device_Num + 1), so the
			// keys split the upper half circle evenly and stay clear of its ends. For 3 devices
			// they sit at 45°, 90° and 135°, and with radius 450 the middle key lands at x = 164 +
			// 0 + 35 = 199, y = 1780 - 450 = 1330.
			float f_Y = (float) (hightcenter - radius
					* Math.sin(angle * x + angle));

			addLinearLayout.addView(iv_key);// 增加按钮，
			addLinearLayout.addView(button);
			// 设置字父的位置，
			addLinearLayout.setX(f_X);
			addLinearLayout.setY(f_Y);
			rl_main.addView(addLinearLayout);
			rl_main.bringToFront();

			iv_key.setOnClickListener(new View.OnClickListener() {
				String Mess;

				@Override
				public void onClick(View btn) {
					DeviceInfo devInfo;
					devInfo = list.get(finalNum);
					// A new SurfaceView that is never added to a layout is handed to
					// startPlayDevice for the tapped device.
					SurfaceView m_View = new SurfaceView(
							getApplicationContext());
					GViewerXApplication.mUser.startPlayDevice(
							Activity_Main_Unlock.this, m_View, devInfo);
					// The handler is created on the main thread, so lockControl runs there 500 ms
					// after playback was started.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							lockControl();
						}
					}, 500);
				}
			});

			// Shows the pressed image on ACTION_DOWN and the normal image on ACTION_UP or
			// ACTION_MOVE, so dragging a finger off the key drops the pressed look.
			iv_key.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						iv_key.setImageResource(R.drawable.p_main_btn_unlock_2_normal);
						break;
					case MotionEvent.ACTION_DOWN:
						iv_key.setImageResource(R.drawable.p_main_btn_unlock_2_down);
						break;
					case MotionEvent.ACTION_MOVE:
						iv_key.setImageResource(R.drawable.p_main_btn_unlock_2_normal);
						break;
					}
					// Calls Activity's own onTouchEvent and not the override at the end of the
					// class, so touching a key does not close the screen. Its result, normally
					// false, leaves the touch to the ImageView, which still delivers the click.
					return Activity_Main_Unlock.super.onTouchEvent(event);
				}
			});

		}
	}

	// 返回按钮
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_center_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 开门
	public void lockControl() {
		// Runs 500 ms after a key tap has called startPlayDevice.
		GViewerXApplication.mUser.lockControl();
	};

	@Override
	protected void onStart() {
		// Reloads before super.onStart, so the keys are rebuilt each time the screen becomes
		// visible.
		onStartToReloadData();
		super.onStart();
	}

	/**
	 * Copies groupCam into a new list, so later changes to groupCam do not reach the keys until
	 * the next reload. With an empty list nothing is rebuilt, and LoginType "0" opens the login
	 * dialog instead of building keys.
	 */
	public void onStartToReloadData() {
		list = new ArrayList<DeviceInfo>();
		for (DeviceInfo info : GViewerXApplication.groupCam) {
			list.add(info);
		}
		AppConstant.Device_Num = list.size();
		if (list.size() > 0) {
			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getApplicationContext(),
						Activity_Dialog_Login_Registration.class));
			}
			if (appConstant.LoginType == "1") {
				AddView();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (appConstant.LoginType == "1") {

			// Registering here is what routes OnNewListInfo to this activity. The device list is
			// requested only when groupCam is empty; otherwise the copy made in onStart is used.
			GViewerXApplication.mUser.registerDongAccountCallbackListener(this);
			if (GViewerXApplication.groupCam.size() == 0) {
				GViewerXApplication.mUser.requestDeviceList();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class GetTSAsyncTask implements DongCallback.DongDeviceCallback {
		/**
		 * Registration happens in the constructor, so creating the object in AddView is enough to
		 * receive device callbacks.
		 */
		public GetTSAsyncTask() {
			GViewerXApplication.mUser.registerDongDeviceCallbackListener(this);
		}

		/**
		 * Each device callback returns 0 and takes no action.
		 */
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

	/**
	 * The account callbacks, except OnNewListInfo, return 0 and take no action.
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

	/**
	 * Every call replaces the buttons on rl_main with a fresh set for the new list.
	 */
	@Override
	public int OnNewListInfo() {
		// Stores the SDK's list in the shared groupCam before copying it, so a later onStart sees
		// the same devices without a new request.
		GViewerXApplication.groupCam = GViewerXApplication.mUser
				.getDeviceList();
		list = new ArrayList<DeviceInfo>();
		for (DeviceInfo info : GViewerXApplication.groupCam) {
			list.add(info);
		}
		AppConstant.Device_Num = list.size();
		AddView();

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

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes it. Touches on keys do not, because their
		// listener calls the base method instead.
		finish();
		return true;
	}

}
