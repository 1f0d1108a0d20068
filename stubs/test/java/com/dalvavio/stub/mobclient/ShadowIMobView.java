// Stand-in for the native library libMobClientSDK: a view of a door station (IMobView's natives).
package com.dalvavio.stub.mobclient;

import static com.dalvavio.stub.mobclient.MobPlatform.LOCK;

import com.melsatra.MobileClientLib.IMobView;
import com.melsatra.MobileClientLib.InfoDevConnectSucc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(IMobView.class)
public class ShadowIMobView {

	@RealObject
	private IMobView realObject;

	/** A view of a dead or unknown session gets a handle too; it just may view nothing. */
	@Implementation
	protected int nativeCreateView(int handle) {
		synchronized (LOCK) {
			MobPlatform.View v = new MobPlatform.View(realObject, MobPlatform.newHandle(), MobPlatform.users.get(handle));
			MobPlatform.views.put(v.handle, v);
			return v.handle;
		}
	}

	@Implementation
	protected int nativeDestroyView(int handle) {
		synchronized (LOCK) {
			MobPlatform.View v = MobPlatform.views.get(handle);
			if (v == null) {
				return -1;
			}
			MobPlatform.kill(v);
			return 0;
		}
	}

	/**
	 * The app passes the station's id in the second argument and the view type (0) in the third.
	 * Connects: OnConnect, then OnAuthenticate; OnViewError for an unknown or offline station,
	 * OnPlayError 1 when the session may not view it.
	 */
	@Implementation
	protected int nativeViewCamera(int handle, int dwChannelType, int dwDeviceID) {
		final MobPlatform.View v;
		final MobPlatform.Station s;
		final boolean allowed;
		synchronized (LOCK) {
			v = MobPlatform.views.get(handle);
			if (v == null) {
				return -1;
			}
			s = MobPlatform.stations.get(dwChannelType);
			v.station = s;
			v.connected = false;
			allowed = s != null && v.user != null && MobPlatform.users.get(v.user.handle) == v.user
					&& MobPlatform.sees(v.user, s);
		}
		MobPlatform.post(new Runnable() {
			public void run() {
				synchronized (LOCK) {
					if (v.dead || v.station != s) {
						return;
					}
					v.connected = s != null && s.online && allowed;
				}
				if (s == null || !s.online) {
					v.mobView.OnViewError(v.mobView, MobPlatform.ERR_NO_DEVICE);
				} else if (!allowed) {
					v.mobView.OnPlayError(v.mobView, 1, "");
				} else {
					v.mobView.OnConnect(v.mobView, InfoDevConnectSucc.ConnectType_Relay, new InfoDevConnectSucc(s.id,
							0x7F000001, 0, InfoDevConnectSucc.ProtocolType_UDP, InfoDevConnectSucc.ConnectType_Relay));
					v.mobView.OnAuthenticate(v.mobView, 0);
					MobPlatform.startStreaming(v);
				}
			}
		});
		return 0;
	}

	/** The phone's voice reaches the station's speaker while channel 4 is on. */
	@Implementation
	protected int nativeSendAudioData(int handle, byte[] pRawData, int nRawLen) {
		synchronized (LOCK) {
			MobPlatform.View v = MobPlatform.views.get(handle);
			if (v == null || !v.connected || (v.channels & 4) == 0 || pRawData == null) {
				return -1;
			}
			v.station.audioBytesHeard += Math.min(nRawLen, pRawData.length);
			return 0;
		}
	}
}
