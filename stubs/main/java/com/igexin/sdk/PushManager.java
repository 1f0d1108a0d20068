package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK, which no registry serves. It opens no connection. initialize
 * registers this install as the service does: the client id made for it on first use (kept in the
 * stand-in's own preferences) reaches the app as a broadcast of ACTION with the extra "clientid",
 * which the manifest's com.melsatra.Push.GetuiPushReceiver takes. A pushed message reaches the app
 * the same way (extra "payload"), sent by a test or a run.
 */
public class PushManager {

	/** The broadcast that carries Getui's answers to the app. */
	private static final String ACTION = "com.igexin.sdk.action.PUSH";

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences ids = context.getSharedPreferences("igexin_stand_in", Context.MODE_PRIVATE);
		String clientId = ids.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			ids.edit().putString("clientid", clientId).commit();
		}
		context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("clientid", clientId));
	}
}
