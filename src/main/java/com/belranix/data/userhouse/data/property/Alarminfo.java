package com.belranix.data.userhouse.data.property;

/**
 * An alarm event, filled by Gson from info.alarm; the field names are the JSON keys.
 */
public class Alarminfo {
	/**
	 * No setters: Gson sets the fields directly, so only parsing fills them.
	 */
	private String alarmId;
	private String alarmTitle;
	private String position;
	private String time;
	public String getAlarmId() {
		return alarmId;
	}
	public String getAlarmTitle() {
		return alarmTitle;
	}
	public String getPosition() {
		return position;
	}
	public String getTime() {
		return time;
	}

}
