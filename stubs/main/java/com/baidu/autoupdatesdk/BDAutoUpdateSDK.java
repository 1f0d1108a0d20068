package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.autoupdatesdk.obf.ConfirmInstallDialog;
import com.baidu.autoupdatesdk.obf.RequestDispatcher;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu auto-update SDK, which no registry serves. A check asks the update server
 * (base URL: Java system property intercom.update.url, which the stand-in server's startForApp sets)
 * for the newest version and compares its versionCode with the installed one, then on the main
 * thread: not newer ends in onNoUpdateFound; newer shows the SDK's ConfirmInstallDialog, whose
 * install hands the server's download address to the system (ACTION_VIEW). Either way, and when the
 * server gives no answer, the check ends in onCheckComplete.
 */
public class BDAutoUpdateSDK {

	public static void uiUpdateAction(final Context context, final UICheckUpdateCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject newest = null;
				try {
					newest = new JSONObject(RequestDispatcher.exchange("GET", "/newest", null));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject answer = newest;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (answer != null && answer.optInt("versionCode") > installedVersion(context)) {
							offer(context, answer.optString("downloadUrl"));
						} else if (answer != null) {
							callback.onNoUpdateFound();
						}
						callback.onCheckComplete();
					}
				});
			}
		}).start();
	}

	private static int installedVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static void offer(final Context context, final String downloadUrl) {
		ConfirmInstallDialog dialog = new ConfirmInstallDialog(context);
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		dialog.show();
	}
}
