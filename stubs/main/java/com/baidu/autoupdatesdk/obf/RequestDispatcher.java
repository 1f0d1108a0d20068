package com.baidu.autoupdatesdk.obf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Baidu auto-update SDK's request sender, talking to the update server (base URL:
 * Java system property intercom.update.url). send posts the request's events (their types) to
 * /events, synchronously as the in-tree RetryDispatcher expects, and takes the server's answer code
 * (10000 = accepted); a request that can't be sent keeps code 0, and RetryDispatcher tries again.
 */
public class RequestDispatcher {

	private static final RequestDispatcher instance = new RequestDispatcher();

	public static RequestDispatcher getInstance() {
		return instance;
	}

	public void send(UpdateRequest request, Object callback) {
		JSONArray types = new JSONArray();
		for (UpdateEvent event : request.events) {
			types.put(event.type);
		}
		try {
			String events = new JSONObject().put("events", types).toString();
			request.code = new JSONObject(exchange("POST", "/events", events)).getInt("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One exchange with the update server: the answer's body. */
	public static String exchange(String method, String path, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("intercom.update.url") + path)
				.openConnection();
		connection.setRequestMethod(method);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
