/*
 * Handles push broadcasts and keeps one client id, preferring the id already saved in the
 * getuipushCid preferences over the one in this intent. It builds the shared static InfoPush from
 * that id once. Any payload text is passed on to PushMessageChange.
 */
package com.melsatra.Push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melsatra.MobileClientLib.InfoPush;

public class GetuiPushReceiver extends BroadcastReceiver {

	public static InfoPush getuiPushInfo;
	public static String token;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String getuiToken = bundle.getString("clientid");
		System.out.println("GetuiPushReceiver.clazz--------------------getuiToken  "
				+ getuiToken);

		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("getuipushCid", Context.MODE_PRIVATE);

		// A saved id wins; the incoming id is stored, and kept in token, only when none is saved
		// yet.
		if (sp != null && !sp.getString("cid", "").equals("")) {

			// Created only while null, so a later id does not replace an existing object.
			if (getuiPushInfo == null) {
				getuiPushInfo = new InfoPush(0, 4, 0,
						sp.getString("cid", ""));
			}

		} else if (getuiToken != null) {

			token = getuiToken;
			if (getuiPushInfo == null) {
				getuiPushInfo = new InfoPush(0, 4, 0,
						getuiToken);
			}

			SharedPreferences.Editor editor = context.getSharedPreferences(
					"getuipushCid", Context.MODE_PRIVATE).edit();
			editor.putString("cid", getuiToken);
			editor.commit();
		}

		byte[] payload = bundle.getByteArray("payload");
		System.out.println("GetuiPushReceiver.clazz--------------------payload "
				+ payload);

		if (payload != null) {
			// Decoded with the default charset.
			String getuiMessage = new String(payload);
			System.out.println("GetuiPushReceiver.clazz--------------------getuiMessage "
					+ getuiMessage);
			PushMessageChange.pushMessageChange(context, getuiMessage);
		}

	}

}
