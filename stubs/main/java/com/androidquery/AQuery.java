package com.androidquery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for android-query (AQuery): the served 0.25.9 has no post(String, JSONObject, Class,
 * AjaxCallback), which the door-API screens call. This replaces the library with that one call:
 * it POSTs the JSON body with OkHttp 2.7.5, parses the answer as a JSONObject (null when the
 * request fails, the status is not 2xx or the body is not JSON) and calls the callback on the main
 * thread with the HTTP status code.
 */
public class AQuery {

	private static final OkHttpClient client = new OkHttpClient();
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AQuery(Context context) {
	}

	/** Only JSONObject.class is supported as the answer type. */
	public <K> AQuery post(final String url, JSONObject params, final Class<K> type, final AjaxCallback<K> callback) {
		Request request;
		try {
			request = new Request.Builder().url(url).post(RequestBody.create(JSON, params.toString())).build();
		} catch (IllegalArgumentException e) { // no usable URL
			deliver(callback, url, null, new AjaxStatus(AjaxStatus.NETWORK_ERROR));
			return this;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				deliver(callback, url, null, new AjaxStatus(AjaxStatus.NETWORK_ERROR));
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String body = response.body().string();
				K result = null;
				if (response.isSuccessful()) {
					try {
						// A type other than JSONObject throws ClassCastException in this stub,
						// unlike android-query, which also parses String, JSONArray and byte[]
						// answers.
						result = type.cast(new JSONObject(body));
					} catch (JSONException e) {
						result = null;
					}
				}
				deliver(callback, url, result, new AjaxStatus(response.code()));
			}
		});
		return this;
	}

	private static <K> void deliver(final AjaxCallback<K> callback, final String url, final K result,
			final AjaxStatus status) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.callback(url, result, status);
			}
		});
	}
}
