package com.melsatra.DongSDK;

/**
 * A push message about a door station, "deviceId|alarmType|message" split into its parts.
 */
public class DongMessage {
	private String message;
	private String deviceId;
	private int alarmTye;

	/**
	 * The order here is message, deviceId, alarm type; the push text puts the device id first.
	 */
	public DongMessage(String message, String deviceId, int alarmTye) {
		this.message = message;
		this.deviceId = deviceId;
		this.alarmTye = alarmTye;
	}

	/**
	 * The text of the push; PushMessageCallBack shows it as the device name.
	 */
	public String getMessage() {
		return message;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getAlarmTye() {
		return alarmTye;
	}
}
