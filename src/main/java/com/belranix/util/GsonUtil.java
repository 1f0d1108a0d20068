package com.belranix.util;

import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON text for logs, with characters such as '<', '=' and '&' left as they are.
 */
public class GsonUtil {
	public static String toJsonNoEncode(Object object) {
		// org.json objects already know their JSON text; Gson would print their inner fields.
		if (object instanceof JSONObject || object instanceof JSONArray) {
			return object.toString();
		}
		return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
	}
}
