/*
 * Static setup and teardown for the client SDK, plus start-up of the two push services. Call
 * dongSdk_Init before the other classes and dongSdk_Finish when done. initializePush starts
 * PushManager, RegisterBaiduPush or both.
 */
package com.melsatra.DongSDK;

import android.content.Context;

import com.melsatra.MobileClientLib.LibUIInterface;
import com.melsatra.MobileClientLib.MobClientSDK;
import com.melsatra.Push.RegisterBaiduPush;
import com.igexin.sdk.PushManager;

public class DongSDK extends MobClientSDK {
	
	public static final int PUSH_TYPE_ALL = 0;
	public static final int PUSH_TYPE_GETUI = 1;
	public static final int PUSH_TYPE_BAIDU = 2;
	
	public static boolean dongSdk_Init() {
		initSo();
		new LibUIInterface();
		// The return value reports only this init call. The platform is set to 1 afterwards even
		// when init fails.
		boolean suc = MobClientSDKInit("platform.example", 1);
		MobClientSDKSetPlatform(1);
		return suc;
	}
	
	public static void dongSdk_Finish() {
		MobClientSDKFinish();
	}
	
	public static void dongSdk_SetAuxiliaryParam(String param) {
		MobClientSDK_SetAuxiliaryParam(param);
	}
	
	public static void initializePush(Context activity) {
		// Same as calling the two-argument form with PUSH_TYPE_ALL.
		PushManager.getInstance().initialize(activity.getApplicationContext());
		RegisterBaiduPush.registerPush(activity);
	}
	
	public static void initializePush(Context activity, int type) {
		// Any type value other than the three constants starts nothing.
		if (type == PUSH_TYPE_ALL) {
			PushManager.getInstance().initialize(activity.getApplicationContext());
			RegisterBaiduPush.registerPush(activity);
		} else if (type == PUSH_TYPE_GETUI) {
			PushManager.getInstance().initialize(activity.getApplicationContext());	
		} else if (type == PUSH_TYPE_BAIDU) {
			RegisterBaiduPush.registerPush(activity);
		}
	}
}
