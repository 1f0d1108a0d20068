package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK, which no registry serves. It opens no connection: startWork
 * only records that push was started and with which API key. A Baidu push reaches the app as a
 * broadcast to its PushMessageReceiver (see there), which a test or a run sends itself.
 */
public class PushManager {

	private static volatile String startedApiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		startedApiKey = apiKey == null ? "" : apiKey;
	}

	public static boolean isPushEnabled(Context context) {
		return startedApiKey != null;
	}
}
