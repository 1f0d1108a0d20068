package com.baidu.autoupdatesdk.obf;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu auto-update SDK's event report to the update server: the events to send,
 * and the update server's answer code once RequestDispatcher has sent it (10000 = accepted, 0 = not sent).
 */
public class UpdateRequest {

	final List<UpdateEvent> events;
	int code;

	private UpdateRequest(List<UpdateEvent> events) {
		this.events = new ArrayList<UpdateEvent>(events);
	}

	public static UpdateRequest create(Context context, List<UpdateEvent> events) {
		return new UpdateRequest(events);
	}

	public int getCode() {
		return code;
	}
}
