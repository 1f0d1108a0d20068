package com.belranix.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake of the phone with the accelerometer and tells the listener. start() may be
 * called again while started and stop() while stopped. onShake is called on the main thread,
 * at most once every 2 seconds.
 */
public class ShakeListener implements SensorEventListener {
	/**
	 * Change of acceleration between two readings (m/s² per ms, times 10000) from which a
	 * movement counts as a shake.
	 */
	private static final int SPEED_THRESHOLD = 3000;
	/**
	 * Readings that come sooner than this many ms after the last one used are skipped, so each
	 * speed is measured over at least 70 ms.
	 */
	private static final int UPDATE_INTERVAL_TIME = 70;
	/**
	 * Least number of ms between two onShake calls.
	 */
	private static final int SHAKE_INTERVAL_TIME = 2000;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastUpdateTime;
	private long lastShakeTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		if (sensorManager == null) {
			return;
		}
		// Unregistering first keeps a second start() from registering this listener twice.
		sensorManager.unregisterListener(this);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			// A zero time makes the next reading only a new baseline, so the gap since stop() is
			// never turned into a speed.
			lastUpdateTime = 0;
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// SensorEvent.timestamp is in nanoseconds; dividing by 1000000 gives ms, so the intervals
		// below are in ms.
		long currentUpdateTime = event.timestamp / 1000000; // sensor time, in ms
		long timeInterval = currentUpdateTime - lastUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (lastUpdateTime == 0) {
			lastUpdateTime = currentUpdateTime;
			lastX = x;
			lastY = y;
			lastZ = z;
			return;
		}
		if (timeInterval < UPDATE_INTERVAL_TIME) {
			return;
		}
		// The time and values move on only for readings that are used, so skipped readings
		// lengthen the next interval instead of being lost.
		lastUpdateTime = currentUpdateTime;
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Example: a change of 21 m/s² over 70 ms gives 21 / 70 * 10000 = 3000, just reaching
		// SPEED_THRESHOLD.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
				/ timeInterval * 10000;
		if (speed >= SPEED_THRESHOLD && currentUpdateTime - lastShakeTime >= SHAKE_INTERVAL_TIME
				&& onShakeListener != null) {
			lastShakeTime = currentUpdateTime;
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
