/*
 * Plain holder of one house record: the building, unit, house and door number, its id and name, a
 * review status and its community id. Each field has a getter and a setter, except communityID,
 * which has only a setter.
 */
package com.belranix.data.userhouse;

/**
 * One house of a community, filled by hand from the "houses" array. review "1" means the house
 * has been approved.
 */
public class Houses {
	/**
	 * All fields are strings, including the ids and numbers, so compare them with equals.
	 */
	private String building;
	private String doorNum;
	private String house;
	private String houseId;
	private String houseName;
	private String review;
	private String unit;
	private String communityID;
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getDoorNum() {
		return doorNum;
	}
	public void setDoorNum(String doorNum) {
		this.doorNum = doorNum;
	}
	public String getHouse() {
		return house;
	}
	public void setHouse(String house) {
		this.house = house;
	}
	public String getHouseId() {
		return houseId;
	}
	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	public String getHouseName() {
		return houseName;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public String getReview() {
		return review;
	}
	public void setReview(String review) {
		this.review = review;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

}
