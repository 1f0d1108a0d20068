/*
 * Serializable record describing one device, as delivered in the lists passed to the device-list,
 * alarm and stop-alarm callbacks. The enums declared here are not used by the fields, which store
 * type, group and alarm values as plain ints and shorts. The constructor copies the name and
 * serial number into new String objects and stores every other reference as given.
 */
package com.melsatra.MobileClientLib;

import java.io.Serializable;

public class InfoDevice implements Serializable{
	/**
	 * A fixed ID keeps serialized instances readable across builds as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	public enum DeviceType{SERVER, SERVER_SD, SERVER_NAS, SERVER_NETWORK, SERVER_NVR, LOCAL, LOCAL_SD, LOCAL_NAS, LOCAL_NVR, LOCAL_NETWORK, DIRECT, DIRECT_SD, DIRECT_NAS, DIRECT_NVR, DIRECT_NETWORK};
	public enum GroupType_e{GroupType_Normal, GroupType_Link};
	public enum DeviceTypeMain_e{DeviceTypeMain_GM8126,DeviceTypeMain_AK3918};
	public enum DeviceTypeSub_e{DeviceTypeSub_Alarm, DeviceTypeSub_Link, DeviceTypeSub_IPC};	
	public enum AlarmType_e{AlarmType_NONE, AlarmType_DI1, AlarmType_DI2,AlarmType_DI3, AlarmType_BTNE,AlarmType_BTNB,AlarmType_ONLINE,AlarmType_OFFLINE,AlarmType_CALL,AlarmType_BODY };
	
	public int dwDeviceID;
	public int tid;
	public int dwParentID;
	public int dwStatus;
	public boolean IsOnline;
	public String DeviceName;
	public String DeviceSerialNO;
	
	public byte[] DevicePassword;
	public String AP_SSID;
	public String StatusMsg;
	public int dwGroupType;
	public int dwAlarmType;
	public short wDeviceMainType;
	public short wDeviceSubType;//0报警 1联网 2可视
	public int dwCapacity;
	
	 public InfoDevice(int dwDeviceID,int tid,int dwParentID, int dwStatus,boolean IsOnline,String strDeviceName, String DeviceSerialNO, 
             byte[] DevicePassword,String AP_SSID,int dwGroupType,int dwAlarmType,short wDeviceMainType,
             short wDeviceSubType,int dwCapacity,String StatusMsg) {
		 this.dwDeviceID = dwDeviceID;
		 this.tid = tid;
		 this.dwParentID = dwParentID;
		 this.dwStatus = dwStatus;
		 this.IsOnline = IsOnline;
		 // new String(null) throws NullPointerException, so strDeviceName and DeviceSerialNO must
		 // both be non-null, while AP_SSID and StatusMsg may be null.
		 this.DeviceName = new String(strDeviceName);
		 this.DeviceSerialNO = new String(DeviceSerialNO);
		 // The array is stored by reference, so later changes the caller makes to it show up here.
		 this.DevicePassword = DevicePassword;
		 this.AP_SSID = AP_SSID;
		 this.StatusMsg = StatusMsg;
		 this.dwGroupType = dwGroupType;
		 this.dwAlarmType = dwAlarmType;
		 this.wDeviceMainType = wDeviceMainType;
		 this.wDeviceSubType = wDeviceSubType;
		 this.dwCapacity = dwCapacity;
     }
}
