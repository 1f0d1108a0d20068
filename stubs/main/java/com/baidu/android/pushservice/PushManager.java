package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Baidu push SDK, which no registry serves. It opens no connection. startWork
 * binds this install as the service does: the channel id made for the install on first use (kept
 * in the stand-in's own preferences) reaches the app's PushMessageReceiver as the ACTION_RECEIVE
 * broadcast (onBind, error code 0). A pushed message reaches the receiver as ACTION_MESSAGE, sent
 * by a test or a run.
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences ids = context.getSharedPreferences("baidu_push_stand_in", Context.MODE_PRIVATE);
		String channelId = ids.getString("channel_id", null);
		if (channelId == null) {
			channelId = UUID.randomUUID().toString().replace("-", "");
			ids.edit().putString("channel_id", channelId).commit();
		}
		context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra("error_code", 0).putExtra("channel_id", channelId));
	}
}
