package com.belranix.data.userhouse.data.addhouse;

/**
 * A community that a house can be added in, with the address of its server.
 */
public class Community_Add {
	private String communityName;
	private String communityId;
	/**
	 * Stored as given; no address format is checked here.
	 */
	private String communityIP;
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
	public String getCommunityIP() {
		return communityIP;
	}
	public void setCommunityIP(String communityIP) {
		this.communityIP = communityIP;
	}

}
