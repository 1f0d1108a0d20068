package com.belranix.data.userhouse.data.houseplace;

/**
 * A county from the county json files of the assets; its id is a string there.
 */
public class County {
	/**
	 * A String to match the JSON; compare ids as text.
	 */
	private String county_id;
	private String county_name;
	public String getCounty_id() {
		return county_id;
	}
	public void setCounty_id(String county_id) {
		this.county_id = county_id;
	}
	public String getCounty_name() {
		return county_name;
	}
	public void setCounty_name(String county_name) {
		this.county_name = county_name;
	}

}
