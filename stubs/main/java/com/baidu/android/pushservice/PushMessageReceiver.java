package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Baidu push SDK's receiver base class, which no registry serves. It turns two
 * broadcasts into the callbacks a subclass implements:
 * ACTION_RECEIVE (extras int "error_code", "app_id", "user_id", "channel_id", "request_id") into
 * onBind, the answer to PushManager.startWork; ACTION_MESSAGE (extras "message",
 * "custom_content") into onMessage, a pushed message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
					intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
					intent.getStringExtra("request_id"));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
		}
	}

	/** The answer to startWork: errorCode 0 means bound, channelId is this device's push address. */
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	/** A pushed message. */
	public abstract void onMessage(Context context, String message, String customContentString);
}
