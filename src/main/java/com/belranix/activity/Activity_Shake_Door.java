/*
 * Opens a door-access controller over Bluetooth Low Energy by matching scanned devices against the
 * user's saved houses. The house list is loaded from SharedPreferences at start and refreshed from
 * a cloud endpoint; houses whose review flag is "1" become Choose_House rows in the list view. A
 * LE scan collects devices whose names contain the FJCLE marker and compares fixed name slices
 * with each house's community, building and unit; the last match sets Connect_Device and DoorNum.
 * In shake mode ("0") a shake connects, and in proximity mode ("1") a 2-second poll connects.
 * After connecting, the GATT callbacks discover the service, write a framed payload, then
 * disconnect and remove the bond. The flag isDiscontented is shared by all these paths so that
 * only one connection attempt runs at a time.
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
import android.view.View.OnClickListener;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *可以用于手机和门禁之间建立连接开门功能，该页面通过遍历蓝牙可用的蓝牙开门设备，添加到集合中，一如果集合中的 通过
 * 用户名+住宅信息=== 和遍历的蓝牙设备名称 比较，得到匹配成功蓝牙设备。将该蓝牙设备连接，和写开门数据操作开门。相对于其他page 页面没
 * 有那么多的业务逻辑。
 */

@SuppressLint("NewApi")
public class Activity_Shake_Door extends Activity
{

	private LinearLayout ll_back;
	private TextView page_name;
	private ListView lv_bluetooth_door;
	private ArrayList<Choose_House> choose_HouseList;
	private ArrayList<ImageView> Imagelist;
	private ArrayList<Choose_House> choose_HouseListone;
	private ArrayList<Choose_House> choose_HouseListtwo;
	private Choose_House choose_House;
	private ChooseAdapter chooseAdapter;
	private ShakeListener shakeListener;
	private static final int REQUEST_ENABLE_BT = 2;
	private Context mContext;
	/**
	 * Static so the scan and GATT callbacks can reach it; supportbluetooch assigns it, and
	 * openbluetooch and the scan calls in onCreate depend on that having happened first.
	 */
	public static BluetoothAdapter bluetoothAdapter;
	private Handler mHandler;
	/**
	 * Scan timeout in milliseconds: 300000 ms is 5 minutes, after which the Runnable posted in
	 * Search_Bluetooth stops the LE scan.
	 */
	private static final long SCAN_PERIOD = 300000;
	private BluetoothDevice devicebefor;
	private String matchwithBlueName = "";
	/**
	 * Connection mode read in Connect_bluetooth: "0" means shake to open and "1" means open on
	 * approach.
	 */
	private String connect = AppConstant.Shake_Door_Select;
	/**
	 * Named scanned devices containing the FJCLE marker, deduplicated by BluetoothDevice.equals
	 * (address); the timer in StartTime empties it 15 s after a new device is posted.
	 */
	private ArrayList<BluetoothDevice> mLeDevices;
	private Boolean mScanning;
	private MyBtReceiver myBtReceiver;
	private BluetoothGatt mBluetoothGatt = null;
	private OutputStream outputStream;
	private String TAG = "Activity_Shake_Door";
	private BluetoothGattService mBluetoothGattService;
	private BluetoothSocket mBluetoothSocket;
	private BluetoothCode bluetoothCode;
	private String bluesenddata;
	private String data;
	private String DoorNum;
	private boolean createBond;
	private String bluetoothStatus = "off";
	private String matching = "0";
	/**
	 * True while no connection attempt is pending; it is set false just before connecting and set
	 * back to true in onConnectionStateChange and onCharacteristicWrite.
	 */
	private boolean isDiscontented = true;
	private int count = 0;
	/**
	 * Created in StartTime; it delays the Runnable that clears mLeDevices.
	 */
	private Handler BLEhandler;
	private byte byteAsc[];
	private Runnable runnable;// 蓝牙设备15秒清除一次定时器
	/**
	 * Device chosen by the last successful name match in Available_Bluetooth; it stays null until
	 * a match, and the shake and proximity paths do nothing while it is null.
	 */
	private BluetoothDevice Connect_Device;// 蓝牙连接连接设备

	private String Date;
	private String UserPhone;

	/*
	 * 扫描回调，找到匹配的门禁设备
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback()
	{
		// Both branches hand the device to Available_Bluetooth on the main thread, so mLeDevices
		// and choose_HouseList are only changed there.
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord)
		{
			System.out.println("1111蓝牙回调处理设备名称:--" + device.getName()
					+ "   蓝牙地址:--" + device.getAddress());

			if (Looper.myLooper() == Looper.getMainLooper())
			{ // 在主线程回调
				System.out.println("11112222Android 5.0 及以上");
				// Only devices not yet in mLeDevices are processed on this branch, and each new
				// one schedules another 15 s clear of the list.
				if (!isSameDevice(device))
				{
					Available_Bluetooth(device);
					System.out.println("1111isSameDevice:--");

					BLEhandler.postDelayed(runnable, 15000);
				}
			}

			else
			// 不在主线程回调，切换到主线程处理
			{
				// On this branch the device is passed on without the duplicate check or the clear
				// timer; Available_Bluetooth still deduplicates the list itself.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						System.out.println("11112222Android 5.0 及以下");
						Available_Bluetooth(device);
					}
				});
			}
		}
	};

	/*
	 * 监听手机蓝牙的开关状态
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.e("TAG", "onReceive---------");
			String action = intent.getAction();
			switch (action)
			{

			case BluetoothAdapter.ACTION_STATE_CHANGED:

				// Defaults to 0 when the extra is missing, which matches none of the cases below,
				// so nothing happens.
				int blueState = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE, 0);
				switch (blueState)
				{
				/**
				 * 手机蓝牙打开
				 */
				case BluetoothAdapter.STATE_TURNING_ON:

					System.out.println("1111onReceive---------STATE_TURNING_ON 打开状态");

					break;
				/**
				 * 手机蓝牙已经打开
				 */
				case BluetoothAdapter.STATE_ON:
					bluetoothStatus = "on";

					// When the radio comes on, scanning restarts and the saved house list is
					// reloaded, so matching can resume without reopening the screen.
					bluetoothAdapter.startLeScan(mLeScanCallback);
					getSearchArrayList(mContext);

					System.out.println("1111onReceive---------STATE_ON 手机蓝牙打开");
					break;
				/**
				 * 手机蓝牙正在关闭
				 */
				case BluetoothAdapter.STATE_TURNING_OFF:

					System.out.println("1111onReceive---------STATE_TURNING_OFF 关闭状态");
					break;
				/**
				 * 手机蓝牙已经关闭
				 */
				case BluetoothAdapter.STATE_OFF:
					bluetoothStatus = "off";

					System.out
					.println("1111onReceive---------STATE_OFF 手机蓝牙关闭");
					break;
				}
				break;
			}
		}
	};

	/**
	 * The order of these calls matters: the receiver and saved list are set up before scanning,
	 * supportbluetooch assigns bluetoothAdapter before openbluetooch and Search_Bluetooth use it,
	 * and Search_Bluetooth stores the mode before Connect_bluetooth reads it.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppConstant.mainActivity = this;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_shake_door);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_titlebar_back);
		shakeListener = new ShakeListener(this);// 摇晃类的对象

		initView();
		initData();

		// The application context is used to register and unregister the receiver and to read and
		// write SharedPreferences.
		mContext = getApplicationContext();
		mContext.registerReceiver(mReceiver, makeFilter());
		getSearchArrayList(mContext); // 读取本地保存的住宅信息

		// The cloud request runs on its own thread; the enqueue call inside returns at once and
		// the parse happens in the OkHttp callback.
		new Thread()
		{
			public void run()
			{
				get_Cloud_Json();
			}
		}.start();

		supportbluetooch(); // 判断当前的Android系统是否支持蓝牙
		openbluetooch(); // 直接打开蓝牙
		Search_Bluetooth(); // 遍历可用的蓝牙开门设备，连接
		StartTime();
		Connect_bluetooth(); // 蓝牙连接和操作（摇晃开门，或是接近开门取决于用户设置的值）
		// Builds the payload string data and its frame once, from the phone number, the current
		// date and whatever DoorNum holds at this moment.
		BlueToothCodeSet(); // 开门数据
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	/**
	 * Only prepares the handler and the clear Runnable; onLeScan posts it each time a new device
	 * is seen.
	 */
	private void StartTime()
	{
		BLEhandler = new Handler();

		runnable = new Runnable()
		{
			@Override
			public void run()
			{
				// 清空已扫描到的设备
				System.out.println("1111定时器");
				// Clearing the list lets a device that had been seen earlier pass isSameDevice
				// again and be matched once more.
				mLeDevices.clear();
				System.out.println("1111定时器 mLeDevices.size():--"
						+ mLeDevices.size());
			}
		};

	}

	/**
	 * 初始化常用数据
	 */
	private void initData()
	{
		choose_HouseList = new ArrayList<Choose_House>();
		choose_HouseListone = new ArrayList<Choose_House>();
		choose_HouseListtwo = new ArrayList<Choose_House>();
		Imagelist = new ArrayList<ImageView>();
		chooseAdapter = new ChooseAdapter(getApplicationContext());
		bluetoothCode = new BluetoothCode();
		// Must exist before scanning starts, because the scan callbacks add to it and loop over
		// it.
		mLeDevices = new ArrayList<BluetoothDevice>(); // 放置的是蓝牙名称包含“FJCLE”的设备，按照房间号找到对应的蓝牙设备，连接

	}

	/*
	 * 初始化标题、返回按钮和列表
	 */
	private void initView()
	{
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("摇一摇开门");

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		lv_bluetooth_door = (ListView) findViewById(R.id.lv_bluetooth_door);
		// The transparent selector hides the highlight shown when a row is pressed.
		lv_bluetooth_door.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 加载列表项背景颜色为透明
	}

	/*-- 自定义适配器 --*/
	public class ChooseAdapter extends BaseAdapter
	{
		/**
		 * Inflater taken from the application context passed in by the adapter's creator.
		 */
		private LayoutInflater mInflater = null;

		private ChooseAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			// 返回一个房间数据的集合。
			System.out.println("1111getCount:--" + choose_HouseList.size());
			// The row count follows whichever list object choose_HouseList currently refers to;
			// loads and parses replace it rather than fill it.
			return choose_HouseList.size();
		}

		/**
		 * Returns the position itself, not the Choose_House at that position.
		 */
		@Override
		public Object getItem(int position)
		{
			// 返回用户选择的位置
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			// 返回列表项的id
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// ViewHolder pattern: the child lookups run once per inflated row, and recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.activity_shnake_door_item, null);

				holder.iv_share = (ImageView) convertView
						.findViewById(R.id.iv_share);
				holder.tv_opendoor_way = (TextView) convertView
						.findViewById(R.id.tv_opendoor_way);
				holder.tv_bluetoothdoor_address = (TextView) convertView
						.findViewById(R.id.tv_bluetoothdoor_address);
				System.out.println("1111j...........................");

				convertView.setTag(holder);
			}

			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// Every field is set on every call because rows are recycled, so a reused row must not
			// keep an old house's text or icon.
			Choose_House choose_House = choose_HouseList.get(position);

			holderhousename = choose_HouseList.get(position).getHouseName();
			System.out.println("1111holderhousename:--"
					+ choose_HouseList.get(position).getHouseName());

			holder.tv_bluetoothdoor_address.setText(choose_HouseList.get(
					position).getHouseName());

			// Reads the global mode directly; for a value other than "0" or "1" the text is left
			// as it was on the recycled row.
			if (AppConstant.Shake_Door_Select.equals("0"))
			{
				holder.tv_opendoor_way.setText("摇一摇开门");
			} else if (AppConstant.Shake_Door_Select.equals("1"))
			{
				holder.tv_opendoor_way.setText("靠近开门");
			}

			/*
			 * 只能逐个设置或者动态添加视图替换的方式才不会出问题
			 * 
			 * 模块为 1 的切换为 图片
			 */
			if (choose_House.getImageTag() == 1)
			{
				// Image tag 1 is set by Available_Bluetooth when the house matched a scanned
				// device; all other values show the second icon.
				holder.iv_share.setImageResource(R.drawable.p_shake_icon_shake); // 添加背景图片
			}

			else
			{
				holder.iv_share.setImageResource(R.drawable.p_shake_icon_shake2); // 添加背景图片
			}

			return convertView;
		}

	}

	/**
	 * Static, so it holds no reference to the activity.
	 */
	static class ViewHolder
	{
		public ImageView iv_share; // 操作的图标
		public TextView tv_bluetoothdoor_address; // 蓝牙开门设备名称
		public TextView tv_opendoor_way; // 开门方式
	}

	/*
	 * 根据用户的设置使蓝牙匹配模式改变，摇晃手机蓝牙连接和 离设备比较近直接连接
	 */
	private void Connect_bluetooth()
	{
		/**
		 * 获取保存摇一下开门还是靠近开门的模式
		 */
		connect = AppConstant.Shake_Door_Select;
		// Any mode other than "0" or "1" starts neither the shake listener nor the poll.
		if (connect.equals("0"))
		{
			shakeListener.start();
			shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener()
			{
				@Override
				public void onShake()
				{
					// Vibrates 500 ms on every shake, even when no device has matched yet.
					onVibrator(500);
					System.out.println("11112222摇动了");
					/**
					 * 摇动一次手机就连接匹配到的设备
					 */
					if (Connect_Device != null && isDiscontented == true)
					{
						// Clearing the flag first blocks a second shake or the poll from starting
						// another connection before the callbacks reset it.
						isDiscontented = false;
						bluetoothAdapter.stopLeScan(mLeScanCallback);
						// Shaking is paused while connecting; onConnectionStateChange starts the
						// listener again.
						shakeListener.stop();
						Connect_Bluetooth_Message(Connect_Device); // 连接蓝牙
					}
				}
			});
		} else if (connect.equals("1"))
		{
			// Proximity mode: the first poll runs after 2 s and then re-posts itself; the shake
			// listener is stopped because it is not used in this mode.
			handler.postDelayed(runnableTime, 2000);
			// 每两秒执行一次runnable.
			shakeListener.stop();
		}

	}

	/**
	 * Built when the activity is constructed on the main thread, so its Runnables run on the main
	 * looper.
	 */
	Handler handler = new Handler();
	Runnable runnableTime = new Runnable()
	{
		@Override
		public void run()
		{
			// Same gating as the shake path: it connects only when a device has matched and no
			// attempt is pending.
			if (Connect_Device != null && isDiscontented == true)
			{
				isDiscontented = false;
				Connect_Bluetooth_Message(Connect_Device);
			}
			// Reposts every 2000 ms until removeCallbacks runs, either after a successful
			// connection or in onDestroy.
			handler.postDelayed(this, 2000);
		}
	};

	/**
	 * 判断手机是否支持蓝牙功能
	 * 
	 * @return
	 */
	private boolean supportbluetooch()
	{
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

		System.out.println("1111supportbluetooch");
		// Assigned before the feature check, so bluetoothAdapter is set even on devices without
		// BLE support.
		bluetoothAdapter = manager.getAdapter();

		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE))
		{
			final BluetoothManager bm = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bm != null)
			{
				bluetoothAdapter = bm.getAdapter();
				// Returns true only when the phone has BLE, the manager exists and the adapter is
				// already on; otherwise false.
				if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 打开蓝牙功能
	 */
	private void openbluetooch()
	{
		AppConstant.BlueToothType = "1"; // 手机加入扫描蓝牙模式
		// Turns the radio on without asking the user; startLeScan below may run before the adapter
		// reports STATE_ON, in which case the receiver starts scanning again once it does.
		bluetoothAdapter.enable();
	}

	/*
	 * 查找可用的蓝牙
	 */
	private void Search_Bluetooth()
	{

		/*
		 * 用于定时扫描设置的时间
		 */
		mHandler = new Handler();
		// Stops the scan after SCAN_PERIOD; onDestroy removes this callback together with every
		// other message on mHandler.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				bluetoothAdapter.stopLeScan(mLeScanCallback);
			}
		}, SCAN_PERIOD);

		/*
		 * 服务 UUID 0xffe1（扫描时未用于过滤）
		 */
		UUID[] serviceUuids = new UUID[1];
		UUID uuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
		serviceUuids[0] = uuid;

		/*
		 * 开始扫描蓝牙
		 */

		bluetoothAdapter.startLeScan(mLeScanCallback); // 调用LeScanCallback

		/*
		 * 蓝牙匹配的模式 0 --------摇一摇开门 1--------靠近开门
		 */
		SharedPreferences Sh_Bluetooth_Raise = getSharedPreferences("User",
				Activity.MODE_PRIVATE);
		// The mode is stored in the "User" preferences under "Sh_Share_Bluetooth"; when it is
		// missing or empty the mode falls back to "0" (shake).
		String SH_User_Bluetooth = Sh_Bluetooth_Raise.getString(
				"Sh_Share_Bluetooth", "");

		if (!SH_User_Bluetooth.isEmpty())
		{
			AppConstant.Shake_Door_Select = SH_User_Bluetooth;
		} else
		{
			AppConstant.Shake_Door_Select = "0";
		}

	}

	/*
	 * 判断扫描出的设备是否已在集合中
	 */
	private boolean isSameDevice(BluetoothDevice device)
	{

		for (BluetoothDevice de : mLeDevices)
		{
			// BluetoothDevice.equals compares hardware addresses, so the same device found again
			// by a later scan is still recognised.
			if (de.equals(device))
				return true;
		}
		return false;
	}

	/*
	 * 可用蓝牙回调处理
	 */
	private String holderhousename;

	/**
	 * The outer loop walks the houses and the inner loop the devices, and the last device that
	 * matches across all houses wins.
	 */
	private void Available_Bluetooth(final BluetoothDevice device)

	{
		/*
		 * 获取捕获到的设备
		 */
		final BluetoothDevice deviceAll = device;
		System.out.println("1111deviceAll:--" + deviceAll);

		final String deviceName = device.getName(); // 当前的蓝牙设备的名字转为String，取出串门号
		System.out.println("1111deviceName:--" + deviceName);
		String deviceAdress = device.getAddress(); // 当前蓝牙设备的mac地址
		String devicebond = device.getBondState() + ""; // 获取当前手机与当前所搜索到的蓝牙设备的绑定状态
		String deviceuuid = device.getUuids() + ""; // 获取当前蓝牙模块的uuid

		// Devices that report no name are only logged and are never added or matched.
		if (deviceName == null)
		{
			System.out.println("1111onLeScan device.getName():--为空");
		} else if (device.getName().contains("FJCLE"))
		{
			System.out.println("1111onLeScan device.getName():--"
					+ device.getName());

			/*
			 * 保存所有可用的蓝牙到集合中
			 */
			mLeDevices.add(device);

			/*
			 * 把集合中的重复数据过滤掉
			 */
			mLeDevices = removeDuplicates(mLeDevices);

			System.out.println("1111choose_HouseList.size():--"
					+ choose_HouseList.size() + "mLeDevices.size():--"
					+ mLeDevices.size());

			// Each new qualifying device rechecks every house against every kept device, so a
			// device seen earlier can still match later.
			for (int i = 0; i < choose_HouseList.size(); i++) // 从预先保存在本地的数据总找出模块为1的进行所搜蓝牙设别比对
			{
				for (int j = 0; j < mLeDevices.size(); j++)
				{

					String HouseBuildind = choose_HouseList.get(i).getBuilding(); // 获取云端返回的楼栋号
					String Unit = choose_HouseList.get(i).getUnit(); // 获取云端返回的单元号
					String CommunityNum = choose_HouseList.get(i).getCommunityId(); // 获取云端返回的小区的标识
					// Pads one-digit community IDs to two characters so they can be compared with
					// the two-character slice from the name, e.g. "5" becomes "05".
					if (CommunityNum.length() == 1)
					{
						CommunityNum = "0" + CommunityNum;
					}
					String BlueName = mLeDevices.get(j).getName(); // 获取每个蓝牙设备的名字

					System.out.println("1111" + "3333HouseBuildind:--"
							+ HouseBuildind);
					System.out.println("1111" + "3333CommunityNum:--"
							+ CommunityNum);
					System.out.println("1111" + "3333HouseBuildind:--"
							+ HouseBuildind);
					System.out.println("1111" + "3333BlueName:--" + BlueName);

					// BlueName不为空，且长度大于18，才从名字中截取小区、楼栋和单元信息
					if (BlueName == null)
					{
						// A null name ends the device loop for this house only; the outer loop
						// goes on with the next house.
						break;
					}
					// Only names longer than 18 characters are sliced; shorter ones are skipped
					// without error.
					if (BlueName.length() > 18)
					{

						// Fixed slices of the name: characters 10–11 are the community, 12–15 the
						// building and 16–17 the unit. Example: if positions 10–17 read
						// "05000302", a house with community "5", building "0003" and unit "02"
						// matches.
						String BlueCommunityNum = BlueName.substring(10, 12); // 蓝牙小区的标识
						String BlueBuilding = BlueName.substring(12, 16); // 蓝牙的楼栋号
						String BlueUnit = BlueName.substring(16, 18); // 蓝牙的单元

						System.out.println("1111" + "3333BlueCommunityNum:--"
								+ BlueCommunityNum);
						System.out.println("1111" + "3333BlueBuildind:--"
								+ BlueBuilding);
						System.out.println("1111" + "3333BlueUnit:--"
								+ BlueUnit);
						if (BlueCommunityNum.equals(CommunityNum))
						{

							if (HouseBuildind.equals(BlueBuilding))
							{

								if (Unit.equals(BlueUnit)) // 小区、楼栋、单元都一致
								{
									// A later match in the loops overwrites these values, so the
									// last matching house and device are the ones used.
									matchwithBlueName = BlueName; // 匹配的蓝牙设备
									DoorNum = choose_HouseList.get(i).getDoorNum();

									System.out.println("1111" + "3333匹配到的DoorNum是:---"
											+ DoorNum);

									// Marks the row so getView shows the matched icon once the
									// adapter is rebuilt.
									choose_HouseList.get(i).setImageTag(1);

									Connect_Device = mLeDevices.get(j);

									System.out
									.println("1111Connect_Device.getName():--"
											+ Connect_Device.getName());

									// The AsyncTask rebuilds the adapter in onPostExecute so the
									// changed icon is displayed.
									new Thread()
									{
										public void run()
										{
											new AnotherTask().execute("JSON");
										}
									}.start();
									// Stops checking further devices for this house only; the
									// outer loop keeps going through the remaining houses.
									break;
								}
							}
						}

					}

				}

			}
		}
	}

	/*
	 * 连接设备通知发送数据
	 */
	private void Connect_Bluetooth_Message(BluetoothDevice matchsdevice)
	{

		// Any earlier GATT client is disconnected and closed before a new one is opened, so only
		// one connection is kept.
		if (mBluetoothGatt != null)
		{
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			System.out.println("1111mBluetoothGatt.close()");
		}

		String deviceName = matchsdevice.getName(); // 当前的蓝牙设备的名字转为String，取出串门号
		// A device with a null name, or one without the marker, is ignored; in that case
		// isDiscontented stays false and no callback resets it.
		if (deviceName != null)
		{
			if (deviceName.contains("FJCLE"))
			{
				bluetoothAdapter.stopLeScan(mLeScanCallback); // 停止扫描
				// autoConnect is false, so this is a direct connection attempt whose outcome
				// arrives in mGattCallback.
				mBluetoothGatt = matchsdevice.connectGatt(
						getApplicationContext(), false, mGattCallback);
				System.out.println("11112222连接蓝牙");
			}
		}

	}

	/*
	 * 蓝牙连接回调，在连接成功之后发现服务。
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback()
	{
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState)
		{
			// Runs on every state change, whether connected or disconnected, so shaking is enabled
			// again after each connection attempt ends.
			shakeListener.start();//当蓝牙状体发生变化时重新获取连接摇一摇的监听。

			System.out.println("1111=======status:" + status + ",newState="
					+ newState);
			// Resetting here lets the next shake or poll try again after either outcome.
			isDiscontented = true;

			if (newState == BluetoothProfile.STATE_CONNECTED) // 连接成功调用该发现服务
			{
				System.out.println("11112222连接蓝牙成功");
				gatt.discoverServices();

				// Once a connection is made, the proximity poll stops and does not start again
				// within this screen.
				handler.removeCallbacks(runnableTime);

			} else if (newState == BluetoothProfile.STATE_DISCONNECTED)
			{
				System.out.println("1111连接蓝牙失败");
				// On disconnect the scan restarts, so the device can be found and matched again.
				bluetoothAdapter.startLeScan(mLeScanCallback);

				// The catch also covers a null Connect_Device and any failure inside removeBond,
				// and only logs it.
				try
				{
					gatt.disconnect();
					gatt.close();

					ClsUtils.removeBond(Connect_Device.getClass(),
							Connect_Device);
					System.out.println("1111蓝牙连接失败  取消配对");

				} catch (Exception e)
				{
					System.out.println("1111蓝牙连接失败  取消配对==" + e.toString());
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) //发现服务时回调，通过发现的服务找到Characteristic，然后获取数据。
		{
			// The service lookup uses mBluetoothGatt, the client stored by
			// Connect_Bluetooth_Message, rather than the gatt argument.
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				System.out.println("11112222找到服务了");
				mBluetoothGattService = mBluetoothGatt // 通过UUID 找到门禁蓝牙服务。
						.getService(UUID
								.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));

				if (mBluetoothGattService != null)
				{
					// The write goes to the characteristic with the 0000ffe3 UUID inside the
					// 0000ffe1 service; nothing is sent if that service is missing.
					BluetoothGattCharacteristic gattWriteCharacteristic = mBluetoothGattService
							.getCharacteristic(UUID
									.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"));
					characteristicSendData(gattWriteCharacteristic); // 向门禁蓝牙发送开门数据

				}
			}
			else
			{
				System.out.println("1111onServicesDiscovered received: "
						+ status);
			}
		}

		/*
		 * 手机向门禁写数据成功后的回调
		 */
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status)
		{

			// Runs for every status, failed ones included, and always tears down the connection
			// below.
			System.out.println("1111--------write success----- status:"
					+ status);

			System.out.println("1111--------write success----- WriteType:"
					+ characteristic.getWriteType());
			System.out.println("1111onCharacteristicWrite---写入成功:--");

			try
			{
				// mBluetoothSocket is only closed if it has been set; nothing in this class
				// assigns it.
				if (mBluetoothSocket != null)
				{
					mBluetoothSocket.close();
				}

			} catch (IOException e)
			{
				e.printStackTrace();
			}

			/*
			 * 写完数据后断开连接并取消配对
			 */
			gatt.disconnect();
			// Once the payload is written the link is closed and the bond removed, so the next
			// open starts from a fresh connection.
			gatt.close();
			try
			{
				ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// Re-arms the shake and poll paths for the next opening.
			isDiscontented = true;
		}

	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Releases everything the screen started: the GATT client, the bond, the scan, the shake
		// listener, the poll, the scan timeout and the state receiver.
		if (mBluetoothGatt != null)
		{
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			System.out.println("1111 onDestroy mBluetoothGatt.close()");
		}

		try
		{
			// Throws and is caught when no device ever matched, because Connect_Device is then
			// null.
			ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		bluetoothAdapter.stopLeScan(mLeScanCallback);

		shakeListener.stop();
		handler.removeCallbacks(runnableTime);
		// Passing null removes every callback and message on mHandler, including the pending scan
		// timeout.
		mHandler.removeCallbacksAndMessages(null);
		// The receiver was registered on mContext, so it must be unregistered on that same
		// context.
		mContext.unregisterReceiver(mReceiver);

	}

	/**
	 * Walks every characteristic of every service and, for each one whose UUID matches 0000ffe3,
	 * builds the same frame as characteristicSendData and writes it right away, without the 500 ms
	 * delay.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices)
	{
		// 解析出手机有哪些服务
		System.out.println("1111解析出有哪些服务 displayGattServices:--" + gattServices);
		// A null list returns at once; an empty list simply skips the loop.
		if (gattServices == null)
			return;
		String uuid = null;

		// Loops through available GATT Services.
		for (BluetoothGattService gattService : gattServices)
		{

			List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			System.out.println("1111displayGattServices--gattCharacteristics:--"
					+ gattCharacteristics);
			// Loops through available Characteristics.
			for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics)
			{

				// The comparison ignores case, so an upper-case UUID string also matches.
				uuid = gattCharacteristic.getUuid().toString();
				if (uuid.equalsIgnoreCase("0000ffe3-0000-1000-8000-00805f9b34fb"))
				{
					BluetoothGattCharacteristic gattWriteCharacteristic = mBluetoothGattService
							.getCharacteristic(UUID
									.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"));
					System.out.println("1111displayGattServices--characteristic :--");

					System.out.println("1111data" + "datadd000000000000:--"
							+ data.length());
					System.out.println("1111data:--" + data);

					// The frame is rebuilt from the current data string on every matching
					// characteristic.
					StringBuffer sb = new StringBuffer(data);

					// The frame is 20 bytes: 0xdd, then the packed bytes, the XOR checksum and
					// 0xdd again; unused trailing bytes stay 0.
					byte byteAsc[] = new byte[20];

					byteAsc[0] = (byte) 0xdd;

					int temp = 1;
					int checkCode = 0;
					// The first two characters and the last four of data are skipped; the hex
					// pairs between them are packed into bytes 1, 2, 3 and so on.
					for (int i = 2; i < sb.length() - 4; i += 2)
					{
						String strvalue = sb.substring(i, i + 2);
						int intVal = Integer.parseInt(strvalue, 16);
						byteAsc[temp] = (byte) (intVal & 0xff);
						temp++;
						checkCode = checkCode ^ intVal;

					}
					// The checksum and closing 0xdd go right after the last packed byte, not at
					// fixed positions.
					byteAsc[temp] = (byte) (checkCode & 0xff);
					byteAsc[temp + 1] = (byte) 0xdd;

					System.out.println("1111byteAsc[j]:--" + byteAsc[temp + 1]);

					String hexString = Integer.toHexString(checkCode);

					System.out.println("1111hexString:--" + hexString);

					System.out.println("1111发送的数据是:--" + byteAsc);

					// setValue only stores the bytes locally; the write itself happens in
					// wirteCharacteristic.
					gattWriteCharacteristic.setValue(byteAsc);

					wirteCharacteristic(gattWriteCharacteristic);
					try
					{
						outputStream.flush();
					} catch (IOException e)
					{
						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * Returns null when no GATT client exists, and otherwise the services the client has
	 * discovered.
	 */
	public List<BluetoothGattService> getSupportedGattServices()
	{
		if (mBluetoothGatt == null)
			return null;
		return mBluetoothGatt.getServices();
	}

	/*
	 * Service/Characteristic数据发送方法
	 */
	private void characteristicSendData(BluetoothGattCharacteristic gattWriteCharacteristic)
	{

		// 写数据
		System.out.println("1111displayGattServices--characteristic :--");

		// Reads the data string built in BlueToothCodeSet; a null data would throw here.
		System.out.println("1111data" + "datadd000000000000:--" + data.length());
		System.out.println("1111data:--" + data);

		// Same encoding as BlueToothCodeSet, but into a new local array rather than the byteAsc
		// field.
		StringBuffer sb = new StringBuffer(data);

		// Twenty bytes hold at most 17 packed pairs plus the checksum and the two 0xdd markers, so
		// data may be at most 40 characters; at 42 characters the closing marker would land at
		// index 20 and throw ArrayIndexOutOfBoundsException.
		byte byteAsc[] = new byte[20];

		byteAsc[0] = (byte) 0xdd;

		int temp = 1;
		int checkCode = 0;
		// Worked example: for a 36-character data string the loop runs for i = 2 up to 30, packing
		// 15 bytes into indexes 1–15, so the checksum goes in index 16 and 0xdd in index 17. Any
		// non-hex pair makes parseInt throw NumberFormatException.
		for (int i = 2; i < sb.length() - 4; i += 2)
		{
			String strvalue = sb.substring(i, i + 2);
			int intVal = Integer.parseInt(strvalue, 16);
			byteAsc[temp] = (byte) (intVal & 0x00ff);
			temp++;
			checkCode = checkCode ^ intVal;
		}
		// The checksum is the XOR of all packed bytes; for the pairs "12" and "34" it is 0x12 ^
		// 0x34 = 0x26.
		byteAsc[temp] = (byte) (checkCode & 0xff);
		byteAsc[temp + 1] = (byte) 0xdd;

		System.out.println("1111byteAsc[j]:--" + byteAsc[temp + 1]);

		String hexString = Integer.toHexString(checkCode);

		System.out.println("1111hexString:--" + hexString);

		System.out.println("1111发送的数据是:--" + byteAsc);

		gattWriteCharacteristic.setValue(byteAsc);
		// The write is handed to a background thread that waits 500 ms first.
		write(gattWriteCharacteristic);

	}

	/*
	 * Service/Characteristic数据通知发送
	 */
	private void write(final BluetoothGattCharacteristic gattWriteCharacteristic)
	{
		// The write runs off the callback thread; this thread only sleeps and then calls
		// wirteCharacteristic.
		new Thread()
		{
			@Override
			public void run()
			{
				super.run();
				// 等待0.5秒
				try
				{
					// If the sleep is interrupted, the trace is printed and the write still goes
					// ahead.
					Thread.sleep(500);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				wirteCharacteristic(gattWriteCharacteristic);
			}
		}.start();

	}

	/*
	 * 写入开门数据；写入失败时断开连接并取消配对
	 */
	public void wirteCharacteristic(
			BluetoothGattCharacteristic gattWriteCharacteristic)
	{
		// Called from the background thread started in write and directly from
		// displayGattServices.
		System.out.println("1111wirteCharacteristic运行了");
		// Scanning and shake detection restart before the write, even when the checks below return
		// early.
		bluetoothAdapter.startLeScan(mLeScanCallback); // 调用LeScanCallback
		shakeListener.start();//当蓝牙状体发生变化时重新获取连接摇一摇的监听。

		// With no adapter or no GATT client nothing is sent and the connection is left as it is.
		if (bluetoothAdapter == null || mBluetoothGatt == null)
		{
			System.out.println("1111数据不为空发送失败");
			return;
		}

		// The result only says whether the write was queued; when it was, onCharacteristicWrite
		// runs once it finishes.
		iscode = mBluetoothGatt.writeCharacteristic(gattWriteCharacteristic);
		matching = "0";
		// Success leaves teardown to onCharacteristicWrite; failure disconnects and removes the
		// bond right here.
		if (iscode)
		{
			// 写入完成后在 onCharacteristicWrite 中断开连接并取消配对
			System.out.println("11112222发送数据成功，等待写入回调");

		} else
		{

			System.out.println("11112222发送数据失败断开连接");
			try
			{
				// The catch below also absorbs a null Connect_Device in the removeBond call.
				if (mBluetoothGatt != null)
				{
					mBluetoothGatt.disconnect();
					mBluetoothGatt.close();
				}

				// 取消配对
				ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
				System.out.println("11112222发送数据失败断开连接  取消配对");

			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		// Cancels classic discovery if it is running; LE scanning started above is not affected.
		if (bluetoothAdapter != null)
		{
			if (bluetoothAdapter.isDiscovering())
			{
				bluetoothAdapter.cancelDiscovery();
			}

		}

	}

	private String Cloud_Url;
	/**
	 * Together with Message and Info, these hold the top-level fields of the latest cloud reply.
	 */
	private String Code;	//门禁在云端的匹配信息
	private String Message; //门禁在云端的匹配结果
	private String Info; //门禁在云端的匹配结果
	private String sethtmlStr;
	private Communitys communityslist;
	private Community communitylist;
	private Houses houseslist;
	/**
	 * Result of the latest writeCharacteristic call.
	 */
	private boolean iscode;

	/*
	 * 根据地址获取有关门禁所有信息的Json字符串
	 */
	private void get_Cloud_Json()
	{

		// The URL is the cloud base, then "tel/", the logged-in username, then "/community".
		Cloud_Url = AppConstant.Macro_Cloud_Url + "tel/"
				+ AppConstant.getUsername() + "/community";

		System.out.println("1111Cloud_Url:--" + Cloud_Url);

		// A new client is built for each call; the request is a plain GET.
		OkHttpClient okHttpClient = new OkHttpClient();

		final Request request = new Request.Builder().url(Cloud_Url).build();
		Log.i("get_Cloud_Json", "创建一个Request");

		Call call = okHttpClient.newCall(request);
		Log.i("get_Cloud_Json", "向服务器发送出去了");

		// enqueue runs the request in the background and calls back on an OkHttp thread, not on
		// the main thread.
		call.enqueue(new Callback()
		{

			// Reading the body as a string loads the whole reply into memory.
			public void onResponse(Response arg0) throws IOException
			{

				String htmlStr = arg0.body().string();
				// CR and LF characters are removed before parsing.
				sethtmlStr = htmlStr.replaceAll("\r|\n", "");

				System.out.println("1111get_Cloud_Json--htmlStr--" + htmlStr);
				System.out.println("1111get_Cloud_Json--sethtmlStr--"
						+ sethtmlStr);
				System.out.println("1111get_Cloud_Json--htmlStr.length()--"
						+ htmlStr.length());

				// A JSONException from a missing key or bad JSON stops parsing and is only
				// printed, so the saved list stays unchanged.
				try
				{
					parser_Cloud_Json(sethtmlStr);
					System.out.println("1111发送给解析对象--htmlStr--" + sethtmlStr);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}

			// A network failure is ignored, and the list loaded from local storage stays in use.
			@Override
			public void onFailure(Request arg0, IOException arg1)
			{

			}
		});

	}
	
	/*
	 * 根据Json字符串，保存住宅信息到集合中
	 */
	public void parser_Cloud_Json(String htmlStr) throws JSONException
	{
		System.out.println("1111方法parserJson执行了");

		// getString throws JSONException when "code", "message" or "info" is missing.
		JSONObject jo = new JSONObject(htmlStr);
		Code = jo.getString("code");
		Message = jo.getString("message");
		Info = jo.getString("info");

		System.out.println("1111Code-" + Code + "-" + "Message-" + Message);


			// "info" is read as a string and parsed again, so it may arrive either as a nested
			// object or as JSON text.
			JSONObject joInfo = new JSONObject(Info);
			// Within "info", "communitys" must be an array; each element carries a "community"
			// entry that holds community fields and a "houses" array.
			JSONArray jsonArray = joInfo.getJSONArray("communitys");

			communityslist = new Communitys();

			// Stores the number of communities in the static About.Size.
			About.Size = jsonArray.length();

			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject communitys = (JSONObject) jsonArray.get(i);

				String communitydata = communitys.getString("community");
				JSONObject jocommunity = new JSONObject(communitydata);


				communitylist = new Community();

				communitylist.setAreaCode(jocommunity.getString("areaCode"));
				communitylist.setCommunityId(jocommunity.getString("communityId"));
				communitylist.setCommunityImage(jocommunity
						.getString("communityImage"));
				communitylist.setCommunityName(jocommunity
						.getString("communityName"));
				communitylist.setCommunityNum(jocommunity
						.getString("communityNum"));

				// One community is appended per element, so communityList.get(i) in the log and
				// name code below refers to the current community.
				communityslist.communityList.add(communitylist);

				JSONArray userdatas = jocommunity.getJSONArray("houses");

				for (int j = 0; j < userdatas.length(); j++)
				{

					JSONObject userhouse = (JSONObject) userdatas.get(j);
					// Every house is recorded in the community model, whether its review value is
					// "1" or not.
					houseslist = new Houses();

					houseslist.setBuilding(userhouse.getString("building"));
					houseslist.setDoorNum(userhouse.getString("doorNum"));
					houseslist.setHouse(userhouse.getString("house"));
					houseslist.setHouseId(userhouse.getString("houseId"));
					houseslist.setHouseName(userhouse.getString("houseName"));
					houseslist.setReview(userhouse.getString("review"));
					houseslist.setUnit(userhouse.getString("unit"));
					// Each house is tagged with its parent's communityId so it can be matched
					// later without the community.
					houseslist.setCommunityID(jocommunity.getString("communityId"));

					communitylist.housesList.add(houseslist);

					System.out
					.println("1111保存到用户选择的数组中:--"
							+ communityslist.communityList.get(i).housesList
							.get(j).getBuilding()
							+ "----"
							+ communityslist.communityList.get(i).housesList
							.get(j).getDoorNum()
							+ "----"
							+ communityslist.communityList.get(i).housesList
							.get(j).getHouse()
							+ "----"
							+ communityslist.communityList.get(i).housesList
							.get(j).getHouseId()
							+ "----"
							+ communityslist.communityList.get(i).housesList
							.get(j).getHouseName()
							+ "----"
							+ communityslist.communityList.get(i).housesList
							.get(j).getUnit()
							+ "----"
							+ communityslist.communityList.get(i).housesList
							.get(j).getReview());

			
			// 如果云端返回的数据中，review模块信息为1 ，直接将用户名下的模块数据保存到已选择的对象中
			if (userhouse.getString("review").equals("1"))
			{
				// Only houses whose review is "1" become Choose_House rows.
				choose_House = new Choose_House();

				choose_House.setCommunityId(jocommunity.getString("communityId"));
				choose_House.setCommunityName(jocommunity.getString("communityName"));

				choose_House.setHouseID(userhouse.getString("houseId"));
				choose_House.setBuilding(userhouse.getString("building"));
				choose_House.setUnit(userhouse.getString("unit"));
				choose_House.setHouse(userhouse.getString("house"));
				// The display name joins the community name, building plus "幢" and unit plus "单元";
				// e.g. community "A", building "3", unit "2" gives "A3幢2单元".
				choose_House
						.setHouseName(communityslist.communityList.get(i)
								.getCommunityName()
								+ communityslist.communityList.get(i).housesList
										.get(j).getBuilding()
								+ "幢"
								+ communityslist.communityList.get(i).housesList
										.get(j).getUnit() + "单元");
				choose_House.setDoorNum(userhouse.getString("doorNum"));

				// New rows start as unmatched (tag 0) until a scan match sets 1.
				choose_House.setImageTag(0);

				// Rows go into choose_HouseListone, which is never cleared here, so each parse
				// appends to what earlier parses left.
				choose_HouseListone.add(choose_House);

			}
			}
			}

		// getSingle keeps the first of each set of equal entries, so this dedup relies on
		// Choose_House.equals.
		choose_HouseList = getSingle(choose_HouseListone); // 去重设置分植为1的

		// The list is saved before the refresh so the next start can show it before any network
		// reply arrives.
		saveArrayList(choose_HouseList);
		// Runs on an OkHttp thread; the AsyncTask's onPostExecute rebuilds the list view on the
		// main thread.
		new Thread()
		{
			public void run()
			{
				new AnotherTask().execute("JSON");
			}
		}.start();
	}

	/*
	 * 将服务器住宅信息集合保存到本地数据
	 */
	private void saveArrayList(ArrayList<Choose_House> datalist)
	{
		Gson gson = new Gson();
		String datastr = gson.toJson(datalist);
		// Written under key "User_Home" in the "SearchDataList" preferences, which
		// getSearchArrayList reads back.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"SearchDataList", mContext.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		System.out.println("1111choose_HouseList saveArrayList集合大小是:--"
				+ datalist.size());
		editor.putString("User_Home", datastr);
		// commit writes synchronously and blocks until the data is stored.
		editor.commit();
		System.out.println("1111choose_HouseList 您已经保存成功");
	}

	/*
	 * 根据本地保存的信息获取本地的住宅信息集合
	 */
	public void getSearchArrayList(Context context)
	{

		// Reads the JSON that saveArrayList wrote; with nothing stored the current list is left
		// unchanged.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"SearchDataList", context.MODE_PRIVATE);
		String datalist = sharedPreferences.getString("User_Home", "");
		if (datalist != "")
		{
			System.out.println("1111choose_HouseList 得到的Json数据不为空");

			// The TypeToken keeps the element type, so Gson builds Choose_House objects instead of
			// generic maps.
			Gson gson = new Gson();
			List<Choose_House> choose_HouseList_Local_List = gson.fromJson(datalist,
					new TypeToken<List<Choose_House>>() {
					}.getType());

			if (choose_HouseList_Local_List.size() > 1)
			{
				System.out.println("1111choose_HouseList peopleList:--"
						+ choose_HouseList_Local_List.get(1).getBuilding());
			}

			// Replaces the list in use with the loaded one, including any image tags saved with
			// it.
			choose_HouseList = (ArrayList<Choose_House>) choose_HouseList_Local_List;

			// Triggers a list refresh so the loaded rows appear.
			new Thread()
			{
				public void run()
				{
					new AnotherTask().execute("JSON");
				}
			}.start();
		}

	}

	/**
	 * Returns a new list that keeps the first of each group of equal elements, in their original
	 * order; the check runs in quadratic time and a null list throws.
	 */
	public static ArrayList getSingle(ArrayList list)
	{
		// 依赖元素的 equals() 判断重复
		ArrayList newList = new ArrayList();
		Iterator it = list.iterator();
		while (it.hasNext())
		{
			Object obj = it.next();
			// contains uses the elements' equals method.
			if (!newList.contains(obj))
			{
				newList.add(obj);
			}
		}
		return newList;
	}

	/**
	 * Used only to reach the main thread: doInBackground just returns its argument, and
	 * onPostExecute does the UI work.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			return params[0];
		}

		@Override
		protected void onPostExecute(String result)
		{
			// A new adapter is set each time, so the list view reads choose_HouseList from
			// scratch, including the matched icons.
			chooseAdapter = new ChooseAdapter(getApplicationContext());
			System.out.println("1111chooseAdapter:---更新设备");
			lv_bluetooth_door.setAdapter(chooseAdapter);
			chooseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The argument is a duration in milliseconds; onShake passes 500.
	 */
	private void onVibrator(long milliseconds)// 长度为毫秒
	{
		Vibrator vibrator = (Vibrator) getApplicationContext()
				.getSystemService(VIBRATOR_SERVICE);
		// If the first lookup returns null the lookup is tried once more, and a second null would
		// throw at vibrate.
		if (vibrator == null)
		{
			vibrator = (Vibrator) getApplicationContext()
					.getApplicationContext().getSystemService(VIBRATOR_SERVICE);
		}
		vibrator.vibrate(milliseconds);
	}

	/**
	 * Only state changes of the adapter are received; mReceiver handles them.
	 */
	private IntentFilter makeFilter()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		return filter;
	}

	/*
	 * 去除重复对象
	 */
	public static ArrayList removeDuplicates(ArrayList list)
	{
		// 依赖元素的 equals() 判断重复
		ArrayList newList = new ArrayList();
		// Same order-keeping dedup as getSingle; for BluetoothDevice elements, equality means the
		// same address.
		Iterator it = list.iterator();
		while (it.hasNext())
		{
			Object obj = it.next();
			if (!newList.contains(obj))
			{
				newList.add(obj);
			}
		}
		return newList;
	}

	/**
	 * 蓝牙发送开门数据的处理
	 */
	private void BlueToothCodeSet()
	{
		// The username is read as the phone number and a "0" is put in front of it.
		UserPhone = AppConstant.getUsername();
		UserPhone = 0 + UserPhone;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1 below.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		int hour = calendar.get(calendar.HOUR_OF_DAY);
		int minute = calendar.get(calendar.MINUTE);

		String mYear = String.valueOf(year); // 将其转换为字符串

		String mMonth = String.valueOf(month + 1);// 月份是从0开始的，所以要加1

		String mDay = String.valueOf(day);

		String mHour = String.valueOf(hour);

		String mMinute = String.valueOf(minute);

		// Each date part is padded to two digits, e.g. month index 2 gives "3" and then "03".
		if (mMonth.length() < 2)
		{
			mMonth = "0" + mMonth;
		}

		if (mDay.length() < 2)
		{
			mDay = "0" + mDay;
		}

		if (mHour.length() < 2)
		{
			mHour = "0" + mHour;
		}

		if (mMinute.length() < 2)
		{
			mMinute = "0" + mMinute;
		}

		String enabledate = "00";
		String enabletime = "00";

		if (enabledate.length() < 2)
		{
			enabletime = "0" + enabletime;
		}

		if (enabletime.length() < 2)
		{
			enabletime = "0" + enabletime;
		}
		// The date is four year digits plus two each for month and day, followed by "00" and "00":
		// 12 characters in all.
		Date = mYear + mMonth + mDay + enabledate + enabletime + ""; // 通过时间见拼接，组成创键时间
		// The payload is the phone number, the date, eight zeros and DoorNum; DoorNum is whatever
		// value it holds when this runs.
		data = UserPhone + Date + "00000000" + DoorNum; // 设置蓝牙发送的命令
		System.out.println("1111" + "整理完成的数据 data:--" + data);

		// Builds the same 0xdd-framed bytes as characteristicSendData, stored in the byteAsc
		// field.
		StringBuffer sb = new StringBuffer(data);

		// Same 20-byte limit: data longer than 40 characters makes the closing marker overflow the
		// array.
		byteAsc = new byte[20];

		byteAsc[0] = (byte) 0xdd;

		int temp = 1;
		int checkCode = 0;
		// The first two and last four characters are left out, and each hex pair between them
		// becomes one byte.
		for (int i = 2; i < sb.length() - 4; i += 2)
		{
			String strvalue = sb.substring(i, i + 2);
			int intVal = Integer.parseInt(strvalue, 16);
			byteAsc[temp] = (byte) (intVal & 0x00ff);
			temp++;
			checkCode = checkCode ^ intVal;
		}
		// The checksum is the XOR of all packed bytes, followed by the closing 0xdd.
		byteAsc[temp] = (byte) (checkCode & 0x00ff);
		byteAsc[temp + 1] = (byte) 0xdd;

		String hexString = Integer.toHexString(checkCode);

		System.out.println("1111发送的数据是:--" + byteAsc.toString());
	}

}
