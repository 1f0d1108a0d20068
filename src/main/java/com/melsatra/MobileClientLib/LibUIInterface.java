/*
 * Bridges a native layer and Java storage: constructing the object calls the native init, and the
 * javaUI* methods read and write a configuration XML kept as list.xml in a folder on external
 * storage. The getter returns the file text, or an empty string on an I/O failure. The setter
 * creates the folder and file as needed, overwrites the file and reports success as a boolean.
 */
package com.melsatra.MobileClientLib;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibUIInterface {

	/**
	 * Ends with a slash, so file names are appended directly.
	 */
	String xmlPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/fuju/";

	public LibUIInterface() {
		nativeInitUIInterface();
	}

	public native void nativeInitUIInterface();

	public boolean javaUIInterfaceInit() {

		System.out.println("javaUIInterfaceInit");

		return false;
	}

	public void javaUIInterfaceFinish() {

		System.out.println("javaUIInterfaceFinish");
	}

	public String javaUIGetConfigureXml() {
		String CfgXml = "";

		try {
			FileInputStream fis = new FileInputStream(xmlPath + "list.xml");
			ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
			byte[] b = new byte[2048];
			int n;
			while ((n = fis.read(b)) != -1) {
				out.write(b, 0, n);
			}
			fis.close();
			byte[] data = out.toByteArray();
			// Decodes with the platform default charset.
			CfgXml = new String(data);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return CfgXml;

	}

	public boolean javaUISetConfigureXml(byte[] data, int datalen) {

		System.out.println("javaUISetConfigureXml " + data + ":" + datalen);

		BufferedOutputStream bos = null;
		try {
			// The body runs once: break leaves after a successful write, and an exception jumps to
			// the catch.
			while (true) {
				File folder = new File(xmlPath);
				File mobilelistFile = new File(xmlPath + "list.xml");
				if (!folder.exists())
					folder.mkdir();
				if (mobilelistFile.createNewFile()) {
					System.out.println("createNewFile success");
				}
				FileOutputStream fos = new FileOutputStream(mobilelistFile);
				bos = new BufferedOutputStream(fos);
				// Writes the whole array; datalen is only logged.
				bos.write(data);
				bos.flush();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return true;
	}
}
