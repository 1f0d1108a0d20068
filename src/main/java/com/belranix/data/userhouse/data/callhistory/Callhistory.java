/*
 * Holds one call record's status, visitor image, address and date as strings, stored as given with
 * no parsing or checks; each field stays null until its setter runs.
 */
package com.belranix.data.userhouse.data.callhistory;

/**
 * 通话信息
 */
public class Callhistory {
	private String callStatus;
	private String vistorImage;
	private String callAddr;
	private String callDate;
	public String getCallStatus() {
		return callStatus;
	}
	public void setCallStatus(String callStatus) {
		this.callStatus = callStatus;
	}
	public String getVistorImage() {
		return vistorImage;
	}
	public void setVistorImage(String vistorImage) {
		this.vistorImage = vistorImage;
	}
	public String getCallAddr() {
		return callAddr;
	}
	public void setCallAddr(String callAddr) {
		this.callAddr = callAddr;
	}
	public String getCallDate() {
		return callDate;
	}
	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}
	
}
