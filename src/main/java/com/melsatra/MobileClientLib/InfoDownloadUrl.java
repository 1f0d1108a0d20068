/*
 * Serializable record for one downloadable recorded file: device name, room value, size in bytes,
 * a RecReason constant, a FileType constant, a timestamp string and a URL. OnGetDownloadUrls
 * delivers these in a list.
 */
package com.melsatra.MobileClientLib;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and changing
 * the class alters it.
 */
public class InfoDownloadUrl implements Serializable{
	public static final int RecReason_Unknown = 0;
	public static final int RecReason_Unlock_Mob = 1;
	public static final int RecReason_Unlock_Card = 2;
	public static final int RecReason_Unlock_Wifi = 3;
	public static final int RecReason_Unlock_TmpPwd = 4;
	public static final int RecReason_Unlock_Pwd = 5;
	public static final int RecReason_Call_ing = 10;
	
	public static final int FileType_jpg = 1;
	public static final int FileType_mp4 = 11;
	public static final int FileType_avi = 12;
	
	public String deviceName ;
	public String roomValue ;
	/*	unit:Byte */
	public int nSize;							
	public int nRecReason;
	public int nFileType;
	/**
	 * Kept as text, exactly as supplied.
	 */
	public String timeStamp;					
	public String url;
	
	public InfoDownloadUrl(String deviceName, String roomValue, int nSize,
			int nRecReason, int nFileType, String timeStamp, String url) {
		super();
		this.deviceName = deviceName;
		this.roomValue = roomValue;
		this.nSize = nSize;
		this.nRecReason = nRecReason;
		this.nFileType = nFileType;
		this.timeStamp = timeStamp;
		this.url = url;
	}	
}
