/*
 * Hosts a home tab and a "mine" tab in one container and switches between them by hiding one
 * fragment and showing the other. It also receives the SDK's account callbacks. On creation it
 * starts push and the SDK, builds the account object and logs in automatically from saved
 * credentials. After authentication it publishes the account in GViewerXApplication.mUser,
 * requests the device list and registers itself as listener. Later callbacks recount devices, open
 * the monitor screen for incoming or push-triggered calls, and warn when the account logs in
 * elsewhere. State is shared through static fields of AppConstant and GViewerXApplication, chiefly
 * LoginType ("0" offline, "1" logged in).
 */
package com.belranix.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongSDK;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.activity.Activity_Dialog_Login_Registration;
import com.belranix.activity.Activity_Monitor;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.util.CustomDialogListener;
import com.belranix.util.Custom_Login_Dialog;
import com.belranix.util.MessageState;
import com.dalvavio.intercom.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class Activtiy_Manage_Fragment extends FragmentActivity implements View.OnClickListener,DongCallback.DongAccountCallback {

	private static final String TAG = "Activtiy_Manage_Fragment";
	/**
	 * The fragment now visible in content_layout; addOrShowFragment hides it before showing
	 * another, and initTab sets it on first start or after recreation.
	 */
	private Fragment currentFragment;
	/**
	 * Tab fragment instances, added under the tags "main" and "mine" so initTab can find them
	 * again after the activity is recreated.
	 */
	private Fragment Activity_Main_Fragment;

	private Fragment Activity_Mine_Fragment;
	private ArrayList<DeviceInfo> list = null;

	private RelativeLayout rl_main;
	private RelativeLayout rl_me;

	private ImageView iv_main;
	private ImageView iv_me;
	private TextView tv_main;
	private TextView tv_me;
	private TextView tv_title;
	private ImageView iv_op_door;

	private static String deviceName = "";
	private static int deviceId;
	private static DeviceInfo deviceInfo;
	private static NotificationManager notificationManager;
	private AppConstant appConstant;
	/**
	 * Copied from AppConstant in OnLoginOtherPlace; name is printed when the user picks re-login
	 * in the dialog.
	 */
	private String name;
	private String pwd;
	private Custom_Login_Dialog dialog = null;
	
	private DongdongAccount account = null;
	/**
	 * Both dialog buttons reset it to 0, so the next login-elsewhere event can show the dialog
	 * again.
	 */
	private int show=0;//用来保存账号在其他地方登录对话框是否创建,用来避免重复创建
	String message = "";
	String DeviceName = "";
	int DeviceID = 0;
	String DeviceMsg = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView and setFeatureInt after it,
		// so these three calls must stay in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main_fragment);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
	                R.layout.activity_titlebar_none);
		// 推送服务
		DongSDK.initializePush(this);
		
		DongSDK.dongSdk_Init();
		
		System.out.println("Activtiy_Manage_Fragment初始化推送");
		
		//实例化账号对象
		account = new DongdongAccount(this);
		System.out.println("用户注册初始化");
		//定义场景类型
		MobclickAgent.setScenarioType(this.getApplicationContext(),
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.enableEncrypt(true);// 加密发送
		
		initUI();
		

		// Must run after the account is constructed, because it calls account.login.
		logged();

		
		// 获取设备列表
		onStartToReloadData();
		
		//获取设备数目
		initDeviceNum();
	}


	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs on every resume. initTab only adds or selects a tab while the main fragment is not
		// added or no tab is current, so later resumes leave the tabs untouched.
		initTab();//初始化页面
	}

	/**
	 * Counts groupCam by iterating, which gives the same value onStartToReloadData already stored
	 * in Device_Num.
	 */
	private void initDeviceNum() {
		
		AppConstant.Device_Num = 0;
		for(DeviceInfo info : GViewerXApplication.groupCam){
			AppConstant.Device_Num ++;
		}
	}

	/**
	 * 读取本地SharedPreferences文件   判断是否保存了上一次登录的账号
	 *      如果没有保存账号和密码   不自动登录
	 *		如果保存了则自动登录并记下用户名和密码
	 *		
	 */
	private void logged() {
		// Mode 0 is MODE_PRIVATE. An empty default means no credentials were saved.
		SharedPreferences userDb = getSharedPreferences("User", 0);
		String name = userDb.getString("name", "");
		String pwd = userDb.getString("pwd", "");
		// Both values must be non-empty; for example, name "a" with an empty pwd takes the offline
		// branch.
		if (name.length() > 0 && pwd.length() > 0) {// 登入的信息已保存到本地时
			System.out.println("读取数据如下：\n" + "name：" + name);
			account.login(name, pwd);// 自动登入
			// LoginType becomes "1" as soon as login is requested, before any result is known.
			AppConstant.LoginType = "1";
			AppConstant.setUsername(name);//保存账号
			AppConstant.setPassword(pwd);//保存密码
		}else{//为空代表第一次登录或者注销后再登录
			AppConstant.LoginType = "0";//离线交流默认是非登录状态
		}
	}

	
	private void initUI() {
		
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		rl_main.setOnClickListener(this);

		iv_main = (ImageView) findViewById(R.id.iv_main);
		tv_main = (TextView) findViewById(R.id.tv_main);
		
		
		iv_op_door = (ImageView) findViewById(R.id.iv_op_door);
		iv_op_door.setOnClickListener(this);

		rl_me = (RelativeLayout) findViewById(R.id.rl_me);
		rl_me.setOnClickListener(this);

		iv_me = (ImageView) findViewById(R.id.iv_me);
		tv_me = (TextView) findViewById(R.id.tv_me);

		tv_title = (TextView)findViewById(R.id.page_name);
		
	}

	private void initTab() {

		// A recreated activity starts with null fields, so the fragment manager's restored
		// fragments are looked up by tag before any new one is made.
		if (Activity_Main_Fragment == null) {
			// 界面重建时取回碎片管理器恢复的碎片，不再叠加新的
			Activity_Main_Fragment = getSupportFragmentManager().findFragmentByTag("main");
			Activity_Mine_Fragment = getSupportFragmentManager().findFragmentByTag("mine");
		}
		if (Activity_Main_Fragment == null) {
			Activity_Main_Fragment = new Activity_Main_Fragment();
		}

		// First start: add the main fragment and paint the home tab as selected.
		if (!Activity_Main_Fragment.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_layout, Activity_Main_Fragment, "main").commit();
			currentFragment = Activity_Main_Fragment;
			iv_main.setImageResource(R.drawable.p_share_btn_home_down);
			tv_main.setTextColor(getResources().getColor(R.color.tab_text_selected));
			iv_me.setImageResource(R.drawable.p_share_btn_my_normal);
			tv_me.setTextColor(getResources().getColor(R.color.text_prompt));
		} else if (currentFragment == null) {
			// 重建后选中恢复时显示着的那个标签
			currentFragment = Activity_Main_Fragment;
			// After recreation currentFragment is set to main first. mine() then hides main and
			// shows the restored mine fragment, while main() returns early from addOrShowFragment
			// and only repaints the tab views.
			if (Activity_Mine_Fragment != null && !Activity_Mine_Fragment.isHidden()) {
				mine();
			} else {
				main();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main:
			main();
			break;
		case R.id.rl_me:
			mine();
			break;
		case R.id.iv_op_door:
			open_door();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void main() {

		if (Activity_Main_Fragment == null) {
			Activity_Main_Fragment = new Activity_Main_Fragment();
		}
		addOrShowFragment(getSupportFragmentManager().beginTransaction(),
				Activity_Main_Fragment);
		iv_main.setImageResource(R.drawable.p_share_btn_home_down);
		tv_main.setTextColor(getResources().getColor(R.color.tab_text_selected));
		iv_me.setImageResource(R.drawable.p_share_btn_my_normal);
		tv_me.setTextColor(getResources().getColor(R.color.text_prompt));
		tv_title.setText("首页");
	}
	
	private void open_door(){
		
		// "0" opens the login/registration screen and "1" opens the unlock screen; any other value
		// starts nothing.
		if( AppConstant.LoginType == "0" ){//未登录状态点击离线交流
			Intent intent=new Intent(getApplicationContext(),Activity_Dialog_Login_Registration.class);
			startActivity(intent);
		}else if( AppConstant.LoginType == "1" ) {//登录成功点击离线交流
			Intent intent=new Intent(getApplicationContext(),Activity_Main_Unlock_Bottom.class);
			startActivity(intent);
		}
	}

	private void mine() {

		if (Activity_Mine_Fragment == null) {
			Activity_Mine_Fragment = new Activity_Mine_Fragment();
		}

		addOrShowFragment(getSupportFragmentManager().beginTransaction(),
				Activity_Mine_Fragment);
		iv_main.setImageResource(R.drawable.p_share_btn_home_normal);
		tv_main.setTextColor(getResources().getColor(R.color.text_prompt));
		iv_me.setImageResource(R.drawable.p_share_btn_my_down);
		tv_me.setTextColor(getResources().getColor(R.color.tab_text_selected));
		tv_title.setText("我的");
	}

	/**
	 * Does nothing if the target is already current, so a repeat tap commits no transaction. A
	 * fragment not yet added gets the tag "mine" or "main", chosen by identity, so that initTab's
	 * findFragmentByTag calls match it.
	 */
	private void addOrShowFragment(FragmentTransaction transaction,
			Fragment fragment) {
		if (currentFragment == fragment)
			return;
		if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
			Log.i("fragment", fragment.toString());
			transaction.hide(currentFragment)
					.add(R.id.content_layout, fragment, fragment == Activity_Mine_Fragment ? "mine" : "main").commit();
		} else {
			transaction.hide(currentFragment).show(fragment).commit();
		}
		currentFragment = fragment;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen instead of finishing this activity; returning
		// true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	
	//从已缓存的设备列表统计设备信息
	public void onStartToReloadData() {
		list = new ArrayList<DeviceInfo>();
		for (DeviceInfo info : GViewerXApplication.groupCam) {
				list.add(info);
		}
		System.out.println("Activtiy_Manage_Fragment+服务器回调设备数组长度" + "-------"
				+ list.size() + "-------");
		AppConstant.Device_Num = list.size();
		System.out.println("Device_Num" + "-------" + AppConstant.Device_Num + "-------");
	}

	/**
	 * Saves the user info, sets the play type to PLATFORM, publishes this account as mUser, asks
	 * for the device list and registers this activity as listener. It always returns 0.
	 */
	@Override
	public int OnAuthenticate(InfoUser arg0) {
		GViewerXApplication.userInfo = arg0;
		GViewerXApplication.play_type = MessageState.PlayType.PLATFORM;
		GViewerXApplication.mUser = account;
		GViewerXApplication.mUser.requestDeviceList();
		GViewerXApplication.mUser.registerDongAccountCallbackListener(this);		
		account.SetPushInfo(3);

		System.out.println("Activity_Manage_Fragment-----OnAuthenticate");
		return 0;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		
	}
	
	@Override
	protected void onResume() {
		// Re-registers this activity on each resume once mUser, which OnAuthenticate sets, exists;
		// until then it only logs.
		MobclickAgent.onResume(this);
		if(GViewerXApplication.mUser==null)
		{
			System.out.println("GViewerXApplication.mUser::为空");
		}
		else 
		{
			System.out.println("GViewerXApplication.mUser"+GViewerXApplication.mUser.toString());
			GViewerXApplication.mUser.registerDongAccountCallbackListener(this);
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	
	}
	/**
	 * DeviceCome is set on every call. The monitor screen opens only when the top task's top
	 * activity belongs to this package and the list is non-empty; the first device is then cached
	 * and its name stored in AppConstant.DeviceName.
	 */
	@Override
	public int OnCall(ArrayList<DeviceInfo> arg0) {
		
		AppConstant.DeviceCome = "1";//设备呼叫过来，切换监视界面，而不是事件界面

		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

		if (!runningTaskInfos.isEmpty()) {
			if (runningTaskInfos.get(0).topActivity.getPackageName().equals(
					this.getApplication().getPackageName())) {

				System.out.println("Activity_Manage_Fragment---在前台");
				if (arg0.size() > 0) {

					DeviceInfo device = arg0.get(0);
					GViewerXApplication mApplication = (GViewerXApplication) getApplication();
					System.out.println("DeviceInfo----object====="
							+ device.toString() + "-------");
					// 缓存至缓存类中
					mApplication.cacheCamera(device);

					Intent videoBasicV = new Intent(getApplication(),
							Activity_Monitor.class);

					// 缓存设备名称
					AppConstant.DeviceName = device.DeviceName;

					System.out.println("object.DeviceName=" + device.DeviceName);

					startActivity(videoBasicV);
				}
			}
		}
		return 0;
	}

    

	@Override
	public int OnLoginOtherPlace(String oter) {
		name = AppConstant.getUsername();
		pwd = AppConstant.getPassword();
		AppConstant.LoginType = "0";
		
		if(show==0){
			dialog = new Custom_Login_Dialog(Activtiy_Manage_Fragment.this, R.style.Dialog,
				R.color.bg_white,// 确定按钮的背景颜色
				R.color.bg_white,// 取消按钮的背景颜色
				R.color.bg_white,// title的背景颜色 提示标题
				"提示",
				this.getResources().getColor(R.color.text_prompt),
				15f,
				this.getResources().getColor(R.color.grey),// 确定按钮的字体
				this.getResources().getColor(R.color.grey),// 取消按钮的字体
				oter+"分您的账户在另外一台设备登入,如非本人操作，可能是密码泄露。",
				this.getResources().getColor(R.color.text_prompt), 
				R.color.bg_white, R.color.bg_white,//按把的背景颜色
				new CustomDialogListener() {

					@Override
					public void OnClick(View view) {
						switch (view.getId()) {
						// Logs out mUser and clears the stored username.
						case R.id.Dlg_No:
							System.out.println("退出");
							GViewerXApplication.mUser.loginOut();
							AppConstant.setUsername("");
							show=0;
							break;
						// Calls SetPushInfo(1) on the account and marks LoginType "1".
						case R.id.Dlg_Yes:
							System.out.println("重新登陆");
							System.out.println("name:" + name);
							account.SetPushInfo(1);

							AppConstant.LoginType = "1";
							show=0;
							break;
						default:
							break;
						}
					}
				});
			
			// Set before showing, so further login-elsewhere callbacks skip building a second
			// dialog.
			show=1;
			dialog.show();
		}
		return 0;
	}

	/**
	 * Recounts devices from groupCam. If a push set OffLineCall to "1", it finds the pushed device
	 * and opens the monitor screen.
	 */
	@Override
	public int OnNewListInfo() {
		list = new ArrayList<DeviceInfo>();
		for (DeviceInfo info : GViewerXApplication.groupCam) {
			list.add(info);
			System.out.print(info.toString());
		}
		AppConstant.Device_Num = list.size();
		System.out.println("Activtiy_Manage_Fragment--OnNewListInfo");
		System.out.println("OnNewListInfo Activtiy_Manage_Fragment----服务器回调设备数组长度"
				+ "-------" + list.size() + "-------");
		
		// 从推送信息过来时，更新设备列表后缓存推送的设备并跳转到监视界面
		if(AppConstant.OffLineCall.equals("1")){
			
			// Cleared first so later list updates do not open the monitor again for the same push.
			AppConstant.OffLineCall = "0";//还原
			
			deviceName = AppConstant.PushdeviceName;
			AppConstant.DeviceName = deviceName;
			deviceId = AppConstant.pushdeviceId;
			
			GViewerXApplication mApplication = (GViewerXApplication) getApplicationContext();
		
			//重新更新设备列表
			GViewerXApplication.groupCam = GViewerXApplication.mUser.getDeviceList();
			
			//获取缓存的设备
			System.out.println("程序不在运行推送信息 GViewerXApplication.groupCam" + GViewerXApplication.groupCam);
			// No break: if several devices share the id, the last one wins. If none match,
			// deviceInfo keeps whatever it held before. For example, pushdeviceId 1002 with ids
			// 1001 and 1002 selects the second entry.
			for (DeviceInfo info : GViewerXApplication.groupCam) {
				if (deviceId == info.dwDeviceID) {
					deviceInfo = info;
					System.out.println("程序不在运行推送信息deviceInfo" + deviceInfo.toString());
				}
			}
			
			//缓存设备
			mApplication.cacheCamera(deviceInfo);
			
			System.out.println("程序不在运行推送信息 AppConstant.PushdeviceName:--"
					+ AppConstant.PushdeviceName + "--AppConstant.pushdeviceId:--"
					+ AppConstant.pushdeviceId);

			System.out.println("程序不在运行推送信息 PushMessageCallBack.clazz-----!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			
			Intent videoBasicV = new Intent(getApplicationContext(),
					Activity_Monitor.class);
			startActivity(videoBasicV);

		}
		
		System.out.println("OnAuthenticate完成了");
		return 0;
	}
	
	/**
	 * The remaining callbacks do nothing and return 0.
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


}
