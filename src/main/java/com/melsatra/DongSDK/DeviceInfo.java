/*
 * A serializable snapshot of one device, built by copying fields from an InfoDevice; the alarm
 * type and status message are stored under the names alarmTye and msg.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.InfoDevice;

import java.io.Serializable;

/// <summary>
/// 表示设备信息
/// </summary>
public class DeviceInfo implements Serializable
{

    public int dwDeviceID;
    public String DeviceName;

    /// <summary>
    /// 设备序列号
    /// </summary>
    public String DeviceSerialNO;

    /// <summary>
    /// 设备连接状态
    /// </summary>
    public boolean IsOnline;

    /// <summary>
    /// 设备密码
    /// </summary>
    public byte[] DevicePassword;

    public int dwCapacity; 

    public int alarmTye;
    public String msg;
    public int tid;

    public String AP_SSID;

    public DeviceInfo(InfoDevice peer)
    {
        IsOnline = peer.IsOnline;
        DeviceName = peer.DeviceName;
        DeviceSerialNO = peer.DeviceSerialNO;
        dwCapacity = peer.dwCapacity;
        dwDeviceID = peer.dwDeviceID;
        // Copies the array reference, so this object and the peer share the same password bytes.
        DevicePassword = peer.DevicePassword;
        AP_SSID = peer.AP_SSID;
        alarmTye = peer.dwAlarmType;
        msg = peer.StatusMsg;
        tid = peer.tid;
    }
}
