package com.baidu.autoupdatesdk.obf;

/**
 * Stand-in for the Baidu auto-update SDK's usage event (e.g. 13 = install dialog cancelled),
 * which the in-tree RetryDispatcher reports.
 */
public class UpdateEvent {

	final int type;

	private UpdateEvent(int type) {
		this.type = type;
	}

	public static UpdateEvent create(int type) {
		return new UpdateEvent(type);
	}
}
