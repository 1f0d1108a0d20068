package com.vigocam.lib;

/**
 * Stand-in for the native audio codec of the door station's media (GSM), which can't be had.
 * The stand-in door station sends plain 16-bit little-endian mono PCM, so both directions copy
 * the bytes unchanged: as many as fit in the output buffer, the rest of which is zeroed. PCM needs
 * no codec state, so open and close do nothing and may be called in any order, any number of times.
 */
public class AudioCodec {

	public void open() {
	}

	public void close() {
	}

	/** Copies the PCM frame in to out; returns the bytes copied. */
	public int gsmDecode(byte[] in, byte[] out, int frames) {
		return copy(in, out);
	}

	/** Copies the PCM frame in to out; returns the bytes copied. */
	public int gsmEncode(byte[] in, byte[] out, int frames) {
		return copy(in, out);
	}

	private static int copy(byte[] in, byte[] out) {
		int n = in == null ? 0 : Math.min(in.length, out.length);
		if (n > 0) {
			System.arraycopy(in, 0, out, 0, n);
		}
		java.util.Arrays.fill(out, n, out.length, (byte) 0);
		return n;
	}
}
