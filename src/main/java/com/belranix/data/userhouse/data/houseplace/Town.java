package com.belranix.data.userhouse.data.houseplace;

/**
 * A town from the town json files of the assets; its id is a string there.
 */
public class Town {
	/**
	 * A String to match the JSON; compare ids as text.
	 */
	private String town_id;
	private String town_name;
	public String getTown_id() {
		return town_id;
	}
	public void setTown_id(String town_id) {
		this.town_id = town_id;
	}
	public String getTown_name() {
		return town_name;
	}
	public void setTown_name(String town_name) {
		this.town_name = town_name;
	}

}
