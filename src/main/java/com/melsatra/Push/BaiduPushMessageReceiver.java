package com.melsatra.Push;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.melsatra.MobileClientLib.InfoPush;

/**
 * Receives Baidu push. Once bound, baiduPushInfo holds this phone's channel, which DongAccount
 * hands to the platform; a pushed message goes the same way as a Getui one.
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

	/**
	 * Static and null until a successful bind; it lasts only as long as the process.
	 */
	public static InfoPush baiduPushInfo;

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId) {
		System.out.println("BaiduPushMessageReceiver.clazz--------------------onBind errorCode "
				+ errorCode + " channelId " + channelId);
		// A failed bind keeps whatever channel an earlier bind stored.
		if (errorCode == 0 && channelId != null) {
			baiduPushInfo = new InfoPush(0, InfoPush.OSType_android, 0, channelId);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		System.out.println("BaiduPushMessageReceiver.clazz--------------------message " + message);
		PushMessageChange.pushMessageChange(context, message);
	}
}
