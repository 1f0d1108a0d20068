/*
 * Starts the PushMessageCallBack service on any broadcast it receives, whatever the intent's
 * action, and then logs that the service was started.
 */
package com.melvirex.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BootBroadcastReceiver
 * 			 广播接收者，收到广播后开启推送服务。
 *
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
		context.startService(new Intent(context, PushMessageCallBack.class));
		System.out.println("------------BootBroadcastReceiver+onReceive-----------开启服务-----------");
	}
}
