/*
 * User record holding an ID, a name, password bytes and a URL; all are stored as given. It is
 * passed to OnAuthenticate and, in a list, to OnGetDeviceUserInfo.
 */
package com.melsatra.MobileClientLib;

public class InfoUser {
	public int dwUserID;
	public String UserName;
	public byte[] UserPassword;
	public String Url;
	
	public InfoUser(int dwUserID,String UserName, byte[] UserPassword,String Url ) {
		this.dwUserID = dwUserID;
		this.UserName = UserName;
		this.UserPassword = UserPassword;
		this.Url = Url;
	}
}
