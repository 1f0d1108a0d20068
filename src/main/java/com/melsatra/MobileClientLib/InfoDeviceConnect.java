/*
 * Describes how one endpoint can be reached: public IP, TCP and UDP ports, local IP list, a
 * NetworkType constant, and credentials. IMobView.OnConnectInfo receives two of these, one
 * labelled Local and one labelled Dev. The constructor stores every argument as given.
 */
package com.melsatra.MobileClientLib;

import java.util.ArrayList;

public class InfoDeviceConnect {
	public static final int NetworkType_None = 0; //不能访问外网
	public static final int NetworkType_HasPublicIp = 1;//配置了公网ip
	public static final int NetworkType_UDPAvailable = 2;//使用udp可以上外网
	/**
	 * The value 3 equals 1 | 2, the bitwise OR of NetworkType_HasPublicIp and
	 * NetworkType_UDPAvailable.
	 */
	public static final int NetworkType_Both = 3;//使用udp可以上外网,也可以配置了公网ip

	public int dwDeviceID;

	public int dwPublicIP;
	public int wPublicPortTCP;
	public int wPublicPortUDP;
	public int wLocalPortUDP;

	public ArrayList<Integer> LocalIPs;
	public int wNetworkType;

	public String strUserName;
	public byte[] strPassword;
	public InfoDeviceConnect(int dwDeviceID, int dwPublicIP,
			int wPublicPortTCP, int wPublicPortUDP, int wLocalPortUDP,
			ArrayList<Integer> localIPs, int wNetworkType, String strUserName,
			byte[] strPassword) {
		super();
		this.dwDeviceID = dwDeviceID;
		this.dwPublicIP = dwPublicIP;
		this.wPublicPortTCP = wPublicPortTCP;
		this.wPublicPortUDP = wPublicPortUDP;
		this.wLocalPortUDP = wLocalPortUDP;
		// The list is stored by reference and is not copied.
		LocalIPs = localIPs;
		this.wNetworkType = wNetworkType;
		this.strUserName = strUserName;
		this.strPassword = strPassword;
	}
	

}
