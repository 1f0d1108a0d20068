package com.androidquery.callback;

/**
 * Stand-in for android-query's AjaxStatus (see com.androidquery.AQuery): the HTTP status code of
 * the answer, or NETWORK_ERROR when no answer came.
 */
public class AjaxStatus {

	public static final int NETWORK_ERROR = -101;

	private final int code;

	public AjaxStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
