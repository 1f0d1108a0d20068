package com.melsatra.MobileClientLib;

import java.util.ArrayList;

/**
 * Thin wrapper over native list queries keyed by a handle supplied from outside.
 */
public class IMobListCache {
	/**
	 * 要获取的列表类别：所有、告警
	 */
	public final static int ListType_All   = 0;
	public final static int ListType_Alarm = 1;
	/**
	 * @hide
	 * 要获取的列表类别：在线
	 */
	public final static int ListType_Online = 2;
	/**
	 * 获取设备列表
	 * @param listType 列表类别
	 * @param parentId 父设备Id
	 * @param area 是否按地域获取
	 * @return 设备列表
	 */
	public ArrayList<InfoDevice> GetDeviceList(int listType, int parentId, boolean area)
	{
		// mHandle stays 0 until SetHandle is called, and the native side receives whatever handle
		// is set.
		return nativeGetDeviceList(mHandle, listType, parentId, area);
	};
	/**
	 * @hide
	 * 获取设备分组列表
	 * @param listType 列表类别
	 * @param parentId 父分组Id
	 * @param area 是否按地域获取
	 * @return 分组列表
	 */
	public ArrayList<InfoGroup> GetGroupList(int listType, int parentId, boolean area)
	{
		return nativeGetGroupList(mHandle, listType, parentId, area);
	}
	
	public void SetHandle(int handle) {
		mHandle = handle;
	}	
	/**
	 * A handle of 0 means no handle has been assigned yet.
	 */
	private int  mHandle = 0;
	private native ArrayList<InfoDevice> nativeGetDeviceList(int handle, int listType, int parentId, boolean area);
	private native ArrayList<InfoGroup>  nativeGetGroupList(int handle, int listType, int parentId, boolean area);
}
