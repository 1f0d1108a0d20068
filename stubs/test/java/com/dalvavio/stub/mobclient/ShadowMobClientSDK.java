// Stand-in for the native library libMobClientSDK: its global init (MobClientSDK's natives).
package com.dalvavio.stub.mobclient;

import com.melsatra.MobileClientLib.MobClientSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MobClientSDK.class)
public class ShadowMobClientSDK {

	/** The platform needs no setting up; init may come any number of times, sessions stay. */
	@Implementation
	protected static boolean nativeMobClientSDKInit(String logdir, int logLevel) {
		return true;
	}

	@Implementation
	protected static void nativeMobClientSDKSetPlatform(int platform) {
	}
}
