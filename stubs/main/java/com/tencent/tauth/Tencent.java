package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Tencent QQ open SDK (sharing through the QQ app), which no registry serves.
 * Sharing needs the QQ app, which this machine lacks, so every share ends in the listener's
 * onError saying so.
 */
public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ is not installed", "the QQ app is not on this device; nothing was shared"));
	}
}
