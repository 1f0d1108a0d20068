package com.baidu.autoupdatesdk.obf;

import android.content.Context;

/**
 * Stand-in for the Baidu auto-update SDK's resource lookup, which the in-tree dialogs of this
 * package call: finds the app's resource id by name (0 when there is none).
 */
public class ResourceUtils {

	public static int getStyle(Context context, String name) {
		return find(context, name, "style");
	}

	public static int getLayout(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return find(context, name, "id");
	}

	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
