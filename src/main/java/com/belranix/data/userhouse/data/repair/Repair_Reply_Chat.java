package com.belranix.data.userhouse.data.repair;

import android.graphics.Bitmap;

/**
 * One chat entry of a repair. Sender "0" is the property office, "1" the owner; DataType "0" is
 * text, "1" an image, whose Data is then the image URL.
 */
public class Repair_Reply_Chat {
	private String Sender;
	/**
	 * Compare with the strings "0" and "1"; it is text, not a number.
	 */
	private String DataType;
	private String Data;
	/**
	 * May be null until the image is loaded or when the entry is text.
	 */
	private Bitmap Repairbitmap;
	public String getSender() {
		return Sender;
	}
	public void setSender(String sender) {
		Sender = sender;
	}
	public String getDataType() {
		return DataType;
	}
	public void setDataType(String dataType) {
		DataType = dataType;
	}
	/**
	 * For an image entry this is the URL, not the picture; the loaded picture goes in
	 * Repairbitmap.
	 */
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
	public Bitmap getRepairbitmap() {
		return Repairbitmap;
	}
	public void setRepairbitmap(Bitmap repairbitmap) {
		Repairbitmap = repairbitmap;
	}

}
