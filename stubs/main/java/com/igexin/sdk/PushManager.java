package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK, which no registry serves. It opens no connection: initialize
 * only records that push was turned on. A push reaches the app the way the app expects it, as the
 * broadcast that com.melsatra.Push.GetuiPushReceiver handles (extras "clientid" and "payload"),
 * which a test or a run sends itself.
 */
public class PushManager {

	private static final PushManager instance = new PushManager();
	private volatile boolean initialized;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		initialized = true;
	}

	public boolean isPushTurnedOn(Context context) {
		return initialized;
	}
}
