// Stand-in for the native library libMobClientSDK: a session on the intercom platform (IMobUser's natives).
package com.dalvavio.stub.mobclient;

import static com.dalvavio.stub.mobclient.MobPlatform.LOCK;

import com.melsatra.MobileClientLib.IMobUser;
import com.melsatra.MobileClientLib.InfoPush;
import com.melsatra.MobileClientLib.InfoUser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

@Implements(IMobUser.class)
public class ShadowIMobUser {

	@RealObject
	private IMobUser realObject;

	@Implementation
	protected int nativeCreateUser() {
		synchronized (LOCK) {
			MobPlatform.User u = new MobPlatform.User(realObject, MobPlatform.newHandle());
			MobPlatform.users.put(u.handle, u);
			return u.handle;
		}
	}

	/** Logs out; the session's views stop too. */
	@Implementation
	protected int nativeDestroyUser(int handle) {
		synchronized (LOCK) {
			MobPlatform.User u = MobPlatform.users.remove(handle);
			if (u == null) {
				return -1;
			}
			MobPlatform.caches.remove(u.cache);
			for (MobPlatform.View v : new ArrayList<>(MobPlatform.views.values())) {
				if (v.user == u) {
					MobPlatform.kill(v);
				}
			}
			return 0;
		}
	}

	/** Answers with OnNewListInfo; the app then reads the list through the cache. */
	@Implementation
	protected int nativeGetList(int handle) {
		final MobPlatform.User u;
		synchronized (LOCK) {
			u = MobPlatform.users.get(handle);
			if (u == null || (u.account == null && !u.scanning && u.lanStations.isEmpty())) {
				return -1;
			}
		}
		newListInfo(u);
		return 0;
	}

	@Implementation
	protected int nativeGetListCache(int handle) {
		synchronized (LOCK) {
			MobPlatform.User u = MobPlatform.users.get(handle);
			if (u == null) {
				return 0;
			}
			if (u.cache == 0) {
				u.cache = MobPlatform.newHandle();
				MobPlatform.caches.put(u.cache, u);
			}
			return u.cache;
		}
	}

	/** Exactly one answer per login: OnAuthenticate with the account, or OnUserError. */
	@Implementation
	protected int nativeLogin(int handle, String strIP, int wPort, String strUserName, String strPassword,
			int nLoginType, int dwUserID, int OS, int Language, String Token) {
		final MobPlatform.User u;
		final MobPlatform.Account a;
		synchronized (LOCK) {
			u = MobPlatform.users.get(handle);
			if (u == null) {
				return -1;
			}
			MobPlatform.Account found = strUserName == null ? null : MobPlatform.accounts.get(strUserName);
			a = found != null && found.password.equals(strPassword) ? found : null;
		}
		final String password = strPassword;
		MobPlatform.post(new Runnable() {
			public void run() {
				synchronized (LOCK) {
					if (MobPlatform.users.get(u.handle) != u) {
						return;
					}
					if (a != null) {
						u.account = a;
					}
				}
				if (a != null) {
					u.mobUser.OnAuthenticate(u.mobUser, new InfoUser(a.id, a.phone, password.getBytes(), ""));
				} else {
					u.mobUser.OnUserError(u.mobUser, MobPlatform.ERR_PASSWORD);
				}
			}
		});
		return 0;
	}

	/** Keeps the account's push client ids: type 0 deletes the id, the others register it. */
	@Implementation
	protected int nativeSetPushInfo(int handle, int nType, int dwUserID, int OS, int Language, String Token) {
		synchronized (LOCK) {
			MobPlatform.User u = MobPlatform.users.get(handle);
			if (u == null || u.account == null || Token == null) {
				return -1;
			}
			if (nType == InfoPush.PushType_Del) {
				u.account.pushTokens.remove(Token);
			} else {
				u.account.pushTokens.add(Token);
			}
			return 0;
		}
	}

	/** Relays an opaque payload to a station: 0 sent, -1 longer than 512 bytes, -2 empty. */
	@Implementation
	protected int nativeSdkTunnel(int handle, int DeviceID, byte[] aRawData) {
		if (aRawData == null || aRawData.length == 0) {
			return -2;
		}
		synchronized (LOCK) {
			MobPlatform.User u = MobPlatform.users.get(handle);
			return u == null || u.account == null || aRawData.length > 512 ? -1 : 0;
		}
	}

	/** The station's LAN user is its name; on success the session may view it. */
	@Implementation
	protected int nativeLanExploreLogin(int handle, final int DeviceID, String strUserName, String strPassword) {
		final MobPlatform.User u;
		final int error;
		synchronized (LOCK) {
			u = MobPlatform.users.get(handle);
			if (u == null) {
				return -1;
			}
			MobPlatform.Station s = MobPlatform.stations.get(DeviceID);
			if (s == null || !s.online) {
				error = MobPlatform.ERR_NO_DEVICE;
			} else if (!s.name.equals(strUserName) || !s.lanPassword.equals(strPassword)) {
				error = MobPlatform.ERR_PASSWORD;
			} else {
				error = 0;
			}
		}
		final String name = strUserName;
		final String password = strPassword;
		MobPlatform.post(new Runnable() {
			public void run() {
				synchronized (LOCK) {
					if (MobPlatform.users.get(u.handle) != u) {
						return;
					}
					if (error == 0) {
						u.lanStations.add(DeviceID);
					}
				}
				if (error == 0) {
					u.mobUser.OnAuthenticate(u.mobUser, new InfoUser(0, name, password.getBytes(), ""));
				} else {
					u.mobUser.OnUserError(u.mobUser, error);
				}
			}
		});
		return 0;
	}

	/** The online stations answer the search at once. */
	@Implementation
	protected int nativeLanExploreStart(int handle) {
		return scan(handle, true);
	}

	@Implementation
	protected int nativeLanExploreStop(int handle) {
		return scan(handle, false);
	}

	@Implementation
	protected int nativeLanExploreFlush(int handle) {
		return scan(handle, true);
	}

	private static int scan(int handle, boolean on) {
		MobPlatform.User u;
		synchronized (LOCK) {
			u = MobPlatform.users.get(handle);
			if (u == null) {
				return -1;
			}
			u.scanning = on;
		}
		if (on) {
			newListInfo(u);
		}
		return 0;
	}

	private static void newListInfo(final MobPlatform.User u) {
		MobPlatform.post(new Runnable() {
			public void run() {
				if (MobPlatform.alive(u)) {
					u.mobUser.OnNewListInfo(u.mobUser);
				}
			}
		});
	}
}
