/*
 * Holds the service details of one repair: who serviced it, when, a date and a detail text. All
 * are strings that start null and are stored exactly as set.
 */
package com.belranix.data.userhouse.data.repair;

public class Repair_History_Details {

	private String ServiceMan;
	private String ServiceDate;
	public String getServiceMan() {
		return ServiceMan;
	}
	public void setServiceMan(String serviceMan) {
		ServiceMan = serviceMan;
	}
	public String getServiceDate() {
		return ServiceDate;
	}
	public void setServiceDate(String serviceDate) {
		ServiceDate = serviceDate;
	}
	/**
	 * Date and SerciceDetail are declared after the accessors above; field order in Java does not
	 * change their behaviour.
	 */
	private String Date;
	private String SerciceDetail;
	
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getSerciceDetail() {
		return SerciceDetail;
	}
	public void setSerciceDetail(String serciceDetail) {
		SerciceDetail = serciceDetail;
	}
	
	
}
