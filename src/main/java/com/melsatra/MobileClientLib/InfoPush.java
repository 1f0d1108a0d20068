/*
 * Push-registration settings: gateway user ID, an OSType constant, a LanguageType constant and a
 * token. IMobUser.Login and SetPushInfo unpack these fields into native arguments.
 */
package com.melsatra.MobileClientLib;

public class InfoPush {
	public static final int OSType_ios = 0;
	public static final int OSType_android = 1;
	
	public static final int LanguageType_SimplifiedChinese = 0;//简体中文
	public static final int LanguageType_TraditionalChinese = 1;//繁体中文
	public static final int LanguageType_English = 2;//英文
	
	public static final int PushType_Del = 0;//强制删除token
	public static final int PushType_Add = 1;//强制添加
	public static final int PushType_Keep = 2;//维持状态
	
	public int dwUserID;//网关账号ID
	public int	OS;
	public int Language;
	public String Token;
	
	
	/**
	 * Leaves dwUserID 0, OS and Language 0, which match OSType_ios and
	 * LanguageType_SimplifiedChinese, and Token null.
	 */
	public InfoPush() {
		
	}
	
	public InfoPush(int dwUserID, int OS, int Language, String Token) {
		this.dwUserID = dwUserID;
		this.OS = OS;
		this.Language = Language;
		this.Token = Token;
	}
	
}
