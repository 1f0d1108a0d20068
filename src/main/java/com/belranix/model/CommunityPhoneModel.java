package com.belranix.model;

/**
 * A community phone number, filled by Gson from info.phone; the field names are the JSON keys.
 */
public class CommunityPhoneModel {
	/**
	 * A key missing from the JSON leaves its field null.
	 */
	private String phoneName;
	private String phoneNum;
	public String getPhoneName() {
		return phoneName;
	}
	public String getPhoneNum() {
		return phoneNum;
	}

}
