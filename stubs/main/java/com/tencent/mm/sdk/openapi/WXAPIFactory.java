package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;

/**
 * Stand-in for the WeChat SDK's factory (old com.tencent.mm.sdk package), which no registry
 * serves. Sharing to WeChat needs the WeChat app (package com.tencent.mm): the handle asks the
 * device's package manager whether it is installed. When it is, registering succeeds and a send
 * hands the message (its picture, scene and transaction) to the WeChat app; when not, both fail.
 */
public class WXAPIFactory {

	static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (!isWXAppInstalled() || req.message == null) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("transaction", req.transaction).putExtra("scene", req.scene);
				if (req.message.mediaObject instanceof WXImageObject) {
					intent.setType("image/*").putExtra("bitmap", ((WXImageObject) req.message.mediaObject).bitmap);
				}
				context.startActivity(intent);
				return true;
			}
		};
	}
}
