// Stand-in for the native library libMobClientSDK: the intercom platform and its door stations, in memory.
package com.dalvavio.stub.mobclient;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.MobileClientLib.IMobRegister;
import com.melsatra.MobileClientLib.IMobSetup;
import com.melsatra.MobileClientLib.IMobUser;
import com.melsatra.MobileClientLib.IMobView;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoMediaData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State shared by the shadows of com.melsatra.MobileClientLib, and the door stations' own doings
 * (ring, loginOtherPlace) that a test or a run calls. Callbacks reach the app through the main
 * looper, in the order the natives were called; media comes from a thread per view.
 */
public final class MobPlatform {

	/** Error codes, as IMobRegister documents them. */
	static final int ERR_PARAM = 1;
	static final int ERR_NO_DEVICE = 4;
	static final int ERR_PASSWORD = 6;

	static final int VIDEO_WIDTH = 160;
	static final int VIDEO_HEIGHT = 120;

	static final Object LOCK = new Object();
	private static int lastHandle = 0;

	static final Map<String, Account> accounts = new HashMap<>();
	static final Map<Integer, Station> stations = new LinkedHashMap<>();
	static final Map<Integer, User> users = new HashMap<>();
	static final Map<Integer, User> caches = new HashMap<>();
	static final Map<Integer, View> views = new HashMap<>();
	static final Map<Integer, Setup> setups = new HashMap<>();
	static final Map<Integer, IMobRegister> registers = new HashMap<>();

	static {
		reset();
	}

	private MobPlatform() {
	}

	static class Account {
		final String phone;
		String password;
		final int id;
		final Set<String> pushTokens = new LinkedHashSet<>();

		Account(String phone, String password, int id) {
			this.phone = phone;
			this.password = password;
			this.id = id;
		}
	}

	static class Station {
		final int id;
		final String name;
		final boolean online;
		final String lanPassword;
		int timesOpened;
		long audioBytesHeard;

		Station(int id, String name, boolean online, String lanPassword) {
			this.id = id;
			this.name = name;
			this.online = online;
			this.lanPassword = lanPassword;
		}
	}

	static class User {
		final IMobUser mobUser;
		final int handle;
		int cache;
		Account account;
		boolean scanning;
		final Set<Integer> lanStations = new HashSet<>();

		User(IMobUser mobUser, int handle) {
			this.mobUser = mobUser;
			this.handle = handle;
		}
	}

	static class View {
		final IMobView mobView;
		final int handle;
		final User user;
		Station station;
		boolean connected;
		boolean dead;
		int channels;
		Thread streamer;

		View(IMobView mobView, int handle, User user) {
			this.mobView = mobView;
			this.handle = handle;
			this.user = user;
		}
	}

	static class Setup {
		final IMobSetup mobSetup;
		final int handle;
		final View view;

		Setup(IMobSetup mobSetup, int handle, View view) {
			this.mobSetup = mobSetup;
			this.handle = handle;
			this.view = view;
		}
	}

	/**
	 * Back to the seed: accounts and stations as the seed file has them, no sessions, no views,
	 * no push tokens; running media stops. Handles keep counting, so old ones stay unknown.
	 */
	public static void reset() {
		synchronized (LOCK) {
			for (View v : views.values()) {
				v.dead = true;
			}
			accounts.clear();
			stations.clear();
			users.clear();
			caches.clear();
			views.clear();
			setups.clear();
			registers.clear();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					MobPlatform.class.getResourceAsStream("/mobclient-seed.txt"), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					String[] f = line.trim().split("\\s+", 5);
					if (f[0].equals("station")) {
						int id = Integer.parseInt(f[1]);
						stations.put(id, new Station(id, f[4], f[2].equals("1"), f[3]));
					} else if (f[0].equals("account")) {
						accounts.put(f[1], new Account(f[1], f[2], accounts.size() + 1));
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("mobclient-seed.txt", e);
			}
		}
	}

	/**
	 * The door station calls: every logged-in account hears it (OnAlarm). Returns how many
	 * sessions were told; an offline or unknown station can't call.
	 */
	public static int ring(int deviceId) {
		final Station s;
		List<User> to = new ArrayList<>();
		synchronized (LOCK) {
			s = stations.get(deviceId);
			if (s == null || !s.online) {
				return 0;
			}
			for (User u : users.values()) {
				if (u.account != null) {
					to.add(u);
				}
			}
		}
		final String msg = "<call><" + s.id + "><" + new SimpleDateFormat("HH:mm:ss").format(new Date()) + ">";
		for (final User u : to) {
			post(new Runnable() {
				public void run() {
					if (alive(u)) {
						ArrayList<InfoDevice> list = new ArrayList<>();
						list.add(info(s, InfoDevice.AlarmType_e.AlarmType_CALL.ordinal(), msg));
						u.mobUser.OnAlarm(u.mobUser, list);
					}
				}
			});
		}
		return to.size();
	}

	/**
	 * The account was logged in on another phone: its sessions here hear OnLoginOtherPlace with
	 * the time. Returns how many sessions were told.
	 */
	public static int loginOtherPlace(String phone) {
		List<User> to = new ArrayList<>();
		final int id;
		synchronized (LOCK) {
			Account a = accounts.get(phone);
			id = a == null ? 0 : a.id;
			for (User u : users.values()) {
				if (a != null && u.account == a) {
					to.add(u);
				}
			}
		}
		final String time = new SimpleDateFormat("HH:mm").format(new Date());
		for (final User u : to) {
			post(new Runnable() {
				public void run() {
					if (alive(u)) {
						u.mobUser.OnLoginOtherPlace(u.mobUser, id, time);
					}
				}
			});
		}
		return to.size();
	}

	/** The push client ids that the account's sessions registered (SetPushInfo). */
	public static List<String> pushTokens(String phone) {
		synchronized (LOCK) {
			Account a = accounts.get(phone);
			return a == null ? new ArrayList<String>() : new ArrayList<>(a.pushTokens);
		}
	}

	/** How often the station's door was opened (DOControl). */
	public static int timesOpened(int deviceId) {
		synchronized (LOCK) {
			Station s = stations.get(deviceId);
			return s == null ? 0 : s.timesOpened;
		}
	}

	/** How many bytes of the phone's voice the station's speaker got (SendAudioData). */
	public static long audioBytesHeard(int deviceId) {
		synchronized (LOCK) {
			Station s = stations.get(deviceId);
			return s == null ? 0 : s.audioBytesHeard;
		}
	}

	static int newHandle() {
		synchronized (LOCK) {
			return ++lastHandle;
		}
	}

	/** Callbacks come later, on the main thread, as the app's Handlers expect. */
	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static boolean alive(User u) {
		synchronized (LOCK) {
			return users.get(u.handle) == u;
		}
	}

	static InfoDevice info(Station s, int alarmType, String msg) {
		return new InfoDevice(s.id, s.id, 0, s.online ? 1 : 0, s.online, s.name, "DS" + s.id, null, "",
				0, alarmType, (short) 0, (short) 2, 0, msg);
	}

	/** A logged-in account sees every station; a LAN session the ones it logged in to or found. */
	static boolean sees(User u, Station s) {
		return u.account != null || u.lanStations.contains(s.id) || (u.scanning && s.online);
	}

	static void kill(View v) {
		v.dead = true;
		v.channels = 0;
		views.remove(v.handle);
	}

	/** Starts the view's media thread when it is connected and audio or video is asked for. */
	static void startStreaming(final View v) {
		synchronized (LOCK) {
			if (v.dead || !v.connected || (v.channels & 3) == 0 || v.streamer != null) {
				return;
			}
			v.streamer = new Thread(new Runnable() {
				public void run() {
					stream(v);
				}
			}, "door-station-" + v.station.id);
			v.streamer.setDaemon(true);
			v.streamer.start();
		}
	}

	/**
	 * Every 20 ms one audio frame (channel 1: 160 samples of a tone, 16-bit little-endian PCM),
	 * every 100 ms one video frame (channel 2: width, height, ARGB pixels, all big-endian), and
	 * about once a second OnTrafficStatistics with KB/s and the frames per second sent.
	 */
	static void stream(View v) {
		int tick = 0;
		int frames = 0;
		long bytes = 0;
		long sample = 0;
		long since = System.nanoTime();
		while (true) {
			synchronized (LOCK) {
				int ch = v.dead ? 0 : v.channels & 3;
				if (ch == 0) {
					v.streamer = null;
					return;
				}
				int now = (int) (System.currentTimeMillis() / 1000);
				if ((ch & 1) != 0) {
					byte[] pcm = new byte[320];
					for (int i = 0; i < 160; i++, sample++) {
						short s = (short) (6000 * Math.sin(2 * Math.PI * 440 * sample / 8000));
						pcm[2 * i] = (byte) s;
						pcm[2 * i + 1] = (byte) (s >> 8);
					}
					v.mobView.OnAudioData(v.mobView, new InfoMediaData(1, now, now, tick, 0,
							InfoMediaData.FlipType_None, InfoMediaData.MediaFmt_AudioGSM, pcm.length, pcm));
					bytes += pcm.length;
				}
				if ((ch & 2) != 0 && tick % 5 == 0) {
					byte[] frame = videoFrame(v.station.id, tick / 5);
					v.mobView.OnVideoData(v.mobView, new InfoMediaData(2, now, now, tick / 5, 0,
							InfoMediaData.FlipType_None, InfoMediaData.MediaFmt_VideoH264, frame.length, frame));
					bytes += frame.length;
					frames++;
				}
				float seconds = (System.nanoTime() - since) / 1e9f;
				if ((ch & 2) != 0 && seconds >= 1) {
					v.mobView.OnTrafficStatistics(v.mobView, bytes / 1024f / seconds, frames / seconds);
					frames = 0;
					bytes = 0;
					since = System.nanoTime();
				}
			}
			tick++;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A picture in the station's own colour with a white bar moving across it. */
	static byte[] videoFrame(int deviceId, int n) {
		ByteBuffer b = ByteBuffer.allocate(8 + VIDEO_WIDTH * VIDEO_HEIGHT * 4);
		b.putInt(VIDEO_WIDTH).putInt(VIDEO_HEIGHT);
		int colour = 0xFF000000 | ((deviceId * 0x5A3C71) & 0xFFFFFF);
		int bar = (n * 4) % VIDEO_WIDTH;
		for (int y = 0; y < VIDEO_HEIGHT; y++) {
			for (int x = 0; x < VIDEO_WIDTH; x++) {
				b.putInt(x >= bar && x < bar + 8 ? 0xFFFFFFFF : colour);
			}
		}
		return b.array();
	}
}
