/*
 * Declares the callback contracts through which the client library reports results. IMobSetupSink
 * covers device setup: wifi, access point, device info, audio and picture settings, day, hour and
 * minute info, and registration xml. IMobViewSink covers viewing: media data, traffic, and
 * playback and connection events. IMobUserSink covers the user account: device and group lists,
 * alarms, device edits, device users and download urls. IMobRegisterSink covers registration.
 * Every callback takes the reporting object first, so one listener can serve several senders, and
 * each returns an int. Failures arrive as int codes rather than exceptions. The outer interface
 * only groups the four.
 */
package com.melsatra.MobileClientLib;

import java.util.ArrayList;

public interface MobClientSink {
	public interface IMobSetupSink {
		int OnWifiList(IMobSetup sender, ArrayList<InfoWifi> list);

		int OnSetAP(IMobSetup sender, int success);

		int OnSetPlatformWifi(IMobSetup sender, int success);

		int OnForgetPlatformWifi(IMobSetup sender, int success);

		int OnSetupError(IMobSetup sender, int reason);

		int OnDeviceInfo(IMobSetup sender, InfoDevice info);

		int OnGetAudioQuality(IMobSetup sender, short inputVolume,
				short outputVolume);

		int OnGetQuality(IMobSetup sender, int index, int quality);

		int OnGetBCHS(IMobSetup sender, int brightness,
				int contrast, int chroma, int saturation);

		int OnGetDayInfo(IMobSetup sender, ArrayList<Integer> list);

		/**
		 * Hour info is selected by day and minute info by day and hour; both carry byte lists,
		 * while day info carries integers.
		 */
		int OnGetHourInfo(IMobSetup sender, int day, ArrayList<Byte> list);


		int OnGetMinuteInfo(IMobSetup sender, int day, int hour,
				ArrayList<Byte> list);

		int OnGetRegisterInfo(IMobSetup sender, String xml);

		int OnSetRegisterInfo(IMobSetup sender, int errnum);

	}

	public interface IMobViewSink {
		int OnAudioData(IMobView sender, InfoMediaData data);

		int OnVideoData(IMobView sender, InfoMediaData data);

		int OnTrafficStatistics(IMobView sender, float downRate, float downSum);

		int OnPlayError(IMobView sender, int status, String errText);

		int OnPlaybackFinished(IMobView sender);

		int OnViewError(IMobView sender, int errCode);

		/**
		 * OnAuthenticate and OnConnect also appear in IMobUserSink with other parameters. A class
		 * implementing both sinks must implement each overload, and the sender type tells them
		 * apart.
		 */
		int OnAuthenticate(IMobView sender, int err);

		int OnConnect(IMobView sender, int role, InfoDevConnectSucc infoDevConnectSucc);

		int OnConnectInfo(IMobView sender, InfoDeviceConnect info1, InfoDeviceConnect info2);
	}

	public interface IMobUserSink {
		int OnConnect(IMobUser sender);

		int OnDeviceStatusList(IMobUser sender, ArrayList<InfoDeviceStatus> list);

		int OnDeviceList(IMobUser sender, ArrayList<InfoDevice> list);

		int OnGroupList(IMobUser sender, ArrayList<InfoGroup> list);

		int OnAuthenticate(IMobUser sender, InfoUser user);

		int OnUserError(IMobUser sender, int errNum);

		int OnAlarm(IMobUser sender, ArrayList<InfoDevice> list);

		int OnStopAlarm(IMobUser sender, ArrayList<InfoDevice> list);

		int OnSetDeviceName(IMobUser sender, int didIndex);

		int OnNewListInfo(IMobUser sender);

		int OnLoginOtherPlace(IMobUser sender, int dwUserID, String time);

		int OnAddDevice(IMobUser sender, int devIndex, String platformDesc);

		int OnDelDevice(IMobUser sender, int devIndex);
		
		int OnSetPushInfo (IMobUser sender);

		int OnSdkTunnel(IMobUser sender, int dwDeviceID, byte[] data);

		int OnAddDeviceUser(IMobUser sender,int devIndex ,int addstatus);
		
		int OnGetDeviceUserInfo(IMobUser sender, ArrayList<InfoUser> InfoUsers);
		
		int OnAddDeviceUser2(IMobUser sender,int devIndex);
		
		int OnGetDownloadUrls (IMobUser sender, int urlArrayNum, ArrayList<InfoDownloadUrl> infoDownloadUrls);
		

	}
	
	public interface IMobRegisterSink {
		int OnSmsAuth(IMobRegister sender, int err);

		int OnQueryUser(IMobRegister sender, int type);

		int OnSetSecret(IMobRegister sender, int err);

		
		int OnRegisterError(IMobRegister sender,int errnum);
	}
}
