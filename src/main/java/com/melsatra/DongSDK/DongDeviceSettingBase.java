/*
 * Wraps an inner IMobSetup and passes every device request straight through to it. The inner setup
 * is built with this object as its receiver, so its results come back through the On* overrides.
 * Each forwarded callback stores its value, either in a field or in a Bundle, and posts a Message
 * to the handler. The handler then calls the DongDeviceSettingCallback sink on the thread whose
 * Looper it is bound to. Callbacks are dropped with -1 while no sink is set, and day, hour, minute
 * and device-info results are never passed on.
 */
package com.melsatra.DongSDK;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melsatra.MobileClientLib.IMobSetup;
import com.melsatra.MobileClientLib.IMobView;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoWifi;

import java.util.ArrayList;

public class DongDeviceSettingBase extends IMobSetup {

	private IMobView mView = null;
	private DongCallback.DongDeviceSettingCallback mSink = null;
	/**
	 * Does the device work for this object. Only the two-argument constructor creates it, and
	 * every request and destroy() dereferences it.
	 */
	private IMobSetup mSetup = null;
	
	/**
	 * Leaves the view, sink and inner setup null, so destroy() or any request made on an object
	 * built this way throws NullPointerException.
	 */
	public DongDeviceSettingBase() {
		 
	}
	
	public DongDeviceSettingBase(IMobView view, DongCallback.DongDeviceSettingCallback sink) {
		super();
		mView = view;
		mSink = sink;
		// Passing this as the receiver routes the inner setup's results into the On* overrides of
		// this class. The handler field initializer has already run at this point, so a result
		// reported at once still finds a handler.
		mSetup = new IMobSetup(mView, this);	
	}
	
	public void destroy() {
		mSetup.destroy();
	}
	
	public void SetSink(DongCallback.DongDeviceSettingCallback sink) {
		// Re-registers this object with the inner setup before replacing the sink. Messages
		// already queued are delivered to the new sink, because the handler reads mSink only when
		// it runs.
		mSetup.SetSink(this);
		mSink = sink;
	}
	
	/**
	 * Each request here and below returns the inner setup's int status unchanged. Any data a
	 * request fetches reaches the sink only through the matching On* override.
	 */
	@Override
	public int RealtimePlay(int channel) {
		return mSetup.RealtimePlay(channel);
	}
	
	@Override
	public int GetQuality(int channel) {
		return mSetup.GetQuality(channel);
	}
	
	@Override
	public int SetQuality(int channel, int quality) {
		return mSetup.SetQuality(channel, quality);
	}
	
	@Override
	public int GetBCHS() {
		return mSetup.GetBCHS();
	}
	
	@Override
	public int SetBCHS(int brightness, int contrast, int hue, int saturation) {
		return mSetup.SetBCHS(brightness, contrast, hue, saturation);
	}
	
	@Override
	public int GetAudioQuality() {
		return mSetup.GetAudioQuality();
	}
	
	@Override
	public int SetAudioQuality(short quality, short voice) {
		return mSetup.SetAudioQuality(quality, voice);
	}

	@Override
	public int SystemCommand(short type, int value) {
		return mSetup.SystemCommand(type, value);
	}
	
	@Override
	public int SetPassword(String oldpassword, String newpassword) {
		return mSetup.SetPassword(oldpassword, newpassword);
	}
	
	@Override
	public int SetDeviceName(String name) {
		return mSetup.SetDeviceName(name);
	}
	
	@Override
	public int DOControl() {
		return mSetup.DOControl();
	}
	
	@Override
	public int GetDayInfo() {
		return mSetup.GetDayInfo();
	}
	
	@Override
	public int GetHourInfo(int day) {
		return mSetup.GetHourInfo(day);
	}
	
	@Override
	public int GetMinuteInfo(int day, int hour) {
		return mSetup.GetMinuteInfo(day, hour);
	}
	
	@Override
	public int PlaybackPlay(int time) {
		return mSetup.PlaybackPlay(time);
	}
	
	@Override
	public int GetRegisterInfo() {
		return mSetup.GetRegisterInfo();
	}
	
	@Override
	public int SetRegisterInfo(String serveraddr) {
		return mSetup.SetRegisterInfo(serveraddr);
	}
	
	@Override
	public int Pause() {
		return mSetup.Pause();
	}
	
	@Override
	public int Seek(int time) {
		return mSetup.Seek(time);
	}
	
	@Override
	public int Resume() {
		return mSetup.Resume();
	}

	@Override
	public int PlayMotion(int action) {
		return mSetup.PlayMotion(action);
	}
	
	@Override
	public int PlaySpeed(byte auth) {
		return mSetup.PlaySpeed(auth);
	}
	
	@Override
	public int Stop(int stream_type) {
		return mSetup.Stop(stream_type);
	}
	
	@Override
	public int GetWifiList() {
		return mSetup.GetWifiList();
	}
	
	@Override
	public int SetPlatformWifi(String ssid, String password, String platform, String deviceid) {
		return mSetup.SetPlatformWifi(ssid, password, platform, deviceid);
	}
	
	@Override
	public int ForgetPlatformWifi(String ssid, String platform, String deviceid) {
		return mSetup.ForgetPlatformWifi(ssid, platform, deviceid);
	}
	
	@Override
	public int SetDeviceAP(String ssid, String password) {
		return mSetup.SetDeviceAP(ssid, password);
	}
	
	@Override
	public int GetDeviceInfo() {
		return mSetup.GetDeviceInfo();
	}

	@Override
	public int OnGetQuality(IMobSetup sender, int channel, int quality) {
		// Without a sink nothing is posted and -1 is returned. The same guard opens every callback
		// below.
		if (mSink == null) {
			return -1;
		}
		// The handler reads this field when it runs, not when the message is posted. If two
		// quality results arrive before it runs, for example 1 then 3, the sink gets 3 twice.
		QualityType = quality;
		Message msg=new Message();
        msg.what=QualityWhat;
        handler.sendMessage(msg);
		return 0;
	}

	@Override
	public int OnGetBCHS(IMobSetup sender, int brightness, int contrast, int hue,
			int saturation) {
		if (mSink == null) {
			return -1;
		}
		// Only brightness is kept. Contrast, hue and saturation are not passed to the sink.
		Brightness = brightness;
		Message msg=new Message();
        msg.what=BrightnessWhat;
        handler.sendMessage(msg);
		return 0;
	}

	@Override
	public int OnGetAudioQuality(IMobSetup sender, short quality, short voice) {
		if (mSink == null) {
			return -1;
		}
		// Only the voice value reaches the sink, and the quality argument is dropped.
		SpkVolume = voice;
		Message msg=new Message();
        msg.what=AudioQualityWhat;
        handler.sendMessage(msg);
		return 0;
	}

	@Override
	public int OnGetDayInfo(IMobSetup sender, ArrayList<Integer> list) {
		if (mSink == null) {
			return -1;
		}
		
		// Day-list results end here and are not posted. The hour and minute callbacks below do the
		// same.
		return -1;
	}

	@Override
	public int OnGetHourInfo(IMobSetup sender, int day, ArrayList<Byte> hour) {
		if (mSink == null) {
			return -1;
		}
		
		return -1;
	}

	@Override
	public int OnGetMinuteInfo(IMobSetup sender, int day, int hour, ArrayList<Byte> minute) {
		if (mSink == null) {
			return -1;
		}
		
		return -1;
	}

	@Override
	public int OnSetupError(IMobSetup sender, int error) {
		if (mSink == null) {
			return -1;
		}
		this.error = error;
		Message msg=new Message();
        msg.what=SetupErrorWhat;
        handler.sendMessage(msg);
		return 0;
	}

	@Override
	public int OnWifiList(IMobSetup sender, ArrayList<InfoWifi> list) {
		if (mSink == null) {
			return -1;
		}
		// Stores the caller's list object itself, so the sink receives that same ArrayList
		// instance.
		this.list = list;
		Message msg=new Message();
        msg.what=WifiListWhat;
        handler.sendMessage(msg);
		return 0;
	}

	@Override
	public int OnSetPlatformWifi(IMobSetup sender, int reason) {
		if (mSink == null) {
			return -1;
		}
		SetPlatformWifiReason = reason;
		Message msg=new Message();
        msg.what=SetPlatformWifiWhat;
        handler.sendMessage(msg);
		return 0;
	}

	@Override
	public int OnForgetPlatformWifi(IMobSetup sender, int reason) {
		if (mSink == null) {
			return -1;
		}
		ForgetPlatformWifiReason = reason;
		Message msg=new Message();
        msg.what=ForgetPlatformWifiWhat;
        handler.sendMessage(msg);
		return -1;
	}

	@Override
	public int OnSetAP(IMobSetup sender, int reason) {
		if (mSink == null) {
			return -1;
		}
		SetAPReason = reason;
		Message msg=new Message();
        msg.what=SetAPWhat;
        handler.sendMessage(msg);
		return -1;
	}
	
	@Override
	public int OnSetRegisterInfo(IMobSetup sender, int reason) {
		if (mSink == null) {
			return -1;
		}
		// The result travels in the message's own Bundle rather than in a shared field, so each
		// queued message keeps its own value even if another result arrives first.
		Message msg=new Message();
        msg.what=SetRegisterWhat;
        Bundle data = new Bundle();
        data.putInt("result", reason);
        msg.setData(data);
        handler.sendMessage(msg);
		return -1;
	}
	
	@Override
	public int OnGetRegisterInfo(IMobSetup sender, String serveraddr) {
		if (mSink == null) {
			return -1;
		}
		Message msg=new Message();
        msg.what=GetRegisterWhat;
        Bundle data = new Bundle();
        data.putString("curserveraddr", serveraddr);
        msg.setData(data);
        handler.sendMessage(msg);
		return -1;
	}	

	@Override
	public int OnDeviceInfo(IMobSetup sender, InfoDevice info) {
		if (mSink == null) {
			return -1;
		}
	
		// Device info is accepted but not passed on to the sink.
		return -1;
	}

	/**
	 * Each field holds the latest value from its callback until the handler reads it, and a later
	 * callback of the same kind overwrites it.
	 */
	private int error;
	private int SetPlatformWifiReason;
	private int ForgetPlatformWifiReason;
	private int SetAPReason;
	private int Brightness;
	private short SpkVolume;
	private int QualityType;
	private ArrayList<InfoWifi> list = null;
	
	/**
	 * One code per callback kind, each matched by a case in the handler switch; the values 0 to 9
	 * need only be distinct.
	 */
	private final int SetupErrorWhat=0;
	private final int WifiListWhat=1;
	private final int SetPlatformWifiWhat=2;
	private final int ForgetPlatformWifiWhat=3;
	private final int SetAPWhat=4;
	private final int BrightnessWhat=5;
	private final int AudioQualityWhat=6;
	private final int QualityWhat=7;
	private final int SetRegisterWhat=8;
	private final int GetRegisterWhat=9;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * object, and it throws if that thread has none. All sink calls therefore run on that thread.
	 */
	private Handler handler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
          // The cases with a shared field read it now. Register results instead come from the
          // message Bundle under the same keys used when posting. Unknown codes fall to default
          // and are ignored.
          switch (msg.what) {
          case SetupErrorWhat:
        	  mSink.OnSetupError(error);
        	  break;
          case WifiListWhat:
        	  mSink.OnWifiList(list);
        	  break;
          case SetPlatformWifiWhat:
        	  mSink.OnSetPlatformWifi(SetPlatformWifiReason);
        	  break;
          case ForgetPlatformWifiWhat:
        	  mSink.OnForgetPlatformWifi(ForgetPlatformWifiReason);
        	  break;
          case SetAPWhat:
        	  mSink.OnSetAP(SetAPReason);
        	  break;
          case BrightnessWhat:
        	  mSink.OnGetBCHS(Brightness);
        	  break;
          case AudioQualityWhat:
        	  mSink.OnGetAudioQuality(SpkVolume);
        	  break;
          case QualityWhat:
        	  mSink.OnGetQuality(QualityType);
        	  break;
          case SetRegisterWhat:
        	  mSink.OnSetRegisterInfo(msg.getData().getInt("result"));
        	  break;
          case GetRegisterWhat:
        	  mSink.OnGetRegisterInfo(msg.getData().getString("curserveraddr"));
        	  break;
          default:
              break;
          }
       }
	};
}
