package com.belranix.data.userhouse.data.repair;

import java.util.ArrayList;
import java.util.List;

/**
 * A repair with its chat. repair keeps the JSON text of the chat array as received;
 * Repair_Reply_ChatList holds the parsed entries and is never null.
 */
public class Repair_Reply {
	private String repair;
	private String Date;
	private String RepairId;
	private String RepairTypeName;
	/**
	 * Public and created empty so a parser can add entries. This class never fills it from repair.
	 */
	public List<Repair_Reply_Chat> Repair_Reply_ChatList = new ArrayList<Repair_Reply_Chat>();
	public void setRepair(String repair) {
		this.repair = repair;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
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

}
