package com.belranix.data.userhouse.data.houseplace;

/**
 * A province from province.json; its id is a number there.
 */
public class Province {
	/**
	 * An int, unlike the string ids of city, county and town; convert before comparing it with
	 * those.
	 */
	private int province_id;
	private String province_name;
	public int getProvince_id() {
		return province_id;
	}
	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

}
