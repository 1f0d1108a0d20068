/*
 * Keeps app-wide state as public static fields that any screen reads and writes directly: login
 * credentials and codes, push and alarm message details, the chosen province-through-house
 * selection, QR and door-open results, repair details, door, device and Bluetooth info, and the
 * service base URLs. Because every member is static, each value is shared by the whole process and
 * lasts until it is overwritten or the process ends; nothing here synchronizes access. Many flags
 * are Strings such as "0" or "1" rather than booleans, so checks must compare text. The only
 * behaviour is a stored Context and accessor pairs for username, password and code.
 */
package com.belranix.contant;

import android.content.Context;

import com.melsatra.DongSDK.DeviceInfo;
import com.belranix.activity.Activity_Shake_Door;
import com.belranix.data.userhouse.data.monitorDevice.MonitorDevice;
import com.belranix.data.userhouse.data.repair.Repair_Reply_Chat;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {
	/**
	 * Stays null until setContext is called; getContext returns whatever was stored last.
	 */
	private static Context mContext;
	/**
	 * Boxed Integer starting at 0; unboxing it in arithmetic throws if it is ever set to null.
	 */
	public static Integer ScanNumber=0;
	/**
	 * The cast to long is needed because an int literal cannot be autoboxed to Long; both
	 * open-time fields start at zero.
	 */
	public static Long OpenTime=(long) 0;
	public static Long OpenTimeButton=(long) 0;

	/**
	 * UserLogin
	 */
	public static String PushdeviceName = "";
	public static String Sh_Alarm_Information = "";
	public static String Sh_Property_Information = "";
	public static String Sh_Remember_Password = "";
	public static int remember_password = 0;
	/**
	 * rem_password, rem_tel, username, password and code have no initializer and start null,
	 * unlike most Strings here, so read them with a null check until they are set.
	 */
	public static String rem_password;
	public static String rem_tel;
	public static String username;
	public static String password;
	public static String code;
	public static String randomCode="";
	public static String randomCodeKey="";
	
	/******************/

	/**************/
	public static String Property_Sender = "";// 推送广播标志
	public static String Property_Title = "";
	public static String Property_Time = "";
	public static String Property_cMessageId = "";
	public static String Property_cMessageContent = "";
	/**
	 * These two flags default to "1" and are Strings, so callers compare text rather than test a
	 * boolean.
	 */
	public static String Propert_Whether_Receive = "1";// 是否接受推送信息
	public static String Propert_Whether_Alarm = "1";// 是否接受报警信息
	public static String Alarm_Id = "";
	public static String Alarm_Position = "";
	public static String Alarm_Title = "";
	public static String Alarm_Time = "";
	public static String Main_CallHistory_VistorImage = "";
	public static String Main_CallHistory_Date = "";
	public static String Main_CallHistory_Addr = "";
	public static String Main_Property_Sender = "";// 查看广播标志
	public static String Main_Property_Title = "";
	public static String Main_Property_Statuse = "";
	public static String Main_Property_Time = "";
	public static String Main_Property_cMessageId = "";
	public static String Main_Property_cMessageContent = "";
	/*******************/
	
	//上次报修的ID
	public static String New_Repair_ID;
	
	public static String Sh_Share_Bluetooth="";//蓝牙界面是否开启
	/**
	 * ProviceSelect
	 */
	public static String User_Select_Community_Name = "";
	public static String User_Select_Community_Num = "";
	public static String User_Select_Community_ID = "";
	public static String User_Select_Community_IP = "";
	public static String User_Select_Park_Name = "";
	public static String User_Select_Park_ID = "";
	public static String User_Select_Park_IP = "";
	public static String User_Select_Park_IS = "1";
	public static String User_Select_Province = "";
	public static String User_Select_City = "";
	public static String User_Select_County = "";
	public static String User_Select_Town = "";
	public static String User_Select_AreaCode = "";
	public static String User_Select_County_ID = "";
	/**
	 * Unlike the other selection IDs, this one is an int and starts at 0 rather than as a string.
	 */
	public static int User_Select_Province_ID;
	public static String User_Select_City_ID = "";
	public static String User_Select_Town_ID = "";
	public static String User_Select_House_ID = "";
	public static String User_Select_House_Name = "";
	public static String User_Select_House_Num = "";
	public static String User_Select_Building_Num = "";
	public static String User_Select_Unit_Num = "";
	/**
	 * ownercode 
	 */
	public static String OwnerStatus = "";
	public static String OnDestroyApp = "0";					// 0是关闭应用  1不是关闭应用
	public static String OwnerPhone = "";
	public static String OwnerUserName = "";
	public static String OwnerScanTime = "";
	public static String OwnerScanWaitTime = "";

	/**
	 * 小区名称、小区编号、小区ID、小区图片、楼号、单元号、户号等住户信息
	 */
	public static String CommunityName = "";
	public static String CommunityNum = "";
	public static String CommunityID = "";
	public static String CommunityImage = "";
	public static String Building = "";
	public static String Unit = "";
	public static String House = "";
	public static String HouseID = "";
	public static String HouseName = "";
	public static String MrOrMs = "";
	public static String User_Modify_Family_Name = "";
	public static String User_Modify_Family_Phone = "";
	public static String User_Modify_Family_ID = "";
	/**
	 * 二维码扫描
	 */
	public static int QrType=1;  // 1代表二维码开门    2代表补密二维码    3代表绑定房间二维码
	public static String Qr_User_Name = "";
	public static String QR_Come_Time = "";
	
	/**
	 * 扫描开门返回的成功失败信息
	 */
	public static int DoorQrType=1;  // 1代表二维码开门成功    0代表失败 
	public static String DoorQrInfo="";  // 返回开门结果信息  以便显示信息框的提示信息
	/**
	 * 登录框区号
	 */
	public static String AreaCode = "";
	/**
	 * 用户提交保修单信息集合
	 */
	public static String Repair_History_RepairTypeName = "";
	public static String Repair_History_SolveTypeName = "";
	public static String Repair_History_RepairId = "";
	public static String User_Get = "";
	public static String Repair_TypeName = "";
	public static String Repair_ID_Detail = "";
	public static String Repair_TypeName_Detail = "";
	public static String Repair_DataMore64 = "";

	public static String ReView = "";
	/**
	 * An int that defaults to 0 until assigned.
	 */
	public static int Repair_DataType;

	/**
	 * Main_list_opendoor所有打开过的门信息
	 */
	public static String DoorNumber = "1";
	public static String DoorName = "";
	/**
	 * DoorNumber, BuildNumber and UnitNumber start at "1", while DoorName starts empty.
	 */
	public static String BuildNumber = "1";
	public static String UnitNumber = "1";
	public static String Cancel_Incoming_Calls = "0"; // 1到监视界面回拨关闭呼叫
	public static String OffLineCall = "0";           // 1离线呼叫 0正常模式呼叫
	/**
	 * An int with default 0.
	 */
	public static int Device_Num;

	/**
	 * Both request codes are plain ints, and their values 1 and 2 keep the two requests distinct.
	 */
	public static final int REQUESTCODE_TAKE_CAMERA = 0x000001;// 拍照
	public static final int REQUESTCODE_TAKE_LOCAL = 0x000002;// 本地图片
	public static String Are_Monitoring = "0";
	public static String ClickBlueToothType = "1";
	public static String LoginType="1";
	public static String DeviceCome="0";
	public static String DeviceComeAndCallBack="0";
	public static String Shake_Door_Select = "0";
	/**
	 * Both shake-door references start null and keep the last assigned activity instance reachable
	 * through this class.
	 */
	public static Activity_Shake_Door activity_Shake_Door;
	public static Activity_Shake_Door mainActivity;
	/**
	 * 判断用户选择地址是否正确
	 */
	public static Boolean User_Select_Address = false;
	/**
	 * 蓝牙设备信息
	 */
	public static String BlueToothAddress = "";
	public static String BlueToothType = "1";
	public static String Support_BlueTooth = "0";
	public static String Activity_Name = "";
	public static String Repair_submit_Complete = "0";
	
	/**
	 * 设备信息
	 */
	public static String DoorNum = "";
	// 设备名
	public static String DeviceName = "";
	public static String DoorOpenPass = "";
	public static String DoorOpenPassStart = "";
	public static String DoorOpenPassEnd = "";
	public static String DoorOpenPassBuilding = "";
	public static String DoorOpenPassPinitName = "";
	public static String DoorAddNOButton = "";
	public static String DoorCardNO = "";
	public static String DoorCardNOButton = "";
	public static String DoorFloorName = "";

	/**
	 * 话机设置
	 */
	public static String Sh_Call_Bell = "";

	/**
	 * 推送通信
	 */
	public static ArrayList<DeviceInfo> monitorDeviceArrayList = new ArrayList<DeviceInfo>();
	/**
	 * monitorDevice starts null and pushdeviceId starts at 0. The device list above is one
	 * ArrayList, created when the class loads and shared by all callers, and ArrayList does no
	 * synchronization.
	 */
	public static MonitorDevice monitorDevice;
	public static int pushdeviceId;

	/**
	 * Read once from the intercom.door.url system property when the class initializes, with a
	 * built-in default if the property is unset; changing the property later has no effect unless
	 * the field is reassigned.
	 */
	public static String requestUrlString = System.getProperty("intercom.door.url", "http://192.168.77.249:8080/door/v1.api");
	public static String validhour = "";

	/**
	 * Same pattern as the door URL: each base URL comes from its own system property at class
	 * initialization, with a built-in default when that property is unset.
	 */
	public static String Macro_Cloud_Url=System.getProperty("intercom.cloud.url", "http://intercom.example:8666/AppService/");
	public static String Macro_Village_Url=System.getProperty("intercom.village.url", "http://203.0.113.52:8666/Village/AppService/");
	/**
	 * Starts null, so readers must check it before iterating.
	 */
	public static List<Repair_Reply_Chat> AppRepair_Reply_ChatList=null;
	/**
	 * Replaces any earlier context; the class keeps only the latest one.
	 */
	public static void setContext(Context context) {
		mContext = context;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * These accessor pairs read and write the same public static fields that callers can also use
	 * directly, so both routes see one value.
	 */
	public static String getUsername() {
		return username;
	}

	public static void setUsername(String username) {
		AppConstant.username = username;
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String password) {
		AppConstant.password = password;
	}

	public static String getCode() {
		return code;
	}

	public static void setCode(String code) {
		AppConstant.code = code;
	}
}
