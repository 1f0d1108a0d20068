package com.gViewerX.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the AVI recorder of the native media library, which can't be had. It writes an
 * uncompressed AVI (RIFF, one video stream of 32-bit BI_RGB frames, with an idx1 index): each
 * frame it gets in the door station's plain format (int32 big-endian width and height, then
 * ARGB pixels as int32 big-endian) becomes one bottom-up BGRA picture. Frames of another size than
 * the one opened are skipped. closeAVI finishes the file and may be called more than once, or
 * without openAVI.
 */
public class AVIContainer {

	private static final int HEADER_SIZE = 224; // RIFF + hdrl list + "LIST" size "movi"
	private static final int MOVI_FOURCC_AT = 220;

	private RandomAccessFile file;
	private int width;
	private int height;
	private ByteBuffer index;
	private int frames;

	/** Creates the file; returns 0 when it is open for frames, -1 otherwise. */
	public synchronized int openAVI(String path, int width, int height, int fps) {
		closeAVI();
		if (width <= 0 || height <= 0) {
			return -1;
		}
		try {
			file = new RandomAccessFile(path, "rw");
			file.setLength(0);
			this.width = width;
			this.height = height;
			frames = 0;
			index = le(16 * 64);
			file.write(header(Math.max(fps, 1)).array());
			return 0;
		} catch (IOException e) {
			closeAVI();
			return -1;
		}
	}

	/** Appends one frame; returns 0 when written, -1 when skipped. */
	public synchronized int writeFrame(byte[] data, int len, boolean keyFrame) {
		int size = width * height * 4;
		if (file == null || data == null || len < 8 + size || len > data.length) {
			return -1;
		}
		ByteBuffer in = ByteBuffer.wrap(data, 0, len);
		if (in.getInt() != width || in.getInt() != height) {
			return -1;
		}
		ByteBuffer chunk = le(8 + size);
		chunk.put(fourcc("00db")).putInt(size);
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				int argb = in.getInt(8 + (y * width + x) * 4);
				chunk.putInt(argb); // little-endian ARGB int = bytes B, G, R, A
			}
		}
		try {
			long offset = file.length() - MOVI_FOURCC_AT;
			file.seek(file.length());
			file.write(chunk.array());
			if (index.remaining() < 16) {
				ByteBuffer bigger = le(index.capacity() * 2);
				index.flip();
				bigger.put(index);
				index = bigger;
			}
			index.put(fourcc("00db")).putInt(keyFrame ? 0x10 : 0).putInt((int) offset).putInt(size);
			frames++;
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	/** Writes the index and the sizes and frame counts into the headers, and closes the file. */
	public synchronized void closeAVI() {
		if (file == null) {
			return;
		}
		try {
			long moviEnd = file.length();
			ByteBuffer idx = le(8 + index.position());
			idx.put(fourcc("idx1")).putInt(index.position()).put(index.array(), 0, index.position());
			file.seek(moviEnd);
			file.write(idx.array());
			patch(4, (int) file.length() - 8); // RIFF size
			patch(48, frames); // avih dwTotalFrames
			patch(140, frames); // strh dwLength
			patch(216, (int) (moviEnd - MOVI_FOURCC_AT)); // movi list size
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			file = null;
		}
	}

	private ByteBuffer header(int fps) {
		int size = width * height * 4;
		ByteBuffer h = le(HEADER_SIZE);
		h.put(fourcc("RIFF")).putInt(0).put(fourcc("AVI "));
		h.put(fourcc("LIST")).putInt(192).put(fourcc("hdrl"));
		h.put(fourcc("avih")).putInt(56);
		h.putInt(1000000 / fps).putInt(size * fps).putInt(0).putInt(0x10) // us per frame, bytes/s, padding, AVIF_HASINDEX
				.putInt(0).putInt(0).putInt(1).putInt(size).putInt(width).putInt(height) // frames, initial, streams
				.putInt(0).putInt(0).putInt(0).putInt(0);
		h.put(fourcc("LIST")).putInt(116).put(fourcc("strl"));
		h.put(fourcc("strh")).putInt(56);
		h.put(fourcc("vids")).put(fourcc("DIB ")).putInt(0).putShort((short) 0).putShort((short) 0)
				.putInt(0).putInt(1).putInt(fps).putInt(0).putInt(0).putInt(size).putInt(-1).putInt(0) // scale 1, rate fps
				.putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
		h.put(fourcc("strf")).putInt(40);
		h.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 32) // BITMAPINFOHEADER
				.putInt(0).putInt(size).putInt(0).putInt(0).putInt(0).putInt(0);
		h.put(fourcc("LIST")).putInt(4).put(fourcc("movi"));
		return h;
	}

	private void patch(long at, int value) throws IOException {
		file.seek(at);
		file.write(le(4).putInt(value).array());
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static byte[] fourcc(String s) {
		return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}
}
