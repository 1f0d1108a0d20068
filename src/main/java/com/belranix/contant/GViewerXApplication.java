/*
 * Android Application subclass that starts the DongSDK, exposes itself as a process-wide
 * singleton, and keeps one cached DeviceInfo plus static session fields shared with other classes.
 */
package com.belranix.contant;

import android.app.Application;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongLan;
import com.melsatra.DongSDK.DongSDK;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.util.MessageState;

import java.util.ArrayList;

public class GViewerXApplication extends Application {
	private DeviceInfo cachedCamera = null;
	public static DongLan dongLan;
	public static MessageState.PlayType play_type=MessageState.PlayType.PLATFORM;
	public static ArrayList<DeviceInfo> groupCam = new ArrayList<DeviceInfo>();
	public static String phoneNumber = "";
	public static InfoUser userInfo;
	public static DongdongAccount mUser;
	private static GViewerXApplication instance;

	public static GViewerXApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs during onCreate.
		instance = this;

	}

	public GViewerXApplication() {
		// The SDK initializes in the constructor, so this runs before onCreate and before instance
		// is set.
		DongSDK.dongSdk_Init();
	}

	public DeviceInfo getCamera() {
		return cachedCamera;
	}

	/**
	 * Overwrites any earlier cached device; getCamera returns null until this is first called.
	 */
	public void cacheCamera(DeviceInfo gwInfo) {
		this.cachedCamera = gwInfo;
	}
}
