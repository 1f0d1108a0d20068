/*
 * Drops repeated push messages and turns new ones into DongMessage callbacks.
 */
package com.melsatra.Push;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsatra.DongSDK.DongMessage;
import com.melvirex.message.PushMessageCallBack;

public class PushMessageChange {
	
	private static String historyMessage = "";

	public static void pushMessageChange(Context context,String message) {
		if(message==null||message.equals("")){
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(
				"pushHistoryMessage", Context.MODE_PRIVATE);
		if(sp!=null){
			historyMessage = sp.getString("pushHistoryMessage", "");
		}
		
		// Compares from the third character on, so messages that differ only in their first two
		// characters count as repeats.
		if(historyMessage.equals(message.substring(2, message.length()))){
			return;
		}
		
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"pushHistoryMessage", Context.MODE_PRIVATE).edit();
		// Saved before parsing, so a message that fails to parse is also treated as a repeat next
		// time.
		editor.putString("pushHistoryMessage", message.substring(2, message.length()));
		editor.commit();
		System.out.println("pushMessageChange.clazz---------------推送信息"+message);
		// Fields are split on '|': for "ab|3|hello" it passes "hello", "ab" and 3, in that order.
		// A missing field or a non-numeric second field is caught and only printed.
		String[] split = message.split("[|]");
		try {
			PushMessageCallBack.pushMessageReceiver(context,new DongMessage(
					split[2], split[0], Integer.parseInt(split[1])));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
