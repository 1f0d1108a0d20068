/*
 * Opens a Bluetooth LE door controller by scanning nearby devices, matching their names against
 * the user's approved houses fetched from the cloud, and writing one framed command to the matched
 * device. onCreate registers an adapter-state receiver, starts the cloud request, enables the
 * adapter, starts a scan that stops after five minutes, loads the open mode from preferences and
 * then arms either the shake listener (mode 0) or a direct connect (mode 1). Scan results go
 * through Available_Bluetooth, which sets Connect_Device and DoorNum when a name's community,
 * building and unit fields match a house. A connection leads to service discovery, then
 * characteristicSendData writes the frame, and the write callback disconnects, closes and calls
 * ClsUtils.removeBond so the next attempt starts from scratch. mLeDevices, choose_HouseList,
 * Connect_Device, mBluetoothGatt and isDiscontented are shared by the UI thread, the scan and GATT
 * callbacks and the HTTP callback.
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
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇开蓝牙门锁
 * test
 */
@SuppressLint("NewApi")
public class Activity_Shake_Test extends Activity {
    /**
     * Open mode, "0" for shake and "1" for connecting as soon as a door is matched. It is copied
     * when the activity is constructed and read again in Connect_bluetooth, which runs after
     * Search_Bluetooth has copied the saved preference into AppConstant.Shake_Door_Select;
     * Available_Bluetooth also checks it on the first match.
     */
    private String connect = AppConstant.Shake_Door_Select;

    private LinearLayout ll_back;
    private TextView page_name;
    private ListView lv_bluetooth_door;
    private ShakeListener shakeListener;

    /**
     * Set in supportbluetooch before any other Bluetooth call in onCreate; every scan start and
     * stop in this class goes through this adapter.
     */
    public static BluetoothAdapter bluetoothAdapter;
    private BluetoothGattService mBluetoothGattService;
    /**
     * Current GATT connection. Connect_Bluetooth_Message closes any previous one before replacing
     * it, and onServicesDiscovered and wirteCharacteristic use this field rather than their gatt
     * argument.
     */
    private BluetoothGatt mBluetoothGatt = null;
    private BluetoothGattCharacteristic gattWriteCharacteristic;
    private BluetoothDevice devicebefor;
    private Handler BLEhandler;
    private BluetoothSocket mBluetoothSocket;
    private OutputStream outputStream;

    private ArrayList<BluetoothDevice> mLeDevices;
    /**
     * Last door device whose name matched an approved house. It stays null until the first match,
     * and both the shake handler and mode 1 do nothing while it is null.
     */
    private BluetoothDevice Connect_Device;

    /**
     * Frame built once by BlueToothCodeSet; the send paths build their own local frame from data
     * instead of reading this field.
     */
    private byte[] byteAsc;
    private int count = 0;
    private String holderhousename;
    private String Cloud_Url, Code, Message, Info, sethtmlStr;
    private ChooseAdapter chooseAdapter;
    private Context mContext;
    private BluetoothCode bluetoothCode;
    private Handler mHandler;
    private Runnable runnable;
    /**
     * 5 × 60 × 1000 = 300000 ms, the delay after which the runnable posted by Search_Bluetooth
     * stops the LE scan.
     */
    private static final long SCAN_PERIOD = 5 * 60 * 1000;
    private String matching = "0";
    /**
     * data is the digit string BlueToothCodeSet assembles from UserPhone, Date, eight zeros and
     * DoorNum, and every send path encodes it; DoorNum is overwritten by Available_Bluetooth on
     * each match.
     */
    private String UserPhone, Date, data, DoorNum;
    private Boolean mScanning;
    private Houses houseslist;
    private Communitys communityslist;
    private Community communitylist;
    private Choose_House choose_House;
    /**
     * choose_HouseListone collects every approved house from each parse; choose_HouseList is its
     * de-duplicated copy that Available_Bluetooth matches scanned names against.
     */
    private ArrayList<Choose_House> choose_HouseList, choose_HouseListone, choose_HouseListtwo;
    private ArrayList<ImageView> Imagelist;
    private MyBtReceiver myBtReceiver;
    /**
     * Holds the full name of the most recently matched device.
     */
    private String matchwithBlueName = "";
    private String TAG = "Activity_Shake_Door";
    private String bluetoothStatus = "off";
    private boolean iscode;
    /**
     * Guards against overlapping connects: the shake handler clears it before connecting, and
     * onConnectionStateChange and onCharacteristicWrite set it back to true.
     */
    private boolean isDiscontented = true;
    private static final int REQUEST_ENABLE_BT = 2;
    private boolean createBond;

    /**
     * Order matters here: the receiver is registered before Bluetooth is enabled so the STATE_ON
     * broadcast restarts scanning, Search_Bluetooth loads the open mode before Connect_bluetooth
     * reads it, and BlueToothCodeSet fills data before the scan results, which reach
     * Available_Bluetooth on the UI thread, can start a connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView and its layout set with
        // setFeatureInt afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shake_door);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
        shakeListener = new ShakeListener(Activity_Shake_Test.this);//声明摇一摇对象
        initView();
        initData();

        mContext = getApplicationContext();
        mContext.registerReceiver(mReceiver, makeFilter());
        // The HTTP request finishes later in the OkHttp callback, so choose_HouseList is empty at
        // first and scan results that arrive before it match no house.
        new Thread() {
            public void run() {
                get_Cloud_Json();
            }
        }.start();
        // Besides checking support, the call stores bluetoothAdapter, which openbluetooch and
        // Search_Bluetooth use next.
        supportbluetooch();//判断是否支持此功能
        openbluetooch();//开启蓝牙
        Search_Bluetooth();//搜索周边低功耗蓝牙
        StartTime();
        Connect_bluetooth();//连接蓝牙
        BlueToothCodeSet();//安防和 开门器 默认码
    }

    /**
     * 创建清空已发现设备的任务
     */
    private void StartTime() {
        // Creates BLEhandler and a runnable that empties mLeDevices when it runs; this method only
        // prepares them, so the list is cleared only once the runnable is posted.
        BLEhandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                System.out.println("1111定时器");
                mLeDevices.clear();
                System.out.println("1111定时器 mLeDevices.size():--" + mLeDevices.size());
            }
        };
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs before Search_Bluetooth starts the scan, because the scan callback and
        // Available_Bluetooth read mLeDevices and choose_HouseList immediately.
        choose_HouseList = new ArrayList<Choose_House>();
        choose_HouseListone = new ArrayList<Choose_House>();
        choose_HouseListtwo = new ArrayList<Choose_House>();
        Imagelist = new ArrayList<ImageView>();
        chooseAdapter = new ChooseAdapter(getApplicationContext());
        bluetoothCode = new BluetoothCode();

        mLeDevices = new ArrayList<BluetoothDevice>();
    }

    /* 初始化组件 */
    private void initView() {
        page_name = (TextView) findViewById(R.id.page_name);
        page_name.setText("摇一摇开门");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_bluetooth_door = (ListView) findViewById(R.id.lv_bluetooth_door);
        lv_bluetooth_door.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 连接蓝牙 开门
     */
    private void Connect_bluetooth() {
        // Re-reads the mode so the value copied from preferences by Search_Bluetooth takes effect;
        // a value other than "0" or "1" takes neither branch, leaving no way to open.
        connect = AppConstant.Shake_Door_Select;
        if (connect.equals("0")) {
            shakeListener.start();
            //连接蓝牙 通过摇一摇
            shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                public void onShake() {
                    onVibrator(500);
                    System.out.println("11112222摇动了");
                    // No matched device means there is nothing to open, and a false flag means an
                    // attempt is already running, so repeated shakes during one connection are
                    // ignored.
                    if (Connect_Device != null && isDiscontented) {
                        isDiscontented = false;
                        // Scanning and the shake listener are paused for the attempt;
                        // onConnectionStateChange re-arms the listener and restarts scanning on
                        // disconnect.
                        bluetoothAdapter.stopLeScan(mLeScanCallback);// 停止扫描新设备
                        shakeListener.stop();
                        Connect_Bluetooth_Message(Connect_Device);
                    }
                }
            });
        } else if (connect.equals("1")) {
            // Connects at once if a device is already matched; otherwise Available_Bluetooth calls
            // this method again on the first match.
            shakeListener.stop();
            //直接连接已匹配的蓝牙设备
            if (Connect_Device != null)
                Connect_Bluetooth_Message(Connect_Device);
        }
    }

    /**
     * 判断此设备是否支持蓝牙功能
     *
     * @return 支持低功耗蓝牙且蓝牙已开启
     */
    private boolean supportbluetooch() {
        // Returns true only when the LE feature is reported, a BluetoothManager is available and
        // its adapter exists and is enabled; bluetoothAdapter is stored even when the result is
        // false.
        final BluetoothManager bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
        System.out.println("1111supportbluetooch");
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            final BluetoothManager bluetoothManager1 = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager1 != null) {
                bluetoothAdapter = bluetoothManager1.getAdapter();
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    // 支持
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 开启蓝牙
     */
    private void openbluetooch() {
        // Marks BlueToothType as "1" and asks the adapter to turn on; that completes
        // asynchronously, and mReceiver restarts the scan when STATE_ON arrives.
        AppConstant.BlueToothType = "1";
        bluetoothAdapter.enable();
    }

    /**
     * 搜索蓝牙设备
     */
    private void Search_Bluetooth() {

        // 300s 后停止扫描
        mHandler = new Handler();
        // If the activity ends first, onDestroy's removeCallbacksAndMessages(null) cancels this
        // pending stop.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }, SCAN_PERIOD);
        // 开启搜索低功耗蓝牙设备
        UUID[] mUuid = {UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")};
        // The scan is started without the UUID array above, so every advertising LE device reaches
        // mLeScanCallback and name filtering happens in Available_Bluetooth.
        bluetoothAdapter.startLeScan(mLeScanCallback);
        // 用户选择那种蓝牙开门 ：0.摇一摇 1.点击 默认摇一摇
        SharedPreferences user = getSharedPreferences("User", Activity.MODE_PRIVATE);
        String Sh_Share_Bluetooth = user.getString("Sh_Share_Bluetooth", "");
        // An empty saved value means no choice was stored and shake mode "0" is used; any other
        // stored string is copied unchanged.
        if (Sh_Share_Bluetooth.isEmpty()) {
            AppConstant.Shake_Door_Select = "0";
        } else {
            AppConstant.Shake_Door_Select = Sh_Share_Bluetooth;
        }

    }

    /**
     * 去掉重复蓝牙 mac 地址
     *
     * @param bluetoothDevice
     * @return
     */
    private boolean isSameDevice(BluetoothDevice bluetoothDevice) {
        // Linear search by equals over all devices already listed, so the cost grows with the
        // list.
        for (BluetoothDevice device : mLeDevices) {
            if (device.equals(bluetoothDevice)) {
                return true;
            }
        }
        return false;
    }

    // Device scan callback.  搜索低功耗蓝牙  回调
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {

            // Runs for every advertisement, so the same device is reported repeatedly while the
            // scan lasts.
            System.out.println("1111蓝牙回调处理设备名称:--" + device.getName() + "   蓝牙地址:--" + device.getAddress());
            //实现回调
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //UI线程
                System.out.println("11112222Android 5.0 及以上");
                // On the main looper a device is added only if not already listed, and a list
                // refresh is queued; Available_Bluetooth runs for every result either way so a
                // device seen again can still be matched.
                if (isSameDevice(device)) {
                } else {
                    mLeDevices.add(device);

                    System.out.println("1111isSameDevice:--");
                    //加载数据
                    new Thread() {
                        public void run() {
                            // AnotherTask's only effect is re-creating the list adapter in
                            // onPostExecute so the new device appears in the list.
                            new AnotherTask().execute("JSON");
                        }
                        ;
                    }.start();
                }
                Available_Bluetooth(device);
            } else {
                //非UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Off the main thread the work is posted to the UI thread, where the
                        // device is added without the duplicate check; Available_Bluetooth
                        // de-duplicates the list for names containing FJCLE.
                        mLeDevices.add(device);
                        Available_Bluetooth(device);
                        System.out.println("11112222Android 5.0 以下");
                    }
                });
            }


        }
    };

    /**
     * 判断此蓝牙设备 是否是用户拥有的
     *
     * @param device
     */
    private void Available_Bluetooth(BluetoothDevice device) {
        System.out.println("1111deviceAll:--" + device);
        String deviceName = device.getName();
        System.out.println("1111deviceName:--" + deviceName);
        String deviceAddress = device.getAddress();
        // 配对状态 10：未配对，12：已配对
        String bluetoothState = device.getBondState() + "";
        String deviceUuids = device.getUuids() + "";
        if (device.getName() == null) {
            System.out.println("1111onLeScan device.getName():--为空");
        } else if (device.getName().contains("FJCLE")) {
            System.out.println("1111onLeScan device.getName():--" + device.getName());
            mLeDevices.add(device);
            // removeDuplicates returns a new list, so mLeDevices is replaced rather than edited,
            // keeping first occurrences in order; the adapter reads the field on each call and
            // sees the new list.
            mLeDevices = removeDuplicates(mLeDevices);
            System.out.println("1111choose_HouseList.size():--" + choose_HouseList.size() + "mLeDevices.size():--" + mLeDevices.size());
            // Every approved house is compared with every listed device, and later houses
            // overwrite DoorNum and Connect_Device, so the last matching house in list order wins.
            for (int i = 0; i < choose_HouseList.size(); i++) {
                for (int j = 0; j < mLeDevices.size(); j++) {
                    String DoorBuilding = choose_HouseList.get(i).getBuilding();
                    String DoorUnit = choose_HouseList.get(i).getUnit();
                    String DoorCommunityId = choose_HouseList.get(i).getCommunityId();
                    // Pads a one-character community id to two so it compares with the two
                    // characters cut from the name, e.g. "5" becomes "05".
                    if (DoorCommunityId.length() == 1) {
                        DoorCommunityId = "0" + DoorCommunityId;
                    }
                    String BlueName = mLeDevices.get(j).getName();
                    System.out.println("1111BlueName:--" + BlueName);
                    // A device without a name ends the device loop for this house, so devices
                    // listed after it are not checked against this house.
                    if (BlueName == null) {
                        break;
                    } else if (BlueName.length() > 18) {
                        String Blue_CommunityId = BlueName.substring(10, 12);
                        String Blue_Building = BlueName.substring(12, 16);
                        String Blue_Unit = BlueName.substring(16, 18);
                        //判断是不是符合要求 社区id 楼栋 和 单元 三者相同
                        if (Blue_CommunityId.equals(DoorCommunityId) && DoorBuilding.equals(Blue_Building) && DoorUnit.equals(Blue_Unit)) {
                            //获取到蓝牙名称
                            matchwithBlueName = BlueName;
                            //发送对应的 doornum 蓝牙开门
                            DoorNum = choose_HouseList.get(i).getDoorNum();
                            System.out.println("1111匹配到的DoorNum是:---" + DoorNum);
                            // Flags the house as matched; the parser gives every new house tag 0.
                            choose_HouseList.get(i).setImageTag(1);
                            // Only the change from no device to a device, in mode 1, calls
                            // Connect_bluetooth; later matches only replace Connect_Device without
                            // reconnecting.
                            boolean firstMatch = Connect_Device == null;
                            Connect_Device = mLeDevices.get(j);
                            if (firstMatch && connect.equals("1")) {
                                Connect_bluetooth(); // 靠近开门：匹配到门禁后连接
                            }
                            System.out.println("1111Connect_Device.getName():--" + Connect_Device.getName());
                            new Thread() {
                                public void run() {
                                    new AnotherTask().execute("JSON");
                                }
                                ;

                            }.start();
                            // Stops checking further devices for this house once one matches; the
                            // outer loop continues with the next house.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 去掉重复的设备
     *
     * @param list
     * @return
     */
    public static ArrayList removeDuplicates(ArrayList list) {
        // Keeps the first occurrence of each element in original order; contains relies on equals,
        // and for n elements this takes O(n²) comparisons.
        ArrayList newList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (!newList.contains(obj)) {
                newList.add(obj);
            }
        }
        return newList;
    }

    /**
     * Builds data and the field frame byteAsc once, when onCreate calls it; a DoorNum set later by
     * Available_Bluetooth changes data only if this method runs again.
     */
    private void BlueToothCodeSet() {

        UserPhone = AppConstant.getUsername();
        // Prepends a 0 to the username, so an 11-character username becomes 12 characters.
        UserPhone = 0 + UserPhone;

        //设置安防、开锁密码
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String s_year = String.valueOf(year);
        String s_month = String.valueOf(month + 1);
        // Calendar.MONTH is zero-based, so index 2 plus 1 gives "3", padded to "03"; day 7
        // likewise becomes "07".
        s_month = s_month.length() < 2 ? "0" + s_month : s_month;
        String s_day = String.valueOf(day);
        s_day = s_day.length() < 2 ? "0" + s_day : s_day;
        String s_hour = String.valueOf(hour);
        s_hour = s_hour.length() < 2 ? "0" + s_hour : s_hour;
        String s_minute = String.valueOf(minute);
        s_minute = s_minute.length() < 2 ? "0" + s_minute : s_minute;
        // Date is the year, two-digit month and two-digit day followed by the fixed "0000", 12
        // characters with a four-digit year.
        Date = s_year + s_month + s_day + "00" + "00";
        //整理完成的数据
        data = UserPhone + Date + "00000000" + DoorNum;
        System.out.println("1111整理完成的数据 data:--" + data);
        //计算异或校验和
        StringBuffer stringBuffer = new StringBuffer(data);
        //根据密码转ASCII
        String hexString = "";
        //异或校验 和
        int checkhex = 0;
        byteAsc = new byte[20];
        byteAsc[0] = (byte) 0xdd;
        int k = 1;
        // Reads data two characters at a time from index 2 up to length − 4, parses each pair as
        // hex into one byte and XORs it into checkhex; the first two and last four characters are
        // not encoded. For 36 characters i runs 2, 4, …, 30, filling bytes 1–15. A pair that is
        // not hex makes parseInt throw NumberFormatException.
        for (int i = 2; i < stringBuffer.length() - 4; i += 2) {
            String hexs = stringBuffer.substring(i, i + 2);
            int checkInt = Integer.parseInt(hexs, 16);
            checkhex = checkhex ^ checkInt;
            byteAsc[k] = (byte) (checkInt & 0xff);
            k++;
        }
        // Frame layout is 0xdd, payload, XOR checksum, 0xdd; for 36 characters the checksum lands
        // at index 16 and the trailer at 17, with 18–19 left zero. The 20-byte array holds at most
        // 17 payload bytes, so data longer than 40 characters overruns it.
        byteAsc[k] = (byte) (checkhex & 0xff);
        k++;
        byteAsc[k] = (byte) 0xdd;
        hexString = Integer.toHexString(checkhex);
        System.out.println("1111发送的数据是:--" + byteAsc.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears everything down: closes the GATT link, unbonds, stops the scan and the shake
        // listener, cancels the pending five-minute stop and unregisters the receiver.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            System.out.println("1111 onDestroy mBluetoothGatt.close()");
        }
        try {
            // Connect_Device is still null if nothing matched; the resulting NullPointerException
            // is caught here along with any failure from removeBond.
            ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bluetoothAdapter.stopLeScan(mLeScanCallback);
        shakeListener.stop();//关闭摇一摇
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters from the same application context that registered the receiver in onCreate.
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * 连接蓝牙设备
     *
     * @param device
     */
    private void Connect_Bluetooth_Message(BluetoothDevice device) {
        // Closing the previous connection first keeps at most one GATT client held by this
        // activity.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();

            System.out.println("1111mBluetoothGatt.close()");
        }
        // Devices whose name is null or lacks FJCLE are not connected, and scanning keeps running
        // for them.
        if (device.getName() == null) {
        } else if (device.getName().contains("FJCLE")) {
            // 停止扫描
            bluetoothAdapter.stopLeScan(mLeScanCallback);
            // autoConnect false requests a direct connection attempt; all results arrive in
            // mGattCallback.
            mBluetoothGatt = device.connectGatt(getApplicationContext(), false, mGattCallback);
            System.out.println("11112222连接蓝牙");
        }
    }

    // 各种回调处理  连接蓝牙
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            // Every state change re-arms the shake listener and clears the busy flag, whether the
            // link came up or went down.
            shakeListener.start();
            System.out.println("1111=======status:" + status + ",newState=" + newState);

            isDiscontented = true;
            if (newState == BluetoothProfile.STATE_CONNECTED) {// 连接成功
                System.out.println("11112222连接蓝牙成功");
                // Discovery finishes in onServicesDiscovered, which looks up the service and sends
                // the frame.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {// 连接断开处理
                System.out.println("1111连接蓝牙失败");
                // On disconnect scanning resumes and the connection is closed and unbonded;
                // exceptions, including a null Connect_Device, are only logged.
                bluetoothAdapter.startLeScan(mLeScanCallback);
                try {
                    gatt.disconnect();
                    gatt.close();
                    ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);

                    System.out.println("1111蓝牙连接失败  取消配对");
                } catch (Exception e) {
                    System.out.println("1111蓝牙连接失败  取消配对" + e.toString());
                }
            }
        }

        // 牙服务是被发现连接成功后
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // 通过gatt服务，处理服务。以蓝牙UUID为例
            if (status == BluetoothGatt.GATT_SUCCESS) {// 根据获取的gatt连接，
                System.out.println("11112222找到服务了");
                // 找到Ble服务，通过UUID
                mBluetoothGattService = mBluetoothGatt
                        .getService(UUID
                                .fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                // Looks up the service through mBluetoothGatt, set when connectGatt returned; if
                // the service is absent nothing is written.
                if (mBluetoothGattService != null) {
                    // 找到可写入的特征，通过UUID
                    BluetoothGattCharacteristic gattWriteCharacteristic = mBluetoothGattService.getCharacteristic(UUID
                            .fromString("0000ffe3-0000-1000-8000-00805f9b34fb"));
                    //发送
                    characteristicSendData(gattWriteCharacteristic);

                }
            } else {
                System.out.println("1111onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            // Runs whatever the status: the link is torn down after each write, success or
            // failure, and the flag is reset so the next shake can connect again.
            System.out.println("1111--------write success----- status:" + status);
            System.out.println("1111--------write success----- WriteType:" + characteristic.getWriteType());
            System.out.println("1111onCharacteristicWrite---写入成功:--");

            //写完数据立即断开连接
            try {
                if (mBluetoothSocket != null) {
                    // mBluetoothSocket is only closed when one exists; the GATT path never assigns
                    // it.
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
        };
    };

    /**
     * Returns null rather than an empty list when no connection exists; otherwise it returns the
     * services the connection has discovered.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null)
            return null;

        return mBluetoothGatt.getServices();
    }

    // 发送蓝牙数据
    private void characteristicSendData(BluetoothGattCharacteristic gattCharacteristic) {
        // Rebuilds the same frame as BlueToothCodeSet from data into a local array that shadows
        // the field, stores it in the characteristic and hands it to wirteCharacteristic.
        System.out.println("1111displayGattServices--characteristic :--");

        System.out.println("1111datadd000000000000:--" + data.length());
        System.out.println("1111data:--" + data);
        //计算异或校验和
        StringBuffer stringBuffer = new StringBuffer(data);
        //根据密码转ASCII
        String hexString = "";
        //异或校验 和
        int checkhex = 0;
        byte[] byteAsc = new byte[20];
        byteAsc[0] = (byte) 0xdd;
        int j = 1;
        // Example: if the pairs after index 2 were "12" and "34", the payload would be 0x12, 0x34
        // and the checksum 0x12 ^ 0x34 = 0x26.
        for (int i = 2; i < stringBuffer.length() - 4; i += 2) {
            String hexs = stringBuffer.substring(i, i + 2);
            int checkInt = Integer.parseInt(hexs, 16);
            checkhex = checkhex ^ checkInt;
            byteAsc[j] = (byte) (checkInt & 0xff);
            j++;
        }
        byteAsc[j] = (byte) (checkhex & 0xff);
        j++;
        byteAsc[j] = (byte) 0xdd;
        System.out.println("1111byteAsc[j]:--" + byteAsc[j]);

        hexString = Integer.toHexString(checkhex);
        System.out.println("1111hexString:--" + hexString);
        System.out.println("1111发送的数据是:--" + byteAsc);
        // setValue only stores the bytes on the characteristic object; the radio write starts in
        // wirteCharacteristic.
        gattCharacteristic.setValue(byteAsc);
        wirteCharacteristic(gattCharacteristic);
        try {
            // outputStream is flushed only when it has been assigned.
            if (outputStream != null)
                outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 循环的去遍历解析charcteristic
     *
     * @param gattServices
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // Returns at once on a null list; otherwise walks every characteristic of every service
        // and, for each whose UUID equals the ffe3 string ignoring case, builds the frame and
        // writes it.
        System.out.println("1111解析出有哪些服务 displayGattServices:--" + gattServices);
        if (gattServices == null)
            return;
        String uuid = null;
        for (BluetoothGattService gattService : gattServices) {
            // 遍历获取Characteristic
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            System.out.println("1111displayGattServices--gattCharacteristics:--" + gattCharacteristics);
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {

                uuid = gattCharacteristic.getUuid().toString();
                if (uuid.equalsIgnoreCase("0000ffe3-0000-1000-8000-00805f9b34fb")) {
                    // The characteristic written is looked up on mBluetoothGattService, not taken
                    // from the loop variable, so that field must already hold the service.
                    BluetoothGattCharacteristic characteristic = mBluetoothGattService.getCharacteristic(UUID
                            .fromString("0000ffe3-0000-1000-8000-00805f9b34fb"));
                    System.out.println("1111displayGattServices--characteristic :--");

                    System.out.println("1111datadd000000000000:--" + data.length());
                    System.out.println("1111data:--" + data);
                    //计算异或校验和
                    StringBuffer stringBuffer = new StringBuffer(data);
                    //根据密码转ASCII
                    String hexString = "";
                    //异或校验 和
                    int checkhex = 0;
                    byte[] byteAsc = new byte[20];
                    byteAsc[0] = (byte) 0xdd;
                    int j = 1;
                    for (int i = 2; i < stringBuffer.length() - 4; i += 2) {
                        String hexs = stringBuffer.substring(i, i + 2);
                        int checkInt = Integer.parseInt(hexs, 16);
                        checkhex = checkhex ^ checkInt;
                        byteAsc[j] = (byte) (checkInt & 0xff);
                        j++;
                    }
                    byteAsc[j] = (byte) (checkhex & 0xff);
                    j++;
                    byteAsc[j] = (byte) 0xdd;
                    System.out.println("1111byteAsc[j]:--" + byteAsc[j]);

                    hexString = Integer.toHexString(checkhex);
                    System.out.println("1111hexString:--" + hexString);
                    System.out.println("1111发送的数据是:--" + byteAsc);
                    characteristic.setValue(byteAsc);
                    wirteCharacteristic(characteristic);
                    try {
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    }

    /**
     * Restarts LE scanning and the shake listener first, then writes through mBluetoothGatt; with
     * no connection it only logs.
     */
    public void wirteCharacteristic(final BluetoothGattCharacteristic characteristic) {
        System.out.println("1111wirteCharacteristic运行了");
        // 开启搜索
        bluetoothAdapter.startLeScan(mLeScanCallback);
        shakeListener.start();
        if (bluetoothAdapter == null || mBluetoothGatt == null) {
            System.out.println("1111数据不为空发送失败");
        } else {
            // writeCharacteristic reports only whether the write was started; true leaves teardown
            // to onCharacteristicWrite, while false disconnects, closes and unbonds here.
            iscode = mBluetoothGatt.writeCharacteristic(characteristic);
            matching = "0";
            if (iscode) {
                // 写入完成后在 onCharacteristicWrite 中断开连接并取消配对
                System.out.println("11112222发送数据成功，等待写入回调");
            } else {
                System.out.println("11112222发送数据失败断开连接");
                try {
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.disconnect();
                        mBluetoothGatt.close();
                    }
                    ClsUtils.removeBond(Connect_Device.getClass(), Connect_Device);
                    System.out.println("11112222发送数据失败断开连接  取消配对");
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            // Classic discovery is cancelled if it is running when the write has been attempted.
            if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
    }

    /**
     * 获取 houseID 默认的 楼栋 单元 号
     */
    private void get_Cloud_Json() {
        // The URL is the cloud base followed by tel/<username>/community; enqueue runs the request
        // asynchronously, so this method returns at once.
        Cloud_Url = AppConstant.Macro_Cloud_Url + "tel/" + AppConstant.getUsername() + "/community";
        System.out.println("1111Cloud_Url:--" + Cloud_Url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Cloud_Url)
                .build();
        Log.i("get_Cloud_Json", "创建一个Request");
        Call call = client.newCall(request);
        Log.i("get_Cloud_Json", "向服务器发送出去了");

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {


            }

            @Override
            public void onResponse(Response response) throws IOException {
                // body().string() reads the whole response; carriage returns and line feeds are
                // stripped before parsing.
                String htmlStr = response.body().string();
                sethtmlStr = htmlStr.replaceAll("\r|\n", "");
                System.out.println("1111get_Cloud_Json--htmlStr--" + htmlStr);
                System.out.println("1111get_Cloud_Json--sethtmlStr--" + sethtmlStr);
                System.out.println("1111get_Cloud_Json--htmlStr.length()--" + htmlStr.length());
                try {
                    // A JSONException is printed and leaves choose_HouseList unchanged, though
                    // houses added to choose_HouseListone before the error remain there.
                    parser_Cloud_Json(sethtmlStr);
                    System.out.println("1111发送给解析对象--htmlStr--" + sethtmlStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects an object with code, message and info, where info is itself a JSON string holding a
     * communitys array; each entry's community field is another JSON string with community details
     * and a houses array. Any missing key throws JSONException to the caller.
     */
    public void parser_Cloud_Json(String responseToPraseString) throws JSONException {
        // 实例化一个JSONObject对象
        System.out.println("1111方法parserJson执行了");
        JSONObject jsonObjectToParse = new JSONObject(responseToPraseString);
        Code = jsonObjectToParse.getString("code");
        Message = jsonObjectToParse.getString("message");
        // info is read as a string and parsed again as its own object, as is each community entry
        // below.
        Info = jsonObjectToParse.getString("info");

        System.out.println("1111Code-" + Code + "-Message-" + Message);
        //解析info
        JSONObject jsonObject = new JSONObject(Info);
        JSONArray communitys = jsonObject.getJSONArray("communitys");
        JSONObject communityObject;
        JSONObject community;
        JSONArray houses;
        JSONObject houseObject;
        communityslist = new Communitys();
        // Records the number of communities in About.Size before the loop.
        About.Size = communitys.length();
        for (int i = 0; i < communitys.length(); i++) {
            communityObject = (JSONObject) communitys.get(i);
            String community_data = communityObject.getString("community");
            community = new JSONObject(community_data);
            communitylist = new Community();
            communitylist.setAreaCode(community.getString("areaCode"));
            communitylist.setCommunityId(community.getString("communityId"));
            communitylist.setCommunityImage(community.getString("communityImage"));
            communitylist.setCommunityName(community.getString("communityName"));
            communitylist.setCommunityNum(community.getString("communityNum"));
            // Each community is added before its houses, so index i in
            // communityslist.communityList matches the loop index used by the log and the display
            // name below.
            communityslist.communityList.add(communitylist);

            //获取 内部标识码houses
            houses = community.getJSONArray("houses");
            for (int j = 0; j < houses.length(); j++) {
                houseObject = (JSONObject) houses.get(j);
                houseslist = new Houses();
                houseslist.setBuilding(houseObject.getString("building"));
                houseslist.setDoorNum(houseObject.getString("doorNum"));
                houseslist.setHouse(houseObject.getString("house"));
                houseslist.setHouseId(houseObject.getString("houseId"));
                houseslist.setHouseName(houseObject.getString("houseName"));
                houseslist.setReview(houseObject.getString("review"));
                houseslist.setUnit(houseObject.getString("unit"));
                houseslist.setCommunityID(community.getString("communityId"));
                communitylist.housesList.add(houseslist);
                System.out.println("1111保存到用户选择的数组中:--" + communityslist.communityList.get(i).housesList.get(j).getBuilding()
                        + "----" + communityslist.communityList.get(i).housesList.get(j).getDoorNum()
                        + "----" + communityslist.communityList.get(i).housesList.get(j).getHouse()
                        + "----" + communityslist.communityList.get(i).housesList.get(j).getHouseId()
                        + "----" + communityslist.communityList.get(i).housesList.get(j).getHouseName()
                        + "----" + communityslist.communityList.get(i).housesList.get(j).getUnit()
                        + "----" + communityslist.communityList.get(i).housesList.get(j).getReview()
                );
                //审核是否通过 1 通过
                if (houseObject.getString("review").equals("1")) {
                    //保存到用户选择的数组中
                    choose_House = new Choose_House();
                    //存储 社区id 和 社区名称
                    choose_House.setCommunityId(community.getString("communityId"));
                    // Only houses whose review is "1" are copied into a Choose_House for matching.
                    choose_House.setCommunityName(community.getString("communityName"));
                    //存储houseID
                    choose_House.setHouseID(houseObject.getString("houseId"));
                    //setTag 楼栋 单元
                    choose_House.setBuilding(houseObject.getString("building"));
                    choose_House.setUnit(houseObject.getString("unit"));
                    // The display name joins community name, building and unit with Chinese
                    // building and unit suffixes.
                    choose_House.setHouse(houseObject.getString("house"));
                    //setTextview ==name
                    choose_House.setHouseName(communityslist.communityList.get(i).getCommunityName() + communityslist.communityList.get(i).housesList.get(j).getBuilding() + "幢"
                            + communityslist.communityList.get(i).housesList.get(j).getUnit() + "单元");
                    //存储 doornum
                    choose_House.setDoorNum(houseObject.getString("doorNum"));
                    choose_House.setImageTag(0);

                    // choose_HouseListone is not cleared between parses, so a second parse appends
                    // to earlier results and getSingle then drops entries Choose_House.equals
                    // reports as equal.
                    choose_HouseListone.add(choose_House);
                }
            }
        }
        //去除重复 社区信息
        choose_HouseList = getSingle(choose_HouseListone);

        //加载数据
        new Thread() {
            public void run() {
                // The refresh re-creates the device list adapter; it shows scanned devices, not
                // the houses just parsed.
                new AnotherTask().execute("JSON");
            }
            ;
        }.start();
    }

    /**
     * 去掉重复的房屋
     *
     * @param list
     * @return
     */
    public static ArrayList getSingle(ArrayList list) {
        // Same order-preserving de-duplication as removeDuplicates; for Choose_House entries,
        // duplicates are decided by that class's equals.
        ArrayList newList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (!newList.contains(obj)) {
                newList.add(obj);
            }
        }
        return newList;
    }

    /**
     * Lists mLeDevices, reading the field on every call, so a list replaced by removeDuplicates is
     * shown after the next refresh.
     */
    public class ChooseAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        private ChooseAdapter(Context context) {
            // 根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // How many items are in the data set represented by this Adapter.
            // 在此适配器中所代表的数据集中的条目数
            System.out.println("1111getCount:--" + mLeDevices.size());
            // The row count follows mLeDevices, which can hold repeated devices added off the main
            // thread until Available_Bluetooth de-duplicates them.
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int position) {
            // 返回索引本身
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Get the row id associated with the specified position in the list.
            // 获取在列表中与指定索引对应的行id
            return position;
        }

        //设置条目中要显示的内容，并将内容返回给系统以便显示
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //如果缓存convertView为空，则需要创建View
            ViewHolder holder;

            // Inflates and caches views only for a new row; recycled rows reuse the holder stored
            // in their tag.
            if (convertView == null) {
                //根据自定义的Item布局加载布局
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_shnake_door_item, null);
                holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
                holder.tv_opendoor_way = (TextView) convertView.findViewById(R.id.tv_opendoor_way);
                holder.tv_bluetoothdoor_address = (TextView) convertView.findViewById(R.id.tv_bluetoothdoor_address);


                System.out.println("1111j...........................");


                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BluetoothDevice item = mLeDevices.get(position);
            // Only the device name is bound; the icon and the open-way text keep what the layout
            // defines.
            holder.tv_bluetoothdoor_address.setText(item.getName());

            return convertView;
        }

    }

    /**
     * Caches a row's views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public ImageView iv_share;

        public TextView tv_bluetoothdoor_address, tv_opendoor_way;

    }

    /***
     * 多线程添加数据，便于更新UI
     *
     */
    private class AnotherTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Returns its argument unchanged; the task's only effect is onPostExecute swapping in
            // a fresh adapter.
            return params[0];
        }

        @Override
        protected void onPostExecute(String s) {

            chooseAdapter = new ChooseAdapter(getApplicationContext());
            System.out.println("1111chooseAdapter:---更新设备");
            // Setting a new adapter rebuilds every row from mLeDevices.
            lv_bluetooth_door.setAdapter(chooseAdapter);
            chooseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 震动，参数为时长(毫秒)
     */
    private void onVibrator(long milliseconds) {
        // Vibrates once for the given duration; the shake handler asks for 500 ms.
        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);

        if (vibrator == null) {
            vibrator = (Vibrator) getApplicationContext().getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        }

        vibrator.vibrate(milliseconds);
    }

    private IntentFilter makeFilter() {
        // Only adapter on/off state changes are delivered to mReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * 蓝牙 开启和关闭 广播接收
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "onReceive---------");
            // Switches on the action string; the only case handled is the adapter state change
            // registered in makeFilter.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Defaulting to 0 matches none of the state constants, so an intent without
                    // the extra has no effect.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            // bluetoothStatus records only the settled states, "off" here and "on"
                            // below.
                            bluetoothStatus = "off";
                            System.out.println("1111onReceive---------STATE_OFF 手机蓝牙关闭");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            System.out.println("1111onReceive---------STATE_TURNING_OFF 关闭状态");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            System.out.println("1111onReceive---------STATE_TURNING_ON 打开状态");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // When the adapter turns on, including after the enable request from
                            // onCreate, the LE scan is started again.
                            bluetoothStatus = "on";
                            //开启 搜索
                            bluetoothAdapter.startLeScan(mLeScanCallback);
                            System.out.println("1111onReceive---------STATE_ON 手机蓝牙打开");
                            break;
                    }

                    break;
                default:
                    break;
            }
        }
    };

}
