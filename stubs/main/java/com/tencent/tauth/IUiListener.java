package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ open SDK's result listener (see Tencent): how a QQ share ends.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
