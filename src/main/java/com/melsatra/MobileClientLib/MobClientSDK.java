/*
 * Static facade over the native SDK: each public method forwards to a private native counterpart
 * and returns its result unchanged. initSo must run before any of them, because the static block
 * only logs and does not load the library.
 */
package com.melsatra.MobileClientLib;

import android.util.Log;

public abstract class MobClientSDK {

	static {
		Log.d("MobClientSDK", "loadLibrary: libMobClientSDK.so");
	}
	
	public static void initSo(){
		// Without this load, every native call fails with UnsatisfiedLinkError.
		System.loadLibrary("MobClientSDK");
	}

	private static native boolean nativeMobClientSDKInit(String logdir,
			int logLevel);

	private static native boolean nativeMobClientSDKReInit();

	private static native void nativeMobClientSDKFinish();

	private static native void nativeMobClientSDKSetPlatform(int platform);

	private static native void nativeMobClientSDKSetAuxiliaryParam(String xmlparam);

	public static boolean MobClientSDKInit(String logdir, int logLevel) {

		return nativeMobClientSDKInit(logdir, logLevel);
	}

	public static boolean MobClientSDKReInit() {

		return nativeMobClientSDKReInit();
	}

	public static void MobClientSDKFinish() {

		nativeMobClientSDKFinish();
	}

	public static void MobClientSDKSetPlatform(int platform) {

		nativeMobClientSDKSetPlatform(platform);
	}

	public static void MobClientSDK_SetAuxiliaryParam(String xmlparam) {

		nativeMobClientSDKSetAuxiliaryParam(xmlparam);
	}
}
