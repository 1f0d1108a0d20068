package com.baidu.autoupdatesdk;

/**
 * Stand-in for the Baidu auto-update SDK's check callback (see BDAutoUpdateSDK).
 */
public interface UICheckUpdateCallback {
	void onNoUpdateFound();

	void onCheckComplete();
}
