/*
 * Describes one Wi-Fi network: whether it is the current one and whether it has been configured,
 * plus SSID, MAC, flags, signal level and frequency. The constructor copies the three strings with
 * new String, so a null SSID, Mac or Flags throws NullPointerException.
 */
package com.melsatra.MobileClientLib;

public class InfoWifi {
	 // 是否正在用的
	 public boolean bCur;

	 // 是否已经设置过
	 public boolean bConfigured;

	 public String SSID;

	 public String Mac;
	 
	 public String Flags;

	 public int nSignalLevel;

	 public int nFrequency;
	 
	public InfoWifi(boolean bCur, boolean bConfigured,String SSID, String Mac, String Flags,int nSignalLevel, int nFrequency) {
		this.bCur = bCur;
		this.bConfigured = bConfigured;
		this.SSID = new String(SSID);
		this.Mac = new String(Mac);
		this.Flags = new String(Flags);
		this.nSignalLevel = nSignalLevel;
		this.nFrequency = nFrequency;
	}
}
