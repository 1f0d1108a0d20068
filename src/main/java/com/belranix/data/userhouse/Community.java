/*
 * Holds one community's number, name, id, area code and image as strings, plus a public list of
 * Houses that callers fill directly.
 */
package com.belranix.data.userhouse;

import java.util.ArrayList;
import java.util.List;

public class Community {
	private String communityNum;
	private String communityName;
	private String communityId;
	private String areaCode;
	/**
	 * Each instance gets its own empty ArrayList, so the list is non-null unless a caller
	 * reassigns it, and items are added straight into it with no setter.
	 */
	public List<Houses> housesList = new ArrayList<Houses>();
	private String communityImage;
	public String getCommunityImage() {
		return communityImage;
	}
	public void setCommunityImage(String communityImage) {
		this.communityImage = communityImage;
	}
	public String getCommunityNum() {
		return communityNum;
	}
	public void setCommunityNum(String communityNum) {
		this.communityNum = communityNum;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getCommunityId() {
		return communityId;
	}
	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

}
