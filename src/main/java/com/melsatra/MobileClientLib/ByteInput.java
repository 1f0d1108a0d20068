package com.melsatra.MobileClientLib;

import java.util.Arrays;

/**
 * Builds a byte packet: values are appended at the write offset in network byte order (big
 * endian), and the buffer grows as needed.
 */
public class ByteInput {

	private byte[] buffer = new byte[32];
	/**
	 * Next write index and also the count of valid bytes; bytes past it belong to an earlier
	 * packet.
	 */
	private int offset = 0;

	/**
	 * Starts a new packet; earlier bytes are written over.
	 */
	public void initOffset() {
		offset = 0;
	}

	public void putByte(byte b) {
		ensure(1);
		buffer[offset++] = b;
	}

	public void putNetShort(short s) {
		ensure(2);
		// High byte first: 0x1234 is written as 0x12 then 0x34.
		buffer[offset++] = (byte) (s >> 8);
		buffer[offset++] = (byte) s;
	}

	/**
	 * Writes the low 32 bits of the value.
	 */
	public void putNetInt(long i) {
		ensure(4);
		buffer[offset++] = (byte) (i >> 24);
		buffer[offset++] = (byte) (i >> 16);
		buffer[offset++] = (byte) (i >> 8);
		buffer[offset++] = (byte) i;
	}

	/**
	 * A copy of the bytes written since initOffset.
	 */
	public byte[] getCopyBytes() {
		return Arrays.copyOf(buffer, offset);
	}

	private void ensure(int count) {
		if (offset + count > buffer.length) {
			// Doubles, or grows to the exact need if that is larger: 32 bytes with offset 31 and
			// ensure(4) becomes 64.
			buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, offset + count));
		}
	}
}
