/*
 * Holds a single door name, which is null until setDoorName is called.
 */
package com.belranix.data.userhouse.data.opendoor;

public class Door_Info {
	private String DoorName;

	public String getDoorName() {
		return DoorName;
	}

	public void setDoorName(String doorName) {
		DoorName = doorName;
	}
}
