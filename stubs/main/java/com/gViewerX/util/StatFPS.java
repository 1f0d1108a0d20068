package com.gViewerX.util;

import android.os.SystemClock;

/**
 * Stand-in for the frame-rate meter of the native media library, which can't be had. It counts
 * the frames it is given (addFrame) and reports how many came in the last full second counted;
 * before a full second has been counted it reports DEFAULT_FPS, the rate a recording then uses.
 */
public class StatFPS {

	public static final int DEFAULT_FPS = 15;

	private long windowStart = -1;
	private int framesInWindow;
	private int lastFps;

	public synchronized void addFrame() {
		long now = SystemClock.elapsedRealtime();
		if (windowStart < 0 || now - windowStart >= 1000) {
			lastFps = windowStart < 0 || now - windowStart >= 2000 ? 0 : framesInWindow;
			windowStart = now;
			framesInWindow = 0;
		}
		framesInWindow++;
	}

	public synchronized int getFPS() {
		return lastFps > 0 ? lastFps : DEFAULT_FPS;
	}
}
