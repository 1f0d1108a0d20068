/*
 * Holds one past repair's id, type name and submit date, along with its solve status as both a
 * code and a name and its solve date. All are strings, stored without parsing.
 */
package com.belranix.data.userhouse.data.repair;

public class Repair_History {
	private String RepairId;
	private String RepairTypeName;
	private String SolveTypeName;
	private String Date;
	/**
	 * SolveType and SolveTypeName are set separately, and nothing here keeps the pair consistent.
	 */
	private String SolveType;
	private String SolveDate;
	
	
	
	public String getSolveTypeName() {
		return SolveTypeName;
	}
	public void setSolveTypeName(String solveTypeName) {
		SolveTypeName = solveTypeName;
	}
	public String getRepairId() {
		return RepairId;
	}
	public void setRepairId(String repairId) {
		RepairId = repairId;
	}
	public String getRepairTypeName() {
		return RepairTypeName;
	}
	public void setRepairTypeName(String repairTypeName) {
		RepairTypeName = repairTypeName;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getSolveType() {
		return SolveType;
	}
	public void setSolveType(String solveType) {
		SolveType = solveType;
	}
	public String getSolveDate() {
		return SolveDate;
	}
	public void setSolveDate(String solveDate) {
		SolveDate = solveDate;
	}
	
	
}
