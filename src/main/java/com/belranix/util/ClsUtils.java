package com.belranix.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth calls that the SDK hides, reached by reflection.
 */
public class ClsUtils {
	/**
	 * Unpairs the device; returns what BluetoothDevice.removeBond returns.
	 */
	public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
		// getMethod finds only public methods; when there is none, NoSuchMethodException goes to
		// the caller.
		Method removeBondMethod = btClass.getMethod("removeBond");
		Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}
}
