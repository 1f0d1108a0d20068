/*
 * Captures 8 kHz mono 16-bit microphone audio, encodes each 320-byte frame with the AudioCodec GSM
 * encoder, and hands each encoded frame to every registered callback. One shared instance owns the
 * AudioRecord. Adding the first callback opens the coder, starts recording and launches a
 * GsmThread; removing the last one stops the thread, closes the coder and stops the recorder. The
 * isRecording flag and the callback list are shared by the caller's thread and the GsmThread, and
 * together they decide when the capture loop ends.
 */
package com.melsatra.viewSDK;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.vigocam.lib.AudioCodec;

import java.util.concurrent.CopyOnWriteArrayList;

/**
* 音频录制类
* 
 */
public class AudioRecorder {

	public AudioRecord audioRecord = null;
	private GsmThread gsmThread = null;
	/**
	 * At 8000 samples per second and 2 bytes per sample, 320 bytes is 160 samples, which is 20 ms.
	 */
	private static int AudioDataSize = 320;		// 原始数据大小 320bytes,20ms
	private static int EncodeDataSize = 33;		// 编码后的数据，33bytes
	private int sessionId = 0;
	private static AudioRecorder mInstance;
	private AudioCodec audioCoder = new AudioCodec();
	private CopyOnWriteArrayList<GsmCoderCallback> callback = new CopyOnWriteArrayList<GsmCoderCallback>();
	private boolean isRecording = false;
	private byte[] audioData = new byte[AudioDataSize];
	/**
	 * Both buffers are reused for every frame, so each callback gets the same encodeData array,
	 * and the next frame overwrites it.
	 */
	private byte[] encodeData = new byte[EncodeDataSize];
	
	private AudioRecorder() {
		// The buffer size is the larger of 320 and this minimum. A minimum of 640 gives 640, and
		// anything below 320, including a negative error value, gives 320.
		int bufSize = AudioRecord.getMinBufferSize(8000, 
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		
		int android_sdk_version = getAndroidSDKVersion();
		if (android_sdk_version > 15) {
			// 优先使用VOICE_COMMUNICATION，初始化失败时改用DEFAULT
			if (AudioDataSize > bufSize) {// 缓冲取两者中较大的
				audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, AudioDataSize);
				if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
					audioRecord = new AudioRecord(
							MediaRecorder.AudioSource.DEFAULT, 8000,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, AudioDataSize);
			} else {
				audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufSize);
				if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
					audioRecord = new AudioRecord(
							MediaRecorder.AudioSource.DEFAULT, 8000,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, bufSize);
			}

			// Only this branch sets sessionId, so on SDK 15 or lower getid returns 0.
			sessionId = audioRecord.getAudioSessionId(); // 保存当前的录音id
		} else {
			if (AudioDataSize > bufSize) {
				audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
						8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, AudioDataSize);
			} else {
				audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
						8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufSize);
			}
		}
	}

	/**
	 * 获取录制的录制ID
	 */
	public int getid() {
		return sessionId;
	}

	/**
	 * 获得Android SDK版本号.
	 * 
	 * @return SDK版本号.
	 */
	public int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			;
		}
		return version;
	}

	/**
	 * 获取录音的实例
	 * 
	 * @return AudioRecorder
	 */
	public static AudioRecorder getInstance() {
		// One recorder serves every caller; each adds and removes its own callback.
		if (mInstance == null) {
			mInstance = new AudioRecorder();
		}
		return mInstance;
	}

	/**
	 * 音频状态
	 */
	public boolean audioState() {
		return audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
	}
	
	/**
	 * 添加callback接口
	 * 
	 */
	public void addCallback(GsmCoderCallback coderCallback){
		// The list accepts duplicates. startRecord only acts for the first callback; later ones
		// just join the running loop.
		callback.add(coderCallback);
		startRecord();
	}
	
	/**
	 * 删除callback接口
	 * 
	 */
	public void deleteCallback(GsmCoderCallback coderCallback){
		// Removes one occurrence; recording stops only once the list is empty.
		callback.remove(coderCallback);
		stopRecord();
	}

	private void startRecord() {
		if (!isRecording) {
			isRecording = true;
			//打开编码
			audioCoder.open();
			//开始录音并打开线程
			audioRecord.startRecording();
			gsmThread = new GsmThread();
			gsmThread.start();
		}
	}
	
	private void stopRecord() {
		if (callback.isEmpty() && isRecording) {
			// Clearing the flag first makes the loop exit, so join can return.
			isRecording = false;
			// The thread ends its read and encode before the coder is closed under it.
			try {
				gsmThread.join();
			} catch (InterruptedException e) {
			}
			audioCoder.close();
			audioRecord.stop();
			gsmThread.interrupt();
			gsmThread = null;
		}
	}
	
	private class GsmThread extends Thread{
		public void run() {
			try {
				// The loop exits as soon as the flag is cleared or the list empties.
				while (isRecording && !callback.isEmpty()) {
					// 录取声音长度
					audioRecord.read(audioData, 0, AudioDataSize);
					// 编码GSM
					audioCoder.gsmEncode(audioData, encodeData, 1);
					// 回调发送
					for (GsmCoderCallback coderCallback : callback) {
						coderCallback.audioRecord(encodeData);
					}
				}
			} catch (Throwable t) {
				// Any failure ends the loop and marks recording as stopped. The callback list may
				// change meanwhile, as the loop reads a snapshot of it.
				isRecording = false;
				t.printStackTrace();
			}
		}
	}

	public interface GsmCoderCallback {
		void audioRecord(byte[] rawData);
	}
}
