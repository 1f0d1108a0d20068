/*
 * Holds one family member's name, id, password and phone. The accessors for name, password and
 * phone carry a Family prefix, such as getFamilytel for tel, while the fields stay private.
 */
package com.belranix.data.userhouse.data.userfamily;

public class Family {

	private String name;
	private String familyId;
	private String password;
	private String tel;
	
	public String getFamilytel() {
		return tel;
	}

	public void setFamilytel(String tel) {
		this.tel = tel;
	}

	public String getFamilypassword() {
		return password;
	}

	public void setFamilypassword(String password) {
		this.password = password;
	}

	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public String getFamilyname() {
		return name;
	}

	public void setFamilyname(String name) {
		this.name = name;
	}

}
