/*
 * Fetches the user's approved houses from a cloud endpoint, scans BLE advertisements for door
 * controllers whose names contain "FJCLE", and matches each controller name to a house by
 * community, building and unit. It then connects over GATT and writes a 20-byte framed open
 * command to characteristic ffe3 under the first service whose UUID contains "0000ffe1". The write
 * happens on a shake in mode "0", or on the first match in mode "1". State is shared across
 * threads: choose_HouseList is filled by the OkHttp callback and read by the scan handler and list
 * adapter, Connect_Device is set by the scan matcher, and isDiscontented gates new connections.
 * onCreate must build views and lists before the receiver, scan and shake listener can fire.
 */
package com.belranix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.About;
import com.belranix.data.userhouse.Community;
import com.belranix.data.userhouse.Communitys;
import com.belranix.data.userhouse.Houses;
import com.belranix.data.userhouse.data.addhouse.Choose_House;
import com.belranix.listener.ShakeListener;
import com.belranix.network.BluetoothCode;
import com.belranix.receiver.MyBtReceiver;
import com.belranix.util.ClsUtils;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Activity_Shake_Door20180412 extends Activity {

	private MyBtReceiver myBtReceiver;
	private BluetoothCode bluetoothCode;
	private ShakeListener shakeListener;
	private Context mContext;

	private boolean createBond;
	private boolean iscode;
	private TextView page_name;
	private LinearLayout ll_back;
	private ListView lv_bluetooth_door;
	private ChooseAdapter chooseAdapter;
	private ArrayList<ImageView> Imagelist;
	private BluetoothSocket mBluetoothSocket;
	private TimerTask mTimerTask;
	private ArrayList<Choose_House> choose_HouseList;
	private ArrayList<Choose_House> choose_HouseListone;
	private ArrayList<Choose_House> choose_HouseListtwo;

	private Choose_House choose_House;

	private Houses houseslist;
	private Communitys communityslist;
	private Community communitylist;
	private Timer mTimer = new Timer(true);

	private String sethtmlStr;
	private String holderhousename;
	private String Cloud_Url;
	/**
	 * Full advertised name of the last controller whose community, building and unit fields
	 * matched a listed house.
	 */
	private String matchwithBlueName= "";
	private String Code;
	private String Date;
	/**
	 * Door number of the matched house; appended to data by BlueToothCodeSet, so it is null if
	 * that runs before any match.
	 */
	private String DoorNum;
	/**
	 * Decimal-digit command string that characteristicSendData and displayGattServices turn into
	 * the 20-byte frame at send time.
	 */
	private String data = null;
	private String UserPhone;
	private String Info;
	private String Message;
	/**
	 * Door-opening mode: "0" opens on a shake, "1" connects as soon as a matching controller is
	 * found; re-read from AppConstant in Connect_bluetooth.
	 */
	private String connect = AppConstant.Shake_Door_Select;
	public static BluetoothAdapter bluetoothAdapter;
	private BluetoothDevice Connect_Device;
	private BluetoothGatt mBluetoothGatt = null;
	private OutputStream outputStream;
	private String TAG = "Activity_Shake_Door";
	private String bluetoothStatus = "off";
	private String bluesenddata;
	private static final int REQUEST_ENABLE_BT = 2;
	/**
	 * 5 * 60 * 1000 = 300000 ms, after which mHandler stops the LE scan.
	 */
	private static final long SCAN_PERIOD = 5 * 60 * 1000;
	private Handler mHandler;
	private Boolean mScanning;
	private byte[] byteAsc;
	private BluetoothGattService mBluetoothGattService;
	private BluetoothGattCharacteristic gattWriteCharacteristic;
	private ArrayList<BluetoothDevice> mLeDevices;
	private String matching="0";

	/**
	 * Set false when a shake starts a connection, and set true again by the 10 s runnable, by any
	 * GATT connection state change or by a finished write, so overlapping shakes cannot open
	 * parallel connections.
	 */
	private boolean isDiscontented=true ;//空闲，可发起新的连接
	private BluetoothDevice devicebefor;
	private int count=0;
	private Handler BLEhandler;
	private Runnable runnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_shake_door);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		shakeListener = new ShakeListener(this);
		initView();
		initData();
		// The receiver is registered on the application context, so onDestroy must unregister
		// through the same mContext.
		mContext = this.getApplicationContext();
	    mContext.registerReceiver(mReceiver, makeFilter());
		/******启动解析json串线程*******/
		new Thread() {
			@Override
			public void run() {
				// Runs on a plain thread, but the request itself is enqueued, so parsing happens
				// later on an OkHttp worker thread.
				get_Cloud_Json();
			}
		}.start();
		// The returned support flag is discarded; openbluetooch enables the adapter either way.
		supportbluetooch(); //初始化蓝牙适配器 bluetoothAdapter
		openbluetooch();
		// Search_Bluetooth also loads the saved mode into AppConstant.Shake_Door_Select, which
		// Connect_bluetooth reads next, so this call has to come first.
		Search_Bluetooth();
		// StartTime has to run before Connect_bluetooth, because the shake handler posts the
		// runnable on BLEhandler.
		StartTime();
		Connect_bluetooth();
		// Builds data from the DoorNum known at this moment, which is before any scan result has
		// arrived.
		BlueToothCodeSet();

	}
	/**
	 * Creates the runnable that reopens the connection gate if no GATT callback arrives within the
	 * 10 s that the shake handler waits.
	 */
	private void StartTime() {
		BLEhandler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				System.out.println("1111定时器");
				isDiscontented = true;
				// Removing itself has no effect once it is already running; it only clears any
				// duplicate post of the same runnable.
				BLEhandler.removeCallbacks(runnable);
			}
		};
	}
	private void initData() {
		choose_HouseList = new ArrayList<Choose_House>();
		choose_HouseListone = new ArrayList<Choose_House>();
		choose_HouseListtwo = new ArrayList<Choose_House>();
		Imagelist = new ArrayList<>();
		// The adapter is not attached here; AnotherTask creates and attaches a fresh one whenever
		// the house list or its icons change.
		chooseAdapter = new ChooseAdapter(getApplicationContext());
		bluetoothCode = new BluetoothCode();
		// Holds every distinct FJCLE controller seen during this scan; the matcher in
		// Available_Bluetooth runs over all of them on each new result.
		mLeDevices =  new ArrayList<BluetoothDevice>();
	}

	private void initView() {
		// Titlebar 相关
		// Titlebar--字体
		// Titlebar--返回键监听
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("摇一摇开门");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//lv_bluetooth_door 列表相关
		lv_bluetooth_door = (ListView) findViewById(R.id.lv_bluetooth_door);
		lv_bluetooth_door.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}
	/**
	 * Applies the current mode. At onCreate time Connect_Device is still null, so in mode "1" the
	 * connection actually starts from Available_Bluetooth on the first match. Values other than
	 * "0" and "1" change nothing.
	 */
	private void Connect_bluetooth() {
		connect = AppConstant.Shake_Door_Select;
		if(connect.equals("0")){
			shakeListener.start();
			shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
				public void onShake() {
					// Vibrates for 500 ms on every shake, even when no connection is started.
					onVibrator(500);
					System.out.println("1111摇动了");
					if(Connect_Device!=null&&isDiscontented){
						isDiscontented=false;
						Connect_Bluetooth_Message(Connect_Device);
						// Fallback in case neither onConnectionStateChange nor
						// onCharacteristicWrite arrives: it frees the gate after 10000 ms.
						BLEhandler.postDelayed(runnable, 10000);
					}
				}
			});

		}else {
			if(connect.equals("1")){
			//手机摇一摇失效
				shakeListener.stop();
			//连接蓝牙-Connect_Bluetooth_Message(final BluetoothDevice device)方法
				if(Connect_Device!=null){
					Connect_Bluetooth_Message(Connect_Device);
				}
			}
		}
	}

	/**
	 * 获取蓝牙适配器，并检查设备是否支持BLE且蓝牙已打开
	 */
	private boolean supportbluetooch() {
		// Returns false if the device lacks BLE, if the manager or adapter is null, or if
		// Bluetooth is off; otherwise true. The adapter field is assigned twice along the way.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		System.out.println("1111supportbluetooch");
		bluetoothAdapter = bluetoothManager.getAdapter();
		// 检查设备上是否支持蓝牙
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			return false;
		}
		// 初始化一个蓝牙适配器.对于API级别来说，蓝牙适配器通过蓝牙管理器API可以获得
		final BluetoothManager bluetoothManager1 = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		if (bluetoothManager1 != null) {
			bluetoothAdapter = bluetoothManager1.getAdapter();
			// 检查蓝牙是否可用
			if ((bluetoothAdapter == null) || (!bluetoothAdapter.isEnabled())) {
				return false;
			}
		}else {
			return false;
		}
		return true;
	}

	private void openbluetooch() {
		// Marks Bluetooth as switched on by the app in the shared AppConstant state before
		// requesting the adapter to enable.
		AppConstant.BlueToothType = "1";
		// enable() is asynchronous; when the adapter reaches STATE_ON, mReceiver restarts the LE
		// scan.
		bluetoothAdapter.enable();
	}

	/*
	*开始查找扫描蓝牙
	 */
	private void Search_Bluetooth() {

		/*设定5分钟后停止扫描*/
		mHandler = new Handler();
		// Schedules the scan stop first, so the scan ends after SCAN_PERIOD even if nothing else
		// stops it; onDestroy cancels this pending stop.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				bluetoothAdapter.stopLeScan(mLeScanCallback);
			}
		}, SCAN_PERIOD);
		bluetoothAdapter.startLeScan(mLeScanCallback);
		// 从本地读取开门方式
		SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
		// The saved mode is read from the "User" preferences under "Sh_Share_Bluetooth"; an empty
		// value falls back to "0", shake mode.
		String text = preferences.getString("Sh_Share_Bluetooth", "");
		if(!text.isEmpty()){
			AppConstant.Shake_Door_Select = text ;
		}else{
			AppConstant.Shake_Door_Select = "0";  //默认是摇一摇开门
		}
	}
	/*对于API级别18-20，这个方法在类BluetoothAdapter调用，传入一个LeScanCallback
	   接口的实例，startLeScan(LeScanCallback callback) 启动扫描.
	   等待指定设备的函数。当一个设备被发现，返回该设备的BluetoothDevice，RSSI返
	   回的信号强度，原始广播记录
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Makes sure Available_Bluetooth runs on the main thread, because it changes lists and
			// views that the adapter reads there.
			if(Looper.myLooper() == Looper.getMainLooper()) {
				System.out.println("1111Android 5.0 及以上");
				Available_Bluetooth(device);
			}else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						System.out.println("1111Android 5.0 及以下");
						Available_Bluetooth(device);
					}
				});
			}
		}
	};

	/***
	 *发现可用蓝牙名称
	 ***/
	private void Available_Bluetooth(BluetoothDevice device) {
		// Keeps the most recent scan result, whether or not it matches.
		devicebefor=device;
		System.out.println("1111deviceAll:--" +device);
		String deviceName  = device.getName();
		System.out.println("1111deviceName:--" + deviceName);
		String deviceAddress  = device.getAddress();
		String bondSate       = "" + device.getBondState();
		String deviceUuids  = "" + device.getUuids();
		if(device.getName() == null){
			System.out.println("1111onLeScan device.getName():--为空");
		}else{
			if (device.getName().contains("FJCLE")) {
				System.out.println("1111onLeScan device.getName():--" + device.getName());
				//去除重复设备
				mLeDevices.add(device);
				mLeDevices = removeDuplicates(mLeDevices);
				System.out.println("1111choose_HouseList.size():--" + choose_HouseList.size() + "mLeDevices.size():--" + mLeDevices.size());

				// Every house is compared with every known controller, so an earlier match can be
				// replaced by a later house or controller that also matches.
				for (int i = 0; i< choose_HouseList.size(); i++) {
					for (int j = 0; j < mLeDevices.size();j++) {
						String HouseBuilding = choose_HouseList.get(i).getBuilding();
						String HouseUnit = choose_HouseList.get(i).getUnit();
						String HouseCommunityID = choose_HouseList.get(i).getCommunityId();
						// Pads a one-digit community ID to two characters, for example "7" becomes
						// "07", to match the two-character field in the device name.
						if (HouseCommunityID.length() == 1) {
							HouseCommunityID = "0" + HouseCommunityID;
						}
						String BlueName = mLeDevices.get(j).getName();
						// Only names longer than 18 characters are parsed. Characters 10–11 are
						// the community ID, 12–15 the building and 16–17 the unit; for example,
						// fields "07", "0003" and "01" match a house with community "7", building
						// "0003" and unit "01".
						if (BlueName.length() > 18) {
							String BlueCommunityID = BlueName.substring(10, 12);
							String BlueBuilding = BlueName.substring(12, 16);
							String BlueUnit = BlueName.substring(16, 18);
						if (BlueCommunityID.equals(HouseCommunityID) && HouseBuilding.equals(BlueBuilding) && HouseUnit.equals(BlueUnit)) {
							matchwithBlueName =  BlueName;
							DoorNum = choose_HouseList.get(i).getDoorNum();
							System.out.println("1111匹配到的DoorNum是:---" + DoorNum);
							// Tag 1 makes the adapter show the highlighted icon for this house
							// row.
							choose_HouseList.get(i).setImageTag(1);
							// Only the first match counts as firstMatch, so proximity mode
							// connects once from here; later matches just replace Connect_Device.
							boolean firstMatch = Connect_Device == null;
							Connect_Device = mLeDevices.get(j);
							if (firstMatch && connect.equals("1")) {
								Connect_bluetooth(); // 靠近开门：匹配到门禁后连接
							}
								new Thread() {
									@Override
									public void run() {
											new AnotherTask().execute("JSON");
									}
								}.start();
							// Leaves only the inner controller loop; the outer loop goes on to the
							// remaining houses.
							break;
						}
						}
					}
				}

			}}
	}
	/**
	 * A no-op background step whose onPostExecute runs on the main thread; it is used to rebuild
	 * the list view after data changes on other threads.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			// A new adapter replaces the old one, so getCount reads the current size of
			// choose_HouseList.
			chooseAdapter = new ChooseAdapter(getApplicationContext());
			lv_bluetooth_door.setAdapter(chooseAdapter);
			chooseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 去除重复元素，保留首次出现的顺序
	 */
	public static ArrayList removeDuplicates(ArrayList list) {
		ArrayList listTemp = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			if(!listTemp.contains(list.get(i))){
				listTemp.add(list.get(i));
			}
		}
		return listTemp;
	}
	/**
	 * Builds data as "0" + user name + yyyyMMdd + "0000" + "00000000" + DoorNum. Calendar.MONTH is
	 * zero-based, hence the +1, and pad gives two digits. The frame built below is rebuilt in the
	 * same way by characteristicSendData at send time.
	 */
	private void BlueToothCodeSet() {
				/*数据格式：0+手机号码+日期(年月日+0000)+00000000+doornum*/
				UserPhone = AppConstant.getUsername();
				UserPhone = "0" + UserPhone;
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int date = c.get(Calendar.DATE);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				Date = year + pad(month + 1) + pad(date) + "00"	+ "00";
				data = UserPhone + Date + "00000000"+ DoorNum;
				System.out.println("1111整理完成的数据 data:--"+ data);
				/*发送数据 String 转 byte[]*/
				StringBuffer sb = new StringBuffer(data);
				byteAsc = new byte[20];
				byteAsc[0] = (byte) 0XDD;
				int checkCode = 0;
				int t = 1;
				// Starting at index 2 skips the leading "0" and the first user-name character. For
				// a 34-character data string, i runs 2, 4, … 28, giving 14 bytes at indices 1..14;
				// the last four characters are not read.
				for (int i = 2; i < sb.length() - 4; i += 2) {
					String strByteAsc = sb.substring(i, i + 2);
					// Each two-digit pair is read as hex, so "12" becomes 0x12; a non-hex pair
					// throws NumberFormatException.
					int intByteAsc = Integer.parseInt(strByteAsc, 16);
					byteAsc[t] = (byte) (intByteAsc & 0xFF);
					checkCode ^= intByteAsc;// 把所有的数字异或一下生成校验码
					t++;
				}
				// The checksum byte is the XOR of all data bytes, followed by 0xDD as the end
				// marker. This leaves room for at most 17 data bytes, which means a data length of
				// at most 40 when the length is even.
				byteAsc[t] = (byte) (checkCode & 0xFF);
				byteAsc[t + 1] = (byte) 0XDD;
				String hexString = Integer.toHexString(checkCode);
				System.out.println("1111发送的数据是:--" + byteAsc.toString());
	}

	/**
	 * 页面销毁时断开蓝牙连接、取消配对并关闭摇一摇
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The GATT connection is released before the bond is removed, matching the order used
		// after a write.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			System.out.println("1111 onDestroy mBluetoothGatt.close()");
		}

		try {
			// The try also absorbs the NullPointerException thrown when no controller was ever
			// matched.
			ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
		} catch (Exception e) {
			e.printStackTrace();
		}

		shakeListener.stop();
		bluetoothAdapter.stopLeScan(mLeScanCallback);
		// Clears the pending 5-minute scan stop, which would otherwise run after the activity is
		// gone.
		mHandler.removeCallbacksAndMessages(null);
		BLEhandler.removeCallbacks(runnable);
		mContext.unregisterReceiver(mReceiver);
	}

	// 连接蓝牙设备
	private void Connect_Bluetooth_Message(final BluetoothDevice device) {

		// Closes any previous GATT client first, so only one connection is ever held in
		// mBluetoothGatt.
		if (mBluetoothGatt != null){
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			System.out.println("1111mBluetoothGatt.close()");
		}

		String bluename = device.getName();
		if(bluename != null){
			if (bluename.contains("FJCLE") )	{
				// autoConnect false asks for a direct connection attempt; the results arrive in
				// mGattCallback on a binder thread.
				mBluetoothGatt = device.connectGatt(getApplicationContext(), false, mGattCallback);
				System.out.println("1111连接蓝牙");
			}
		}

	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {


		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
			System.out.println("1111=======status:" +status+",newState="+newState);
			// int status 连接成功或是失败的状态
			// newState 连接新的状态
			isDiscontented = true;
			BLEhandler.removeCallbacks(runnable);
			System.out.println("1111定时器 mGattCallback");
			if(newState == BluetoothProfile.STATE_CONNECTED){
				System.out.println("1111连接蓝牙成功");
				// Success leads on to onServicesDiscovered, which finds the target characteristic
				// and writes to it.
				boolean sDiscoveringServiceResult = gatt.discoverServices();

			}else if(newState == BluetoothProfile.STATE_DISCONNECTED ) {
				System.out.println("1111连接蓝牙失败");
				try {
					gatt.disconnect();
					gatt.close();
					// On disconnect the client is closed and the bond removed, so the next attempt
					// starts unpaired.
					ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
					System.out.println("1111蓝牙连接失败  取消配对");
				} catch (Exception e) {
					System.out.println("1111蓝牙连接失败  取消配对"+e.toString());
				}

			}
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
			System.out.println("1111mGattServices status:--"+ status );
			System.out.println("1111mGattServices gatt.getDevice().getName():--"+ mBluetoothGatt.getDevice().getName() );
			if (status == BluetoothGatt.GATT_SUCCESS) {
				System.out.println("1111找到服务了");
				List<BluetoothGattService> mGattServices = mBluetoothGatt.getServices();
				for (int i = 0; i < mGattServices.size(); i++) {
					BluetoothGattService service = mGattServices.get(i);
					UUID sToUUID = service.getUuid();
					String uuid = sToUUID.toString();
					System.out.println("1111uuid:--" + uuid );
					// The first service whose UUID string contains "0000ffe1" is used; the return
					// stops the search so only one write is sent.
					if (uuid.contains("0000ffe1")) {
						mBluetoothGattService = service;
						BluetoothGattCharacteristic currentCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"));
						characteristicSendData(currentCharacteristic);
						return;
					}
				}
			} else {
				System.out.println("1111onServicesDiscovered received: " + status);
			}
		}
		@Override
		// 蓝牙发送数据总线
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			System.out.println("1111--------write success----- status:"+ status );
			System.out.println("1111--------write success----- WriteType:"+ characteristic.getWriteType());
			System.out.println("1111onCharacteristicWrite---写入成功:--");
			try {
				if (mBluetoothSocket != null) {
					mBluetoothSocket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			gatt.disconnect();
			gatt.close();
			try {
				ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isDiscontented = true;
			shakeListener.start();
		};
	};

	/**
	 *
	 * mBluetoothGatt协议栈里面的Service
	 *
	 * @return
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		// Returns null rather than an empty list when no GATT client exists.
		if (mBluetoothGatt == null) {
			return null;
		}
		return mBluetoothGatt.getServices();
	}

	/**
	 * 组包开门数据并写入特征值
	 * @param characteristic
	 */
	private void characteristicSendData(BluetoothGattCharacteristic characteristic) {
		System.out.println("1111displayGattServices--characteristic :--");

		System.out.println("1111datadd000000000000:--" + data.length());
		System.out.println("1111data:--" + data);
		StringBuffer sb = new StringBuffer(data);
		byte[] byteAsc = new byte[20];
		byteAsc[0] = (byte) 0XDD;
		int checkCode = 0;
		int t = 1;
		for (int i = 2; i < sb.length() - 4; i += 2) {
			String strByteAsc = sb.substring(i, i + 2);
			int intByteAsc = Integer.parseInt(strByteAsc, 16);
			byteAsc[t] = (byte) (intByteAsc & 0xFF);
			checkCode ^= intByteAsc;// 把所有的数字异或一下生成校验码
			t++;
		}
		byteAsc[t] = (byte) (checkCode & 0xFF);
		byteAsc[t + 1] = (byte) 0XDD;
		System.out.println("1111byteAsc[j]:--" + byteAsc[t + 1]);
		String hexString = Integer.toHexString(checkCode);

		System.out.println("1111hexString:--" + hexString);
		System.out.println("1111发送的数据是:--" + byteAsc);
		characteristic.setValue(byteAsc);
		wirteCharacteristic(characteristic);
		try {
			if (outputStream != null) {
				outputStream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		}

	/**
	 * Looks for characteristic ffe3 in every service but reads it through mBluetoothGattService,
	 * so that field must already be set by onServicesDiscovered; the frame is built the same way
	 * as in characteristicSendData.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices)
	{
		System.out.println("1111解析出有哪些服务 displayGattServices:--"+ gattServices );
		if(gattServices == null){
			return;
		}
		for (BluetoothGattService gattService : gattServices) {
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService .getCharacteristics();
			System.out.println("1111displayGattServices--gattCharacteristics:--"+ gattCharacteristics );

			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				String uuid = gattCharacteristic.getUuid().toString();
				if (uuid.equalsIgnoreCase("0000ffe3-0000-1000-8000-00805f9b34fb")) {
					BluetoothGattCharacteristic currentCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"));

					System.out.println("1111displayGattServices--characteristic :--");

					System.out.println("1111datadd000000000000:--" + data.length());
					System.out.println("1111data:--" + data);
					StringBuffer sb = new StringBuffer(data);
					byte[] byteAsc = new byte[20];
					byteAsc[0] = (byte) 0XDD;
					int checkCode = 0;
					int t = 1;
					for (int i = 2; i < sb.length() - 4; i += 2) {
						String strByteAsc = sb.substring(i, i + 2);
						int intByteAsc = Integer.parseInt(strByteAsc, 16);
						byteAsc[t] = (byte) (intByteAsc & 0xFF);
						checkCode ^= intByteAsc;// 把所有的数字异或一下生成校验码
						t++;
					}
					byteAsc[t] = (byte) (checkCode & 0xFF);
					byteAsc[t + 1] = (byte) 0XDD;
					System.out.println("1111byteAsc[j]:--" + byteAsc[t + 1]);
					String hexString = Integer.toHexString(checkCode);

					System.out.println("1111hexString:--" + hexString);
					System.out.println("1111发送的数据是:--" + byteAsc);
					currentCharacteristic.setValue(byteAsc);
					wirteCharacteristic(currentCharacteristic);
					try {
						if (outputStream != null) {
							outputStream.flush();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * Returns without writing if the adapter or GATT client is missing. A false return from
	 * writeCharacteristic means the write was not queued, so no onCharacteristicWrite will follow;
	 * that is why the teardown is done here instead.
	 */
	public void wirteCharacteristic(final BluetoothGattCharacteristic characteristic) {
			System.out.println("1111wirteCharacteristic运行了");
			if (bluetoothAdapter == null || mBluetoothGatt == null) {
				System.out.println("1111数据不为空发送失败");
				return;
			} else {
				iscode = mBluetoothGatt.writeCharacteristic(characteristic);
				matching="0";
				if (iscode) {
					// 写入完成后在 onCharacteristicWrite 中断开连接并取消配对
					System.out.println("1111发送数据成功，等待写入回调");
				}else{
					System.out.println("1111发送数据失败断开连接");
					try {
						if (mBluetoothGatt != null) {
							mBluetoothGatt.disconnect();
							mBluetoothGatt.close();
						}
						ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
						System.out.println("1111发送数据失败断开连接  取消配对");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Stops any classic device discovery in progress after each write attempt.
				if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
					bluetoothAdapter.cancelDiscovery();
				}
			}
		}

	// 不足两位前面补0
	private String pad(int in){
		String output;
		if(in<10){
			output="0"+in;
		}else{
			output=""+in;
		}
		return output;
	}


	/* json线程*/
	private void get_Cloud_Json() {
		// The URL is the cloud base plus "tel/" + user name + "/community".
		Cloud_Url = AppConstant.Macro_Cloud_Url + "tel/" + AppConstant.getUsername()
				+ "/community";
		System.out.println("1111Cloud_Url:--" + Cloud_Url);
		OkHttpClient httpClient = new OkHttpClient();
		final Request request = new Request.Builder().url(Cloud_Url).build();
		Log.i("get_Cloud_Json", "创建一个Request");
		Call call = httpClient.newCall(request);
		Log.i("get_Cloud_Json", "向服务器发送出去了");
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request failedRequest, IOException e) {
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Response response) throws IOException {
				// 通过response对象获取服务器发送过来的数据
				String htmlStr = response.body().string();
				// Strips CR and LF before parsing; body().string() reads the whole response and
				// can be called only once.
				sethtmlStr = htmlStr.replaceAll("\r|\n", "");
				System.out.println("1111get_Cloud_Json--htmlStr--" + htmlStr);
				System.out.println("1111get_Cloud_Json--sethtmlStr--" + sethtmlStr);
				System.out.println("1111get_Cloud_Json--htmlStr.length()--" + htmlStr.length());
				try {
					parser_Cloud_Json(sethtmlStr);
					System.out.println("1111发送给解析对象--htmlStr--" + sethtmlStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Expects {code, message, info}, where info is re-parsed as an object holding a "communitys"
	 * array; each entry's "community" field is re-parsed and holds a "houses" array. A missing key
	 * throws JSONException and stops the parse, leaving the lists filled only up to that point.
	 */
	public void parser_Cloud_Json(String json) throws JSONException {

		System.out.println("1111方法parserJson执行了");
		JSONObject jsonOb = new JSONObject(json);
		Code = jsonOb.getString("code");
		Message = jsonOb.getString("message");
		Info = jsonOb.getString("info");
		System.out.println("1111Code-" + Code + "-Message-" + Message);
		JSONObject infoOb = new JSONObject(Info);
		JSONArray communitysArr = infoOb.getJSONArray("communitys");
		//communitys-community-houses
		communityslist = new Communitys();
		About.Size = communitysArr.length();
		// 依次读取每个小区
		for (int i = 0; i < communitysArr.length(); i++) {
			JSONObject communitysOb = (JSONObject) communitysArr.get(i);
			String community = communitysOb.getString("community");
			JSONObject communityOb = new JSONObject(community);
			communitylist = new Community();
			communitylist.setAreaCode(communityOb.getString("areaCode"));
			communitylist.setCommunityId(communityOb.getString("communityId"));
			communitylist.setCommunityImage(communityOb.getString("communityImage"));
			communitylist.setCommunityName(communityOb.getString("communityName"));
			communitylist.setCommunityNum(communityOb.getString("communityNum"));
			communityslist.communityList.add(communitylist);
			JSONArray housesArr = communityOb.getJSONArray("houses");
			for (int j = 0; j < housesArr.length(); j++) {
				// 小区下的房屋列表
				JSONObject houseOb = (JSONObject) housesArr.get(j);
				houseslist = new Houses();
				houseslist.setBuilding(houseOb.getString("building"));
				houseslist.setDoorNum(houseOb.getString("doorNum"));
				houseslist.setHouse(houseOb.getString("house"));
				houseslist.setHouseId(houseOb.getString("houseId"));
				houseslist.setHouseName(houseOb.getString("houseName"));
				houseslist.setReview(houseOb.getString("review"));
				houseslist.setUnit(houseOb.getString("unit"));
				houseslist.setCommunityID(communityOb.getString("communityId"));
				communitylist.housesList.add(houseslist);
				// 审核通过的房屋
				if (houseOb.getString("review").equals("1")) {
					choose_House = new Choose_House();
					choose_House.setCommunityId(communityOb.getString("communityId"));
					choose_House.setCommunityName(communityOb.getString("communityName"));
					choose_House.setHouseID(houseOb.getString("houseId"));
					choose_House.setBuilding(houseOb.getString("building"));
					choose_House.setUnit(houseOb.getString("unit"));
					choose_House.setHouse(houseOb.getString("house"));
					// The display name is community name + building + "幢" + unit + "单元", read back
					// through the lists built above for indices i and j.
					choose_House.setHouseName(communityslist.communityList.get(i).getCommunityName()
							+ communityslist.communityList.get(i).housesList.get(j).getBuilding()
							+ "幢" + communityslist.communityList.get(i).housesList.get(j).getUnit()
							+ "单元"
					);
					choose_House.setDoorNum(houseOb.getString("doorNum"));
					choose_House.setImageTag(0);
					choose_HouseListone.add(choose_House);
					choose_HouseListtwo.add(choose_House);
				}
			}
		}
		/***************权限相同房屋过滤****************/
		/*房屋相同移除*/
		for (int i = 0; i < choose_HouseListone.size(); i++) {
			Choose_House houseToAdd = choose_HouseListone.get(i);
			boolean skip = false;
			for (int j = 0; j < choose_HouseList.size(); j++) {
				// 小区筛选
				Choose_House listedHouse = choose_HouseList.get(j);
				if (houseToAdd.getCommunityId().equals(AppConstant.User_Select_Community_ID)) {
					String buidling = houseToAdd.getBuilding();
					String buidlings = listedHouse.getBuilding();
					String unit = houseToAdd.getUnit();
					String units = listedHouse.getUnit();
					if (buidling.equals(buidlings) && unit.equals(units)) {
						skip = true;
						break;
					}
				} else {
					skip = true;
				}
			}
			if (skip) {
				continue;
			}
			choose_HouseList.add(houseToAdd);
		}
		// Parsing runs on an OkHttp thread, so the list is refreshed through AnotherTask, which
		// delivers onPostExecute on the main thread.
		new Thread() {
			@Override
			public void run() {
				new AnotherTask().execute("JSON");
			}
		}.start();
	}

	//震动
	private void onVibrator(long num) {
		// Looks the vibrator up again through the application context if the first lookup returned
		// null, then vibrates for num milliseconds.
		Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		if(vibrator==null) {
			vibrator = (Vibrator) getApplicationContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(num);
	}

	/*listview 相关*/
	public class ChooseAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private ChooseAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			System.out.println("1111getCount:--"+ choose_HouseList.size());
			return choose_HouseList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a house object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Rows are inflated only when no recycled view is available; the holder caches the
				// three child views on the row's tag.
				convertView = mInflater.inflate(R.layout.activity_shnake_door_item, null);
				holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
				holder.tv_opendoor_way = (TextView) convertView.findViewById(R.id.tv_opendoor_way);
				holder.tv_bluetoothdoor_address = (TextView) convertView.findViewById(R.id.tv_bluetoothdoor_address);
				System.out.println("1111j...........................");
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Choose_House choose_House = choose_HouseList.get(position);
			holderhousename = choose_HouseList.get(position).getHouseName();
			System.out.println("1111holderhousename:--"+holderhousename);
			holder.tv_bluetoothdoor_address.setText(choose_HouseList.get(position).getHouseName());
			// For a mode other than "0" or "1", a recycled row keeps its previous label text.
			if(AppConstant.Shake_Door_Select.equals("0")){
				holder.tv_opendoor_way.setText("摇一摇开门");
			}else
			if(AppConstant.Shake_Door_Select.equals("1")){
				holder.tv_opendoor_way.setText("靠近开门");
			}
			// Tag 1, set in Available_Bluetooth on a match, selects the highlighted icon.
			if (choose_House.getImageTag() == 1) {
				holder.iv_share.setImageResource(R.drawable.p_shake_icon_shake);
			} else {
				holder.iv_share.setImageResource(R.drawable.p_shake_icon_shake2);
			}
			return convertView;
		}
	}
	static class ViewHolder {
		public ImageView iv_share;
		public TextView tv_opendoor_way;
		public TextView tv_bluetoothdoor_address;
	}
	/**
	 * Listens only for adapter on/off state changes.
	 */
	private IntentFilter makeFilter() {

		IntentFilter intentFilter = new IntentFilter();
		/*蓝牙*/
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		return intentFilter;
	}
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("TAG", "onReceive---------");
			switch (intent.getAction()) {
				case BluetoothAdapter.ACTION_STATE_CHANGED:
					// A missing extra defaults to 0, which falls through to the default branch.
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
					switch (state) {
						case BluetoothAdapter.STATE_OFF:
							bluetoothStatus = "off";
							System.out.println("1111onReceive---------STATE_OFF 手机蓝牙关闭");

							break;
						case BluetoothAdapter.STATE_TURNING_OFF:
							System.out.println("1111onReceive---------STATE_TURNING_OFF 关闭状态");

							break;
						case BluetoothAdapter.STATE_ON:
							bluetoothStatus = "on";
							// Restarts the LE scan whenever the adapter turns on, for example
							// after the enable() request from openbluetooch.
							bluetoothAdapter.startLeScan(mLeScanCallback);
							System.out.println("1111onReceive---------STATE_ON 手机蓝牙打开");

							break;
						case BluetoothAdapter.STATE_TURNING_ON:
							System.out.println("1111onReceive---------STATE_TURNING_ON 打开状态");

							break;
						default:
							break;
					}
					break;
			}
		}
	};
}
