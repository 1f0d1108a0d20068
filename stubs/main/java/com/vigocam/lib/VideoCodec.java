package com.vigocam.lib;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native video decoder of the door station's media (H.264 to ARGB), which can't
 * be had. The stand-in door station sends plain frames: int32 big-endian width, int32 big-endian
 * height, then width*height ARGB_8888 pixels as int32 big-endian each. decode reads them, applies
 * the flip type (bit 1 mirrors left-right, bit 16 mirrors top-bottom, so 17 turns the picture
 * round) and hands the pixels to the callback given to open, on the caller's thread. After close
 * (which may be called more than once) nothing reaches the callback.
 */
public class VideoCodec {

	public interface VideoCodecCallback {
		void onBmpColors(int[] bmpColors, int width, int height);
	}

	private volatile VideoCodecCallback callback;

	public void open(VideoCodecCallback cb) {
		callback = cb;
	}

	public void close() {
		callback = null;
	}

	/** Returns 0 when a picture was handed to the callback, -1 otherwise. */
	public int decode(byte[] data, int len, int flipType) {
		VideoCodecCallback cb = callback;
		if (cb == null || data == null || len < 8 || len > data.length) {
			return -1;
		}
		ByteBuffer buf = ByteBuffer.wrap(data, 0, len);
		int width = buf.getInt();
		int height = buf.getInt();
		if (width <= 0 || height <= 0 || (long) width * height * 4 > len - 8) {
			return -1;
		}
		int[] colors = new int[width * height];
		boolean mirrorX = (flipType & 1) != 0;
		boolean mirrorY = (flipType & 16) != 0;
		for (int y = 0; y < height; y++) {
			int row = (mirrorY ? height - 1 - y : y) * width;
			for (int x = 0; x < width; x++) {
				colors[row + (mirrorX ? width - 1 - x : x)] = buf.getInt();
			}
		}
		cb.onBmpColors(colors, width, height);
		return 0;
	}
}
