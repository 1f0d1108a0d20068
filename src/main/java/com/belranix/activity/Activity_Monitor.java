/*
 * Runs a live video session with one device on a SurfaceView, optionally as an incoming call with
 * an answer/reject dialog and a ringtone, plus hands-free audio and a one-shot door unlock.
 * onCreate builds the views, sets AppConstant.Are_Monitoring and calls videoPlay. onResume
 * registers this activity on the shared account in GViewerXApplication.mUser, loads the camera
 * from the application and calls videoPlay again, which hands playback to GetTSAsyncTask. Device
 * callbacks switch audio on or close the screen on errors, and onStop and onDestroy tear the
 * session down and reset the shared AppConstant string flags.
 */
package com.belranix.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.melsatra.MobileClientLib.InfoWifi;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.util.CustomDialogListener;
import com.belranix.util.Custom_Dialog;
import com.belranix.util.LogUtils;
import com.belranix.util.MessageState;
import com.dalvavio.intercom.R;

import java.util.ArrayList;
import java.util.List;

// 监视画面
public class Activity_Monitor extends Activity implements DongCallback.DongAccountCallback,
		DongCallback.DongDeviceSettingCallback{

	/**
	 * Static handle on the monitor screen, assigned in onCreate so other code can reach it.
	 */
	public static Activity_Monitor theVideoViewActivityInstance;
	
	/**
	 * Stays null until onResume loads the camera from the application; videoPlay branches on it.
	 */
	private DeviceInfo playDevice = null;// 当前摄像头对象
	private String TAG = "Activity_Monitor";
	private DongdongAccount account = null;
	private TextView myvideo = null;
	private TextView myaudio = null;
	private LinearLayout myspk;
	private LinearLayout mystop;
	private SurfaceView mImageView = null;
	/**
	 * Non-null once a play session has been created; stopVideo only calls stopDeice when it is
	 * set.
	 */
	private GetTSAsyncTask getTSTask = null;// 视频播放回调
	/**
	 * Set by videoPlay when playback starts; the hang-up button does nothing while it is false.
	 */
	private boolean isDeviceOn = false; // 是否连接TS成功，否：未连接,是：已连接
	private boolean isVideoOn = false; // 视频是否已经正常开启
	private boolean isSoundOn = false; // 扬声器是否已经打开
	private boolean isMicroOn = false; // 麦克风是否已经打开
	private boolean isLockON = false; //门锁是否开启
	private LinearLayout ll_unlocking; //解锁
	private ImageView iv_off;
	private ImageView iv_lock;
	private ImageView iv_hf;
	private Chronometer ch_vedeo_time;
	/**
	 * Incoming-call dialog; DialogShow dismisses any one still showing before creating a new one.
	 */
	private Custom_Dialog dialog = null;
	//当前设备忙或正在视频播放的标志:0或1
	private String Device_Busy = "0";
	//自定义呼入声音设置
	private String inboundBell;
	//呼入响铃
	private MediaPlayer mp;

	/**
	 * Second counter advanced by OnChronometerTick and formatted by FormatTime.
	 */
	int time = 0;
	/**
	 * Set once in onCreate, so unlock presses within the first second after the screen opens are
	 * ignored.
	 */
	long mSpkLastTime;
	// 监视节点名称
	private TextView tv_monitor_device_name;
	//标题
	private TextView page_name;
	//返回按钮
	private LinearLayout ll_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//自定义ActionBar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom title feature has to be requested before the content view is set, and
		// setFeatureInt then applies the title layout.
		setContentView(R.layout.activity_monitor_watch);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		//自定义actionbar完成

		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("监视");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		setContentView(R.layout.activity_monitor_watch);

		theVideoViewActivityInstance = this;

		ll_unlocking = (LinearLayout) findViewById(R.id.ll_unlocking); //解锁
		myspk = (LinearLayout) findViewById(R.id.ll_hf); //免提--- 开启扬声器
		myvideo= (TextView) findViewById(R.id.myvideo);
		mystop= (LinearLayout) findViewById(R.id.ll_off); //挂机--- 停止视频，退出视频监视画面
		mImageView = (SurfaceView) findViewById(R.id.sv_monitor); //监视画面
		iv_off = (ImageView) findViewById(R.id.iv_off);
		iv_lock = (ImageView) findViewById(R.id.iv_lock);
		iv_hf = (ImageView) findViewById(R.id.iv_hf);
		ch_vedeo_time = (Chronometer)findViewById(R.id.ch_vedeo_time);//视频监视计时

		// Debounce base for the unlock button.
		mSpkLastTime = System.currentTimeMillis();

		// 标记当前处于监视界面
		AppConstant.Are_Monitoring = "1";

		// Here playDevice is still null, so this call only starts the timer; onResume calls
		// videoPlay again once the camera is loaded.
		videoPlay();

		//正在呼入
		mp = new MediaPlayer();
		// Alarm ringtone for incoming calls; answering, rejecting, onStop and several play errors
		// stop it.
		mp = MediaPlayer.create(Activity_Monitor.this, R.raw.alarm);

		// DeviceCome "1" marks an incoming call. getUserInfo has to run before inboundBell is
		// read, and an unset preference gives "", so the phone does not ring.
		if(AppConstant.DeviceCome == "1"){
			page_name.setText("正在呼入");
			DialogShow();
			getUserInfo();
			if(inboundBell.equals("1")) {
				//播放响铃音乐
				mp.start();
				// Looping is switched on after start, so the ringtone repeats until one of the
				// stop paths runs.
				if (mp.isPlaying()) {
					mp.setLooping(true);
					mp.start();
				}
			}
		}

		//加载自定义监视节点的名称
		tv_monitor_device_name = (TextView)findViewById(R.id.tv_monitor_device_name);
		// The label keeps its layout text when no device name is known.
		if(AppConstant.DeviceName != null){
			tv_monitor_device_name.setText(AppConstant.DeviceName);
		}

		// 设置始终屏幕不熄屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//免提
		myspk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Turning hands-free on opens the phone mic and speaker and requests modes 1 and
				// 4, which the logs label as device mic and speaker. Turning it off reverses all
				// four steps, and both flags always change together.
				if (!isMicroOn) {
					iv_hf.setImageResource(R.drawable.p_monitor_btn_handsfree_down);
					openMic();
					Log.i(TAG,"打开麦克风");
					openSound();
					Log.i(TAG,"打开手机音响");
					GViewerXApplication.mUser.realtimePlay(1);
					Log.i(TAG,"打开设备麦克风");
					GViewerXApplication.mUser.realtimePlay(4);
					Log.i(TAG,"打开设备音响");
					isMicroOn = true;
					isSoundOn = true;
				} else {
					iv_hf.setImageResource(R.drawable.p_monitor_btn_handsfree_normal);
					closeMic();
					closeSound();
					GViewerXApplication.mUser.stop(1);
					GViewerXApplication.mUser.stop(4);
					isMicroOn = false;
					isSoundOn = false;
				}
			}
		});

		//停止视频，退出视频监视画面
		mystop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hanging up stops the timer and the session, then closes the screen.
				if (isDeviceOn) { //如果正在监视，停止监视； 如果没有进行监视，什么都不做
					iv_off.setImageResource(R.drawable.p_monitor_btn_hangup_down);
					ch_vedeo_time.stop();
					stopVideo();
					finish();    //挂机后退出当前界面
				}
			}
		});

		//开启门锁
		ll_unlocking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Presses within 1000 ms of mSpkLastTime are ignored.
				if (Math.abs(System.currentTimeMillis()
						- mSpkLastTime) <= 1000) {
					return;
				}
				// Past the early return the time test always holds, so only isLockON chooses the
				// branch, and the first press sends the unlock command.
				if (Math.abs(System.currentTimeMillis()
						- mSpkLastTime) > 1000 && isLockON == false) {
					iv_lock.setImageResource(R.drawable.p_monitor_btn_unlock_down);
					lockControl();   //开启门锁；
					Log.i(TAG,"ll_unlocking-----门锁已开启");
					isLockON = true;
				}else {
					iv_lock.setImageResource(R.drawable.p_monitor_btn_unlock_normal);   //关闭门锁
					isLockON = false;
				}

				// The button is disabled and the screen closes after 1200 ms on a background
				// thread, so only one unlock command goes out.
				ll_unlocking.setClickable(false);  //设置门锁控制按键为不可点击，防止不断发送开门信号
				new Thread(){
					@Override
					public void run() {
						super.run();
						try {
							Thread.sleep(1200); //延时后结束当前界面
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						finish();
						System.out.println("监视画面已关闭");
					}
				}.start();

			}
		});


	}

	//得到自定义呼入声音
	private void getUserInfo(){
		// Reads InboundBell from the private "User" preferences and falls back to "" when it is
		// absent.
		SharedPreferences sp = getSharedPreferences("User",
				MODE_PRIVATE);
		inboundBell = sp.getString("InboundBell", "");
	}

	/*弹出正在呼入界面*/
	private void DialogShow(){
		// A device name is shown only for an incoming call; otherwise the prompt starts with an
		// empty name.
		String DeviceName = "";
		if(AppConstant.DeviceCome=="1"){
			DeviceName = AppConstant.DeviceName;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		dialog = new Custom_Dialog(Activity_Monitor.this, R.style.Dialog,
				R.color.bg_white,
				R.color.bg_white, R.color.bg_white, "提示",getResources().getColor(R.color.text_prompt) , 15f, 
				getResources().getColor(R.color.grey), getResources().getColor(R.color.grey),   DeviceName + "正在呼叫,是否接听？", getResources().getColor(R.color.text_prompt),
				R.color.bg_white, R.color.bg_white, new CustomDialogListener() {

					@Override
					public void OnClick(View view) {
						switch (view.getId()) {
							// Rejecting stops the timer, the session and the ringtone and sets
							// DeviceCome to "0".
							case R.id.Dlg_No://拒接
								ch_vedeo_time.stop();
								finish();
								stopVideo();
								mp.stop();
								dialog.dismiss();
								AppConstant.DeviceCome = "0";
								break;

							// Answering runs the same audio setup as hands-free on, silences the
							// ringtone and retitles the screen as in call.
							case R.id.Dlg_Yes://接听
								AppConstant.DeviceCome = "1";
								iv_hf.setImageResource(R.drawable.p_monitor_btn_handsfree_down);
								openMic();
								Log.i(TAG,"打开麦克风");
								openSound();
								Log.i(TAG,"打开手机音响");
								GViewerXApplication.mUser.realtimePlay(1);
								Log.i(TAG,"打开设备麦克风");
								GViewerXApplication.mUser.realtimePlay(4);
								Log.i(TAG,"打开设备音响");
								isMicroOn = true;
								isSoundOn = true;
								mp.stop();
								page_name.setText("通话中");
								dialog.dismiss();
								break;
						}
					}
				});

		dialog.show();
	}

	//正在呼入界面的视频监视计时方法
	public void OnChronometerTick(Chronometer chrono) {
		// Writes hh:mm:ss from the counter, then sets a format that prefixes "0" plus the whole
		// minutes since the chronometer base; 125 s after the base this gives "02:%s".
		time ++;
		chrono.setText(FormatTime(time));
		chrono.setFormat("0" + String.valueOf((int) ((SystemClock.elapsedRealtime() - chrono.getBase()) / 1000 / 60)) + ":%s");
	}

	//时间显示转换
	private CharSequence FormatTime(int second) {
		// Each part is zero-padded below 10. For 3725 s, hours 3725/3600=1 gives "01", minutes
		// 125/60=2 gives "02" and seconds 125%60=5 gives "05", so the result is "01:02:05".
		String hh = second / 3600 > 9?second / 3600 + "":"0" + second / 3600;//小时
		String mm = (second % 3600) / 60 > 9?(second % 3600) / 60 + "":"0" + (second % 3600) / 60;//分
		String ss = (second % 3600) % 60 > 9?(second % 3600) % 60 + "":"0" + (second % 3600) % 60;//秒
		return hh + ":" + mm + ":" + ss;
	}

	public DeviceInfo getDevice() {
		return playDevice;
	}

	// 当activity获得焦点
	@Override
	protected void onResume() {
		super.onResume();
		// Kept so OnAuthenticate can put this same account back into GViewerXApplication.mUser.
		account = GViewerXApplication.mUser;
		GViewerXApplication.mUser.registerDongAccountCallbackListener(this);
		GViewerXApplication.mUser.registerDongDeviceSettingCallbackListener(this);

		
		// When the application has no camera, videoPlay only runs the timer.
		this.playDevice = ((GViewerXApplication) getApplication()).getCamera();
		videoPlay();
	}

	/**
	 * Without a device it starts the chronometer and ticks once. Otherwise GetTSAsyncTask's
	 * constructor begins streaming into mImageView, and playDevice then requests mode 2, which is
	 * commented as live video.
	 */
	private void videoPlay() {
		if (playDevice == null) {
			ch_vedeo_time.start();
			OnChronometerTick(ch_vedeo_time);
		} else {
			getTSTask = new GetTSAsyncTask();
			isDeviceOn = true;
			playDevice();
		}
	}

	private void playDevice() {
		// 直播视频
		isVideoOn = true;
		GViewerXApplication.mUser.realtimePlay(2);
	}

	/**
	 * Phone audio is closed only for the flags that are set, and all flags are cleared once a
	 * session exists. Repeated calls from onStop and onDestroy skip the audio steps but still call
	 * stopDeice, and any exception from it is swallowed.
	 */
	private void stopVideo() {
		if (isSoundOn == true) {
			closeSound();

		}
		if (isMicroOn == true) {
			closeMic();
		}

		if(getTSTask != null){
			isDeviceOn = false;
			isSoundOn = false;
			isMicroOn = false;
			isVideoOn = false;
			// 停止直播或者回放视频
			if(GViewerXApplication.mUser != null) {
				try {
					GViewerXApplication.mUser.stopDeice();
				} catch (Exception e) {
				}
			}
		}

	}

	//判断应用程序是否在前台运行
	public boolean isAppOnForeground() {      
		// Returns true only when a running process named as this package reports
		// IMPORTANCE_FOREGROUND; a null process list gives false.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()     
				.getSystemService(Context.ACTIVITY_SERVICE);      
		String packageName = getApplicationContext().getPackageName();     
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager     
				.getRunningAppProcesses();      
		if (appProcesses == null)  {
			return false;  
		}     
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {      
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){      
				return true;      
			}      
		}     
		return false; 
	}

	/**
	 * These four wrappers switch phone-side audio only; device-side audio goes through
	 * realtimePlay and stop.
	 */
	public void openSound() {
		GViewerXApplication.mUser.openPhoneSound();
	}

	public void closeSound() {
		GViewerXApplication.mUser.closePhoneSound();
	}

	public void openMic() {
		GViewerXApplication.mUser.openPhoneMic();
	}

	public void closeMic() {
		GViewerXApplication.mUser.closePhoneMic();
	}

	/**
	 * Sends the unlock command through the shared account and logs that account.
	 */
	public void lockControl(){
		GViewerXApplication.mUser.lockControl();
		Log.i("log5","----lockControl-----"+GViewerXApplication.mUser.toString());
	}

	/**
	 * Leaving the screen ends the session for good: device modes 1 and 4 and the video stop, the
	 * ringtone and phone audio close, and the activity finishes.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		GViewerXApplication.mUser.stop(1);
		GViewerXApplication.mUser.stop(4);
		stopVideo();
		mp.stop();
		closeMic();
		Log.i(TAG,"打开麦克风");
		closeSound();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();


		// "1" only resets the flag to "0". "0" stops any live session, dismisses the dialog,
		// closes the mic and sets DeviceCome to "1". Any other value skips both branches.
		if(AppConstant.Cancel_Incoming_Calls.equals("1")){
			finish();
			AppConstant.Cancel_Incoming_Calls = "0";
		}else if(AppConstant.Cancel_Incoming_Calls.equals("0")) {
			GViewerXApplication.play_type = MessageState.PlayType.PLATFORM;
			if (isDeviceOn) {
				stopVideo();
			}
			if (dialog != null) {
				dialog.dismiss();
			}


			closeMic();
			AppConstant.DeviceCome = "1";
		}

		// Clears the monitoring flag and opens the missed-call screen when OnCall has queued
		// devices while this screen was open.
		AppConstant.Are_Monitoring = "0";
		if (AppConstant.monitorDeviceArrayList.size() > 0) {
			startActivity(new Intent(this, Activity_Dialog_Miss_Monitor.class));
		}
		if(AppConstant.DeviceComeAndCallBack.equals("1")){
		}
		AppConstant.DeviceComeAndCallBack = "0";
		// Runs even after the branches above, so stopVideo can be reached twice in one destroy.
		stopVideo(); //停止直播

	}

	/**
	 * Returns 0 and does nothing, like most account callbacks in this class.
	 */
	@Override
	public int OnAddDevice(int state, String devName) {
		return 0;
	}

	@Override
	public int OnDelDevice(int devid) {
		return 0;
	}

	@Override
	public int OnCall(ArrayList<DeviceInfo> devs) {
		// Queues only the first calling device; an empty list throws IndexOutOfBoundsException.
		AppConstant.monitorDeviceArrayList.add(devs.get(0));
		return 0;
	}

	@Override
	public int OnSetupError(int error) {
		return 0;
	}

	@Override
	public int OnUserError(int error) {
		return 0;
	}

	@Override
	public int OnConnect() {
		return 0;
	}

	@Override
	public int OnStopAlarm(ArrayList<DeviceInfo> devs) {
		return 0;
	}

	/**
	 * When the account authenticates, the application-wide user is set to this activity's account
	 * field (the user it registered with in onResume) and push is enabled on it.
	 */
	@Override
	public int OnAuthenticate(InfoUser Infouser) {
		GViewerXApplication.userInfo = Infouser;
		GViewerXApplication.play_type = MessageState.PlayType.PLATFORM;
		GViewerXApplication.mUser = account;
		account.SetPushInfo(1);
		return 0;
	}

	@Override
	public int OnSdkTunnel(int index, byte[] data) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int state, int userid) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser2(int state) {
		return 0;
	}

	@Override
	public int OnForgetPlatformWifi(int state) {
		return 0;
	}

	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> users) {
		return 0;
	}

	@Override
	public int OnGetDownloadUrls(int state, ArrayList<InfoDownloadUrl> urls) {
		return 0;
	}

	@Override
	public int OnGetRegisterInfo(String info) {
		return 0;
	}

	@Override
	public int OnNewListInfo() {
		return 0;
	}

	@Override
	public int OnSetAP(int state) {
		return 0;
	}

	@Override
	public int OnSetPlatformWifi(int state) {
		return 0;
	}

	@Override
	public int OnSetRegisterInfo(int state) {
		return 0;
	}

	@Override
	public int OnWifiList(ArrayList<InfoWifi> wifis) {
		return 0;
	}

	@Override
	public int OnLoginOtherPlace(String message) {
		return 0;
	}

	/**
	 * 视频播放回调
	 */
	private class GetTSAsyncTask implements DongCallback.DongDeviceCallback {
		/**
		 * Counts slow traffic reports for this session, starting from zero.
		 */
		int slowFrameCount = 0;

		/**
		 * Registration comes before startPlayDevice, so this object is already the device listener
		 * when playback begins.
		 */
		public GetTSAsyncTask() {
			GViewerXApplication.mUser.registerDongDeviceCallbackListener(this);
			GViewerXApplication.mUser.startPlayDevice(Activity_Monitor.this, mImageView, playDevice);
		}

		@Override
		public int OnAuthenticate(int state) {
			//连接成功后，查询设备信息
			
			GViewerXApplication.mUser.GetAudioQuality();
			// Once the device authenticates, its audio quality, BCHS and quality settings are
			// queried.
			GViewerXApplication.mUser.GetBCHS();
			GViewerXApplication.mUser.GetQuality();
			return 0;
		}
		
		@Override
		public int OnVideoSucc() {
			// For an incoming call not yet answered, only the phone speaker opens and no device
			// mode is requested, yet both flags become true, so the first hands-free press takes
			// the off branch. For a user-started monitor it opens full two-way audio. When the mic
			// is already on, nothing changes.
			if (!isMicroOn && AppConstant.DeviceCome == "1") {
				iv_hf.setImageResource(R.drawable.p_monitor_btn_handsfree_normal);
				closeMic();
				Log.i(TAG,"关闭麦克风");
				openSound();
				Log.i(TAG,"打开手机音响");
				Log.i(TAG,"打开设备麦克风");
				Log.i(TAG,"关闭设备麦克风");
				Log.i(TAG,"打开设备音响");
				isMicroOn = true;
				isSoundOn = true;
			}else if (!isMicroOn && AppConstant.DeviceCome == "0") {
				iv_hf.setImageResource(R.drawable.p_monitor_btn_handsfree_down);
				openMic();
				Log.i(TAG,"打开麦克风");
				openSound();
				Log.i(TAG,"打开手机音响");
				GViewerXApplication.mUser.realtimePlay(1);
				Log.i(TAG,"打开设备麦克风");
				GViewerXApplication.mUser.realtimePlay(4);
				Log.i(TAG,"打开设备音响");
				isMicroOn = true;
				isSoundOn = true;
			}
			return 0;
		}

		@Override
		public int OnViewError(int FrameNo) {
			// Stops the session only while video is marked on; the frame number is logged either
			// way.
			if (isVideoOn == true) {
				//播放失败，停止视频
				stopVideo();
			}
			String logInfo = FrameNo + "";
			LogUtils.LOGE(TAG, logInfo);
			return 0;
		}

		@Override
		public int OnTrafficStatistics(float nRateKBS, float nFrameRate) {
			// slowFrameCount counts consecutive reports whose frame rate is below 1 and is reset by any
			// report at or above 1, so the screen closes on the fifth slow report in a row.
			if (nFrameRate < 1){
			slowFrameCount++;
			}else {
				slowFrameCount = 0;
			}
			// Stall checks run only while the device is not busy. For example, frame rates of 0.5
			// in five reports in a row raise the count to 5, which is above 4, so a toast shows
			// and the screen closes.
			if (Device_Busy.equals("0")){
				if (slowFrameCount > 4) {
					Toast.makeText(getApplicationContext(), "视频图像异常", Toast.LENGTH_SHORT).show();
					finish();
				}
				Device_Busy ="0";
			}
			return 0;
		}

		@Override
		public int OnPlayError(int state, String UserName) {
			Log.i("log3","播放错误信息："+state+"-用户名："+UserName);
			// Per the inline comments, state 1 only shows a toast, 2 (lock opened) closes the
			// screen, 3 (busy) sets Device_Busy to stop stall checks and closes the screen after
			// OK, and 4 (audio taken) disables hands-free and closes.
			if(state==1){     //没有播放权限
					Toast.makeText(getApplicationContext(), "您没有播放权限", Toast.LENGTH_SHORT).show();
			}else if(state==2){    //门锁已打开
				Toast.makeText(Activity_Monitor.this, "门锁已开", Toast.LENGTH_SHORT).show();
				stopVideo();
				finish();
				mp.stop();
				AppConstant.DeviceCome = "1";
			}else if(state==3){   //设备忙碌，退出当前界面
				Device_Busy = "1";
				Toast.makeText(getApplicationContext(), "设备占线，无法播放", Toast.LENGTH_SHORT).show();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Activity_Monitor.this);
				builder.setTitle("警告");
				builder.setMessage("设备占线，无法播放");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						});
				AlertDialog busyDialog = builder.create();
				busyDialog.show();
				mp.stop();
			}else if(state==4){		//语音已被占用
				Toast.makeText(getApplicationContext(), "音频播放已被其他用户占用", Toast.LENGTH_SHORT).show();
				mp.stop();
				myspk.setClickable(false);
				finish();
			}
			return 0;
		}

		@Override
		public int OnConnect(int state) {
			return 0;
		}



	}

	/**
	 * The device setting callbacks return 0 without acting on the values they receive.
	 */
	@Override
	public int OnGetAudioQuality(short level) {
		return 0;
	}

	@Override
	public int OnGetBCHS(int Type) {
		return 0;
	}

	@Override
	public int OnSetDeviceName(int state) {
		return 0;
	}

	@Override
	public int OnGetQuality(int value) {
		return 0;
	}


}
