/*
 * Starts the push service with the api_key read from the app manifest's meta-data.
 */
package com.melsatra.Push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.android.pushservice.PushManager;

public class RegisterBaiduPush {
	
	public static void registerPush(Context context){
		String apiKey = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			apiKey = appInfo.metaData.getString("api_key");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("RegisterBaiduPush.clazz--------------初始化百度KEy");
		 // If the package lookup fails, apiKey stays null and is still passed on.
		 PushManager.startWork(context,
				 0,apiKey);
	}
}
