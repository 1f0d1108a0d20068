/*
 * Holds one security zone's data: an id, a display name and a status as strings, plus two int icon
 * values. Fields are public and also have getter/setter pairs that read and write them directly
 * with no checks, so strings start null and ints start at 0.
 */
package com.belranix.data.userhouse.data.security;

public class SecuritySetting {

	public int upopenicon;
	public String securityAreaId;
	
	public String getSecurityAreaId() {
		return securityAreaId;
	}

	public void setSecurityAreaId(String securityAreaId) {
		this.securityAreaId = securityAreaId;
	}

	public String securityArea;
	public String securityStatus;
	public int openicon;
	
	public String getSecurityArea() {
		return securityArea;
	}

	public void setSecurityArea(String securityArea) {
		this.securityArea = securityArea;
	}

	public String getSecurityStatus() {
		return securityStatus;
	}

	public void setSecurityStatus(String securityStatus) {
		this.securityStatus = securityStatus;
	}

	public int getOpenicon() {
		//防区打开关闭的图片
		return openicon;
	}

	public void setOpenicon(int openicon) {
		this.openicon = openicon;
	}

	public int getUpopenicon() {
		return upopenicon;
	}

	public void setUpopenicon(int upopenicon) {
		this.upopenicon = upopenicon;
	}
	
}
