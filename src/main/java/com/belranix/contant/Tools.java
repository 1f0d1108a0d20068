/*
 * Checks whether bit `position` of a DeviceInfo's dwCapacity mask is set; for example, dwCapacity
 * 5 (binary 101) gives true at position 2 and false at position 1.
 */
package com.belranix.contant;

import android.app.ProgressDialog;

import com.melsatra.DongSDK.DeviceInfo;

public class Tools {
	private static ProgressDialog progress;
	// 判断是哪种功能的设备列表，根据运用当中判断这个DeviceInfo 有位为1
	public static boolean devieType(DeviceInfo deviceInfo, int position) {
		if (deviceInfo.dwCapacity != 0
				&& (deviceInfo.dwCapacity & (1 << (position))) != 0) {
			return true;
		} else {
			return false;
		}
	}
}
