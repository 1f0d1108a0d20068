/*
 * Holds one security type: an int icon, an int iconselect value and three strings for the type,
 * its name and its status. Fields are public with plain getter/setter pairs and no validation, so
 * strings start null and ints start at 0.
 */
package com.belranix.data.userhouse.data.security;

public class SecurityType {

	public int iconselect;
	public int icon;
	public String securityType;
	public String securityTypeName;
	public String securityTypeStatus;
	
	public int getIconselect() {
		return iconselect;
	}
	public void setIconselect(int iconselect) {
		this.iconselect = iconselect;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public String getSecurityType() {
		return securityType;
	}
	public void setSecurityType(String securityType) {
		this.securityType = securityType;
	}
	public String getSecurityTypeName() {
		return securityTypeName;
	}
	public void setSecurityTypeName(String securityTypeName) {
		this.securityTypeName = securityTypeName;
	}
	public String getSecurityTypeStatus() {
		return securityTypeStatus;
	}
	public void setSecurityTypeStatus(String securityTypeStatus) {
		this.securityTypeStatus = securityTypeStatus;
	}
	
	
}
