// Stand-in for the native library libMobClientSDK: the control channel of a view (IMobSetup's natives).
package com.dalvavio.stub.mobclient;

import static com.dalvavio.stub.mobclient.MobPlatform.LOCK;

import com.melsatra.MobileClientLib.IMobSetup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(IMobSetup.class)
public class ShadowIMobSetup {

	/** What the stations report of their settings; nothing in the app changes them. */
	static final short AUDIO_QUALITY = 2;
	static final int BCHS = 50;
	static final int QUALITY = 1;

	@RealObject
	private IMobSetup realObject;

	@Implementation
	protected int nativeCreateSetup(int handle) {
		synchronized (LOCK) {
			MobPlatform.Setup s = new MobPlatform.Setup(realObject, MobPlatform.newHandle(), MobPlatform.views.get(handle));
			MobPlatform.setups.put(s.handle, s);
			return s.handle;
		}
	}

	@Implementation
	protected int nativeDestroySetup(int handle) {
		synchronized (LOCK) {
			return MobPlatform.setups.remove(handle) == null ? -1 : 0;
		}
	}

	/** Channel bits: 1 station's microphone to the phone, 2 video, 4 phone to the station's speaker. */
	@Implementation
	protected int nativeRealtimePlay(int handle, int nCamID) {
		MobPlatform.View v;
		synchronized (LOCK) {
			v = view(handle);
			if (v == null) {
				return -1;
			}
			v.channels |= nCamID & 7;
		}
		MobPlatform.startStreaming(v);
		return 0;
	}

	@Implementation
	protected int nativeStop(int handle, int iCamid) {
		synchronized (LOCK) {
			MobPlatform.View v = view(handle);
			if (v == null) {
				return -1;
			}
			v.channels &= ~iCamid;
			return 0;
		}
	}

	/**
	 * Opens the station's door once the view is connected; every view of the station hears it as
	 * OnPlayError 2 with the name of who opened it. OnSetupError when the view can't reach it.
	 */
	@Implementation
	protected int nativeDOControl(int handle) {
		final MobPlatform.Setup setup;
		synchronized (LOCK) {
			setup = MobPlatform.setups.get(handle);
			if (view(handle) == null) {
				return -1;
			}
		}
		MobPlatform.post(new Runnable() {
			public void run() {
				final List<MobPlatform.View> told = new ArrayList<>();
				final String by;
				synchronized (LOCK) {
					MobPlatform.View v = setup.view;
					if (MobPlatform.setups.get(setup.handle) != setup || v.dead) {
						return;
					}
					if (!v.connected) {
						by = null;
					} else {
						v.station.timesOpened++;
						by = v.user.account != null ? v.user.account.phone : v.station.name;
						for (MobPlatform.View o : MobPlatform.views.values()) {
							if (o.connected && o.station == v.station) {
								told.add(o);
							}
						}
					}
				}
				if (by == null) {
					setup.mobSetup.OnSetupError(setup.mobSetup, MobPlatform.ERR_NO_DEVICE);
				}
				for (MobPlatform.View o : told) {
					o.mobView.OnPlayError(o.mobView, 2, by);
				}
			}
		});
		return 0;
	}

	@Implementation
	protected int nativeGetAudioQuality(int handle) {
		final MobPlatform.Setup s = reachable(handle);
		if (s == null) {
			return -1;
		}
		MobPlatform.post(new Runnable() {
			public void run() {
				s.mobSetup.OnGetAudioQuality(s.mobSetup, (short) 0, AUDIO_QUALITY);
			}
		});
		return 0;
	}

	@Implementation
	protected int nativeGetBCHS(int handle) {
		final MobPlatform.Setup s = reachable(handle);
		if (s == null) {
			return -1;
		}
		MobPlatform.post(new Runnable() {
			public void run() {
				s.mobSetup.OnGetBCHS(s.mobSetup, BCHS, BCHS, BCHS, BCHS);
			}
		});
		return 0;
	}

	@Implementation
	protected int nativeGetQuality(int handle, final int uCamID) {
		final MobPlatform.Setup s = reachable(handle);
		if (s == null) {
			return -1;
		}
		MobPlatform.post(new Runnable() {
			public void run() {
				s.mobSetup.OnGetQuality(s.mobSetup, uCamID, QUALITY);
			}
		});
		return 0;
	}

	/** The live view behind a live setup, or null. Call with LOCK held. */
	private static MobPlatform.View view(int handle) {
		MobPlatform.Setup s = MobPlatform.setups.get(handle);
		return s == null || s.view == null || s.view.dead ? null : s.view;
	}

	private static MobPlatform.Setup reachable(int handle) {
		synchronized (LOCK) {
			MobPlatform.View v = view(handle);
			return v == null || !v.connected ? null : MobPlatform.setups.get(handle);
		}
	}
}
