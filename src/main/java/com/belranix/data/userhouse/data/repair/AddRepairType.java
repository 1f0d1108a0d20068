/*
 * Pairs a repair type's id with its name; both are strings and stay null until set.
 */
package com.belranix.data.userhouse.data.repair;

public class AddRepairType {
	private String repairTypeId;
	private String repairTypeName;
	public String getRepairTypeName() {
		return repairTypeName;
	}
	public void setRepairTypeName(String repairTypeName) {
		this.repairTypeName = repairTypeName;
	}
	public String getRepairTypeId() {
		return repairTypeId;
	}
	public void setRepairTypeId(String repairTypeId) {
		this.repairTypeId = repairTypeId;
	}
	
}
