// Stand-in for the native library libMobClientSDK: account registration and passwords (IMobRegister's natives).
package com.dalvavio.stub.mobclient;

import static com.dalvavio.stub.mobclient.MobPlatform.LOCK;

import com.melsatra.MobileClientLib.IMobRegister;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(IMobRegister.class)
public class ShadowIMobRegister {

	@RealObject
	private IMobRegister realObject;

	@Implementation
	protected int nativeCreateRegister() {
		synchronized (LOCK) {
			int handle = MobPlatform.newHandle();
			MobPlatform.registers.put(handle, realObject);
			return handle;
		}
	}

	@Implementation
	protected int nativeDestroyRegister(int handle) {
		synchronized (LOCK) {
			return MobPlatform.registers.remove(handle) == null ? -1 : 0;
		}
	}

	/** OnQueryUser: 0 when the phone has no account, 1 when it has one. */
	@Implementation
	protected int nativeQueryUser(int handle, String Account) {
		final int known;
		synchronized (LOCK) {
			if (MobPlatform.registers.get(handle) == null) {
				return -1;
			}
			known = Account == null || Account.isEmpty() ? -1 : MobPlatform.accounts.containsKey(Account) ? 1 : 0;
		}
		answer(handle, known < 0, known);
		return 0;
	}

	/**
	 * Sets the phone's password, making the account when the phone is new. As DongRegister
	 * passes the screens' (password, phone): Secret is "dd" + phone, NewAppKey the password and
	 * deviceName the phone.
	 */
	@Implementation
	protected int nativeSetSecret(int handle, String Secret, String NewAppKey, String deviceName) {
		boolean bad = deviceName == null || deviceName.isEmpty() || NewAppKey == null || NewAppKey.isEmpty();
		synchronized (LOCK) {
			if (MobPlatform.registers.get(handle) == null) {
				return -1;
			}
			if (!bad) {
				MobPlatform.Account a = MobPlatform.accounts.get(deviceName);
				if (a == null) {
					MobPlatform.accounts.put(deviceName, new MobPlatform.Account(deviceName, NewAppKey, MobPlatform.accounts.size() + 1));
				} else {
					a.password = NewAppKey;
				}
			}
		}
		answer(handle, bad, -1);
		return 0;
	}

	/** OnRegisterError(1) for a missing phone or password; else OnQueryUser(known) or OnSetSecret(0). */
	private void answer(final int handle, final boolean bad, final int known) {
		MobPlatform.post(new Runnable() {
			public void run() {
				synchronized (LOCK) {
					if (MobPlatform.registers.get(handle) != realObject) {
						return;
					}
				}
				if (bad) {
					realObject.OnRegisterError(realObject, MobPlatform.ERR_PARAM);
				} else if (known >= 0) {
					realObject.OnQueryUser(realObject, known);
				} else {
					realObject.OnSetSecret(realObject, 0);
				}
			}
		});
	}
}
