package com.belranix.data.userhouse.data.addhouse;

/**
 * A house the user may open doors of. It is saved to preferences with Gson, so the field names
 * must stay as they are. Two entries are equal when they name the same door, i.e. the same
 * community, building and unit, so that duplicate houses can be removed with contains().
 */
public class Choose_House {
	private String communityId;
	private String communityName;
	private String communityNum;
	private String areaCode;
	private String houseID;
	private String building;
	private String unit;
	private String house;
	private String houseName;
	private String doorNum;
	/**
	 * 1 marks the house chosen last.
	 */
	private int imageTag;
	public String getCommunityId() {
		return communityId;
	}
	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getCommunityNum() {
		return communityNum;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getHouseID() {
		return houseID;
	}
	public void setHouseID(String houseID) {
		this.houseID = houseID;
	}
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getHouse() {
		return house;
	}
	public void setHouse(String house) {
		this.house = house;
	}
	public String getHouseName() {
		return houseName;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public String getDoorNum() {
		return doorNum;
	}
	public void setDoorNum(String doorNum) {
		this.doorNum = doorNum;
	}
	public int getImageTag() {
		return imageTag;
	}
	public void setImageTag(int imageTag) {
		this.imageTag = imageTag;
	}

	/**
	 * Only community, building and unit count. Two entries that differ in house, houseName,
	 * doorNum or imageTag are still equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Choose_House)) {
			return false;
		}
		Choose_House other = (Choose_House) o;
		return key().equals(other.key());
	}

	@Override
	public int hashCode() {
		// Uses the same key as equals, so hash sets and maps agree with contains().
		return key().hashCode();
	}

	/**
	 * Example: communityId "12", building "3", unit "1" gives "12/3/1". A null field appears as
	 * "null" in the key.
	 */
	private String key() {
		return communityId + "/" + building + "/" + unit;
	}
}
