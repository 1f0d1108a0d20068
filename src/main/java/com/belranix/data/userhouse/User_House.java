/*
 * Holds one house's address text and review flag as strings, both starting empty rather than null,
 * with plain getters and setters.
 */
package com.belranix.data.userhouse;

public class User_House {
	private String house_address="";    //楼号+“楼”+单元号+“单元”+户号+“室”
	private String house_review="";    //该楼的审核是否通过（1通过，0等待或已拒绝）
	public String getHouse_review() {
		return house_review;
	}
	public void setHouse_review(String house_review) {
		this.house_review = house_review;
	}
	public String getHouse_address() {
		return house_address;
	}
	public void setHouse_address(String house_address) {
		this.house_address = house_address;
	}
	
	
}
