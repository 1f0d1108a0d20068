/*
 * Builds the unlock tunnel command: a header holding the command, a random value and two zero
 * ints, followed by one checksum byte over that header.
 */
package com.melsatra.MobileClientLib;

import java.util.Random;

public class Packet {

	private static final short tunnel_cmd_unlock = 0x0101;

	private ByteInput bi = null;

	public Packet() {
		bi = new ByteInput();
	}

	public byte[] packetUnlock() {
		packetHeader(tunnel_cmd_unlock);

		byte checkSum = genCheckSum(bi.getCopyBytes());

		bi.putByte(checkSum);

		return bi.getCopyBytes();
	}

	private void packetHeader(short cmd) {
		Random ran = new Random();
		short randvalue = (short) ran.nextInt(0xffff);

		System.out.println("randvalue : " + randvalue);

		bi.initOffset();
		bi.putNetShort(cmd);
		bi.putNetShort(randvalue);
		bi.putNetInt(0L);
		bi.putNetInt(0L);
	}

	private byte genCheckSum(byte[] b) {

		int sum = 0;
		for (int i = 0; i < b.length; i++)
			sum += b[i];

		// Keeps the low 8 bits of the signed-byte sum; for example, 0x7F + 0x02 = 129 becomes
		// (byte) -127.
		return (byte) sum;
	}
}
