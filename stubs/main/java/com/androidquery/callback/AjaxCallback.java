package com.androidquery.callback;

/**
 * Stand-in for android-query's AjaxCallback (see com.androidquery.AQuery): the caller overrides
 * callback, which AQuery.post calls on the main thread with the parsed answer.
 */
public abstract class AjaxCallback<T> {

	public abstract void callback(String url, T object, AjaxStatus status);
}
