/*
 * Group entry with an ID, a parent ID, a sequence number and a name; OnGroupList receives these in
 * a list.
 */
package com.melsatra.MobileClientLib;

public class InfoGroup {
	public int dwGroupID;
	public int dwParentID;
	public int dwSequence;
	public String GroupName;

	public InfoGroup(int dwGroupID, int dwParentID, int dwSequence,String strGroupName) {
		this.dwGroupID = dwGroupID;
		this.dwParentID = dwParentID;
		this.dwSequence = dwSequence;
		// Copying via new String throws NullPointerException on a null name. The single-argument
		// constructor stores the reference as is, null included.
		this.GroupName = new String(strGroupName);
	}
	/**
	 * Leaves every int at 0 and the name null.
	 */
	public InfoGroup() {

	}
	public InfoGroup(String strGroupName) {
		this.GroupName = strGroupName;
	}
}
