package com.baidu.autoupdatesdk.obf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu auto-update SDK's request sender together with the update server's
 * event endpoint: send keeps the request's events in memory and answers 10000 (accepted),
 * synchronously, as the in-tree RetryDispatcher expects.
 */
public class RequestDispatcher {

	private static final RequestDispatcher instance = new RequestDispatcher();
	private final List<UpdateEvent> received = new ArrayList<UpdateEvent>();

	public static RequestDispatcher getInstance() {
		return instance;
	}

	public synchronized void send(UpdateRequest request, Object callback) {
		received.addAll(request.events);
		request.code = 10000;
	}
}
