package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent QQ open SDK (sharing through the QQ app), which no registry serves.
 * Sharing needs the QQ app (package com.tencent.mobileqq), which the device's package manager is
 * asked for. When it is installed the share's parameters are handed to it and the listener's
 * onComplete gets the JSON answer (ret 0 and what was shared); when not, the share ends in onError
 * saying so.
 */
public class Tencent {

	static final String QQ_PACKAGE = "com.tencent.mobileqq";

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(-1, "QQ is not installed", "the QQ app is not on this device; nothing was shared"));
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params));
		// This stub answers at once, unlike the QQ SDK, which reports only after QQ returns,
		// through onActivityResult.
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("ret", 0);
		answer.put("imageLocalUrl", params.getString("imageLocalUrl"));
		listener.onComplete(new JSONObject(answer));
	}
}
