/*
 * Gives one entry point for local-network device work. Account calls, such as device lists,
 * scanning and LAN login, go to the account's dongAccount. Device configuration goes to its
 * dongDeviceSetting. Both belong to the DongdongAccount created from the account callback.
 */
package com.melsatra.DongSDK;

import java.util.ArrayList;

public class DongLan {

	/**
	 * Built once in the constructor and shared by every method.
	 */
	private DongdongAccount dongdongAccount = null;

	public DongLan(DongCallback.DongAccountCallback sink) {
		
		dongdongAccount = new DongdongAccount(sink);
	}
	
	public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback sink) {
		dongdongAccount.registerDongAccountCallbackListener(sink);
	}
	
	public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback sink) {
		dongdongAccount.registerDongDeviceCallbackListener(sink);
	}
	
	public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback sink) {
		dongdongAccount.registerDongDeviceSettingCallbackListener(sink);
	}
	
	public DongdongAccount getDongdongAccount() {
		return dongdongAccount;
	}
	
	public int requestDeviceList() {
		return dongdongAccount.dongAccount.requestDeviceList();
	}
	
	public ArrayList<DeviceInfo> getDeviceList() {
		return dongdongAccount.dongAccount.GetDeviceList();
	}
	
	public int restartDevice() {
		// system command 2 reboots the device
		return dongdongAccount.dongDeviceSetting.SystemCommand((short) 2, 0);
	}
	
	public int setPassword(String username, String password) {
		// The two arguments go to SetPassword in order, as its old and new password.
		return dongdongAccount.dongDeviceSetting.SetPassword(username, password);
	}
	
	public int GetWifiList() {
		return dongdongAccount.dongDeviceSetting.GetWifiList();
	}
	
	public int SetPlatformWifi(String ssid, String password, String platform, String deviceid) {
		return dongdongAccount.dongDeviceSetting.SetPlatformWifi(ssid, password, platform, deviceid);
	}
	
	public int ForgetPlatformWifi(String ssid, String platform, String deviceid) {
		return dongdongAccount.dongDeviceSetting.ForgetPlatformWifi(ssid, platform, deviceid);
	}
	
	public int SetDeviceAP(String ssid) {
		// Always sends an empty string as the access-point password.
		return dongdongAccount.dongDeviceSetting.SetDeviceAP(ssid, "");
	}
	
	public int LanExploreLogin(int mode, String host, String password) {
		return dongdongAccount.dongAccount.LanExploreLogin(mode, host, password);
	}
	
	public int LanStartScan() {
		return dongdongAccount.dongAccount.LanStartScan();
	}
	
	public int LanStopScan() {
		return dongdongAccount.dongAccount.LanStopScan();
	}
	
	public int LanFlush() {
		return dongdongAccount.dongAccount.LanFlush();
	}
}
