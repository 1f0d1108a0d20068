package com.belranix.data.userhouse.data.property;

/**
 * A notice of the property office, filled by Gson from info.cmessages; the field names are the
 * JSON keys.
 */
public class Propertyinfo {
	private String title;
	/**
	 * Kept as the text received; no date is parsed here.
	 */
	private String time;
	private String sender;
	/**
	 * The id is text as received; no number is parsed from it.
	 */
	private String cmessageId;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getCmessageId() {
		return cmessageId;
	}
	public void setCmessageId(String cmessageId) {
		this.cmessageId = cmessageId;
	}

}
