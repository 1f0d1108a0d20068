// Stand-in for the native library libMobClientSDK: LibUIInterface's native.
package com.dalvavio.stub.mobclient;

import com.melsatra.MobileClientLib.LibUIInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LibUIInterface.class)
public class ShadowLibUIInterface {

	/** The stand-in keeps no configuration XML, so it never calls the UI interface back. */
	@Implementation
	protected void nativeInitUIInterface() {
	}
}
