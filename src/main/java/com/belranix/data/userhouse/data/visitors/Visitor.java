/*
 * Holds one visitor record as four strings: a code, the visitor, a visit time and a type. The time
 * is kept as text, and nothing parses or checks it.
 */
package com.belranix.data.userhouse.data.visitors;

public class Visitor {

	private String sqCode;
	private String visitor;
	private String visitorTime;
	private String type;
	
	public String getSqCode() {
		return sqCode;
	}
	
	public void setSqCode(String sqCode) {
		this.sqCode = sqCode;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getVisitorTime() {
		return visitorTime;
	}
	
	public void setVisitorTime(String visitorTime) {
		this.visitorTime = visitorTime;
	}
	
	public String getVisitor() {
		return visitor;
	}
	
	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}
	

	
}
