package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu auto-update SDK and its update server, which no registry serves. The
 * stand-in server knows no version newer than the installed one, so a check always ends, on the
 * main thread, in onNoUpdateFound and then onCheckComplete.
 */
public class BDAutoUpdateSDK {

	public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onNoUpdateFound();
				callback.onCheckComplete();
			}
		});
	}
}
