package com.melsatra.viewSDK;

import android.media.audiofx.AcousticEchoCanceler;
import android.util.Log;

/**
 * Echo cancellation on the microphone's audio session, so the door station does not hear itself
 * back from the loudspeaker. Where the phone has no echo canceller nothing is done. release may be
 * called more than once.
 */
public class DealWithAudio {
	private static final String TAG = "DealWithAudio";
	private AcousticEchoCanceler canceler = null;

	/**
	 * @param audioSessionId 麦克风的音频流编号 (AudioRecord.getAudioSessionId)
	 */
	public void startTheEchoCancellation(int audioSessionId) {
		// Frees the effect of an earlier session first, so calling start twice does not leave the
		// old effect running.
		release();
		try {
			if (!AcousticEchoCanceler.isAvailable()) {
				Log.i(TAG, "no acoustic echo canceler on this device");
				return;
			}
			canceler = AcousticEchoCanceler.create(audioSessionId);
			// create may return null when the effect cannot be made; canceler then stays null and
			// release does nothing.
			if (canceler != null) {
				canceler.setEnabled(true);
			}
		} catch (RuntimeException e) {
			// An invalid session or a busy effect engine leaves the sound as it is.
			Log.w(TAG, "echo cancellation not started", e);
			canceler = null;
		}
	}

	public void release() {
		if (canceler != null) {
			canceler.release();
			canceler = null;
		}
	}
}
