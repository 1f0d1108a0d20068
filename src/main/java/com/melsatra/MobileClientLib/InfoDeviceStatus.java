/*
 * Pairs a device ID with a status code; OnDeviceStatusList receives these in a list.
 */
package com.melsatra.MobileClientLib;

public class InfoDeviceStatus {
	public int dwDeviceID;
	public int dwStatus;

	public InfoDeviceStatus(int dwDeviceID, int dwStatus) {
		super();
		this.dwDeviceID = dwDeviceID;
		this.dwStatus = dwStatus;
	}

}
