/*
 * Holds one monitored device's id, name, online flag and message. The fields are public and also
 * have getters and setters, so both routes change the same values; the defaults are 0, null, false
 * and null.
 */
package com.belranix.data.userhouse.data.monitorDevice;

public class MonitorDevice {
	public boolean isOnline() {
		return IsOnline;
	}

	public void setOnline(boolean isOnline) {
		this.IsOnline = isOnline;
	}

	public int getDwDeviceID() {
		return dwDeviceID;
	}

	public void setDwDeviceID(int dwDeviceID) {
		this.dwDeviceID = dwDeviceID;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String deviceName) {
		this.DeviceName = deviceName;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int dwDeviceID;
	public String DeviceName;
	public boolean IsOnline;
	public String msg;
}
