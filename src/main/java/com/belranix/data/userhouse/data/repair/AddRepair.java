/*
 * Groups one repair request's type, text and picture. The setter keeps the Bitmap reference it is
 * given, so the caller's bitmap and this field are the same object.
 */
package com.belranix.data.userhouse.data.repair;

import android.graphics.Bitmap;

public class AddRepair {
	private String RepairType;
	private String RepairContent;
	private Bitmap Repairbitmap;
	public Bitmap getRepairbitmap() {
		return Repairbitmap;
	}
	public void setRepairbitmap(Bitmap repairbitmap) {
		Repairbitmap = repairbitmap;
	}
	public String getRepairType() {
		return RepairType;
	}
	public void setRepairType(String repairType) {
		RepairType = repairType;
	}
	public String getRepairContent() {
		return RepairContent;
	}
	public void setRepairContent(String repairContent) {
		RepairContent = repairContent;
	}

}
