// Stand-in for the native library libMobClientSDK: the device list cache (IMobListCache's natives).
package com.dalvavio.stub.mobclient;

import static com.dalvavio.stub.mobclient.MobPlatform.LOCK;

import com.melsatra.MobileClientLib.IMobListCache;
import com.melsatra.MobileClientLib.InfoDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(IMobListCache.class)
public class ShadowIMobListCache {

	/** The stations the cache's session sees, as they are now; never null. */
	@Implementation
	protected ArrayList<InfoDevice> nativeGetDeviceList(int handle, int listType, int parentId, boolean area) {
		ArrayList<InfoDevice> list = new ArrayList<>();
		synchronized (LOCK) {
			MobPlatform.User u = MobPlatform.caches.get(handle);
			if (u != null) {
				for (MobPlatform.Station s : MobPlatform.stations.values()) {
					if (MobPlatform.sees(u, s)) {
						list.add(MobPlatform.info(s, 0, ""));
					}
				}
			}
		}
		return list;
	}
}
