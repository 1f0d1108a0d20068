/*
 * Bridges the mobile client library's user callbacks to a DongAccountCallback sink, and exposes
 * the library's account calls. Requests such as Login, AddDevice or GetDownloadUrls go straight to
 * the wrapped IMobUser and return its code. Each On... callback stores its payload in a field or
 * in the message itself, then posts a Message with a what code to the private handler. The handler
 * calls the matching sink method on the thread whose Looper it was bound to. When no sink is set,
 * the callbacks return -1 and post nothing. Only the constructor that takes a sink creates the
 * IMobUser.
 */
package com.melsatra.DongSDK;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melsatra.MobileClientLib.IMobListCache;
import com.melsatra.MobileClientLib.IMobUser;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoDeviceStatus;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoGroup;
import com.melsatra.MobileClientLib.InfoPush;
import com.melsatra.MobileClientLib.InfoUser;
import com.melsatra.MobileClientLib.MobClientSink;

import java.util.ArrayList;

/**
 * Implements the library's user sink, so the IMobUser built with this instance calls back into the
 * On... methods below.
 */
public class DongAccountBase implements MobClientSink.IMobUserSink {
    /**
     * Checked for null by each callback before posting, and read again by the handler when the
     * message runs, so SetSink also redirects messages that are already queued.
     */
    private DongCallback.DongAccountCallback mSink = null;
    /**
     * Made anew by each OnAlarm and handed to the sink with its own message, so a later alarm
     * does not change a list the sink may still hold.
     */
    private ArrayList<DeviceInfo> alarmList = new ArrayList<>();
    /**
     * Built by OnStopAlarm in the same way as alarmList, and sent in its own message.
     */
    private ArrayList<DeviceInfo> alarmStop = new ArrayList<>();
    /**
     * DongDevice reads this field through the account, so its view works on the same IMobUser.
     */
    protected IMobUser mUser = null;

    /**
     * 状态变量
     **/
    private InfoUser tInfo = null;
    /**
     * Written by OnAddDevice together with username, which holds the device name passed to that
     * callback, not a user name.
     */
    private int AddDeviceReason;
    private int DelDeviceReason;
    private int SetDeviceNameReason;
    private String username;
    /**
     * Keeps the list reference given to OnGetDeviceUserInfo, with no copy, so the sink receives
     * that same list object.
     */
    private ArrayList<InfoUser> infoUserList = null;
    private int AddDeviceUserReason;
    /**
     * Set together with AddDeviceUserReason by OnAddDeviceUser, and delivered to the sink as a
     * pair.
     */
    private int userid;
    /**
     * Shadowed by the parameter in OnUserError, which is why that method assigns through this.
     */
    private int errorCode;
    /**
     * Payload fields are single slots: if two callbacks of one kind arrive before the handler
     * runs, both messages deliver the newer value. The alarm lists and the tunnel data travel in
     * their messages instead.
     */
    private byte[] tunnelData;
    /**
     * Filled by OnAddDeviceUser2, which reports only a reason and no user id.
     */
    private int AddDeviceUserReason2;

    /**
     * Message codes for the handler's switch. They must stay final with constant initializers to
     * be usable as case labels, and two equal values would not compile.
     */
    private final int UpDateDeviceList = 0;
    private final int LoginSucc = 1;
    private final int OnCall = 2;
    private final int AddDeviceResult = 3;
    private final int DelDeviceResult = 4;
    private final int SetDeviceNameResult = 5;
    private final int GetDeviceUserInfo = 6;
    private final int AddDeviceUserResult = 7;
    /**
     * 14 lies outside the 0 to 13 run of the other codes but is still unique.
     */
    private final int AddDeviceUserResult2 = 14;
    private final int ReturnError = 8;
    private final int ConnnectWhat = 9;
    private final int SdkTunnel = 10;
    private final int GetDownloadUrls = 11;
    private final int LoginOtherPlaceWhat = 12;
    private final int AlarmStopWhat = 13;

    /**
     * Starts empty and keeps the time string from the latest OnLoginOtherPlace.
     */
    private String time = "";

    /**
     * Creates neither a sink nor an IMobUser, so both fields stay null.
     */
    public DongAccountBase() {
        super();
    }

    /**
     * IMobUser receives this object as its sink, so its results come back through the On...
     * methods here.
     */
    public DongAccountBase(DongCallback.DongAccountCallback sink) {
        super();
        mSink = sink;
        mUser = new IMobUser(this);
    }

    protected void finalize() {
        destroy();
    }

    /**
     * Only the library user is released. Messages already posted to the handler still reach the
     * sink.
     */
    public void destroy() {
        mUser.destroy();
    }

    public void SetSink(DongCallback.DongAccountCallback sink) {
        mSink = sink;
    }

    /**
     * Also calls GetListCache and drops its result. The method returns 0 whatever mUser.GetList
     * returns.
     */
    public int GetList() {
        mUser.GetList();
        GetListCache();
        return 0;
    }

    private ArrayList<DeviceInfo> deviceList = new ArrayList<>();

    /**
     * Wraps each cached InfoDevice in a new DeviceInfo. The same deviceList instance is returned each
     * time.
     */
    public ArrayList<DeviceInfo> GetDeviceList() {
        // Cleared first so the list holds only the current cache contents. A caller still holding
        // an earlier result sees that list change.
        deviceList.clear();
        IMobListCache cache = GetListCache();
        // The cache's collection is copied into a new ArrayList before the loop walks it.
        ArrayList<InfoDevice> arr = new ArrayList<>(cache.GetDeviceList(0, 0, false));
        for (InfoDevice info : arr) {
            deviceList.add(new DeviceInfo(info));
        }
        return deviceList;
    }

    public IMobListCache GetListCache() {
        return mUser.GetListCache();
    }

    public int Login(String strIP, int wPort, String dwUserName, String UserPassword, int nLoginType, String tPushString) {
        // The push string is wrapped in a PushInfo, and only its InfoPush reaches the library.
        InfoPush tInfoPush = new PushInfo(0, tPushString).mInfoPush;
        return mUser.Login(strIP, wPort, dwUserName, UserPassword, nLoginType, tInfoPush);
    }

    /**
     * This and the calls that follow return whatever the matching IMobUser call returns,
     * unchanged.
     */
    public int SdkTunnel(int dwDeviceID, byte[] tAddr) {
        return mUser.SdkTunnel(dwDeviceID, tAddr);
    }

    public int GetDownloadUrls(int dwDeviceID) {
        return mUser.GetDownloadUrls(dwDeviceID);
    }

    public int SetPushInfo(int dwDeviceID, InfoPush info) {
        return mUser.SetPushInfo(dwDeviceID, info);
    }

    public int AddDevice(String DeviceName, String DeviceId, String DevicePassword) {
        return mUser.AddDevice(DeviceName, DeviceId, DevicePassword);
    }

    public int SetDeviceName(int dwDeviceID, String dwDeviceName) {
        return mUser.SetDeviceName(dwDeviceID, dwDeviceName);
    }

    public int GetDeviceUserInfo(int dwDeviceID) {
        return mUser.GetDeviceUserInfo(dwDeviceID);
    }

    public int AddDeviceUser(String dwUserName, int dwDeviceID) {
        return mUser.AddDeviceUser(dwUserName, dwDeviceID);
    }

    public int AddDeviceUser2(String dwUserName, int dwDeviceID, String UserPassword) {
        return mUser.AddDeviceUser2(dwUserName, dwDeviceID, UserPassword);
    }

    public int DelDevice(int dwDeviceID, int dwUserID) {
        return mUser.DelDevice(dwDeviceID, dwUserID);
    }

    public int LanExploreLogin(int dwUserID, String dwDevicePasswd, String dwNewPasswd) {
        return mUser.LanExploreLogin(dwUserID, dwDevicePasswd, dwNewPasswd);
    }

    public int LanExploreStart() {
        return mUser.LanExploreStart();
    }

    public int LanExploreStop() {
        return mUser.LanExploreStop();
    }

    public int LanExploreFlush() {
        return mUser.LanExploreFlush();
    }

    /**
     * 连接网络hook
     */
    public int OnConnect(IMobUser User) {
        if (mSink == null)
            return -1;

        // 发送联网成功消息
        Message msg = new Message();
        // No payload is needed, because the sink's OnConnect takes no arguments.
        msg.what = ConnnectWhat;
        handler.sendMessage(msg);

        return 0;
    }

    /**
     * 用户登录hook，返回该帐号信息
     */
    public int OnAuthenticate(IMobUser User, InfoUser info) {
        if (mSink == null)
            return -1;

        // Stored before the message is sent, so the handler finds it when it dispatches LoginSucc.
        tInfo = info;
        Message msg = new Message();
        msg.what = LoginSucc;
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * An empty list still posts a message, so the sink gets OnCall with an empty list.
     */
    public int OnAlarm(IMobUser User, ArrayList<InfoDevice> list) {
        if (mSink == null)
            return -1;

        // The copy is built here on the callback thread and travels in its own message.
        this.alarmList = new ArrayList<>();
        for (InfoDevice info : list) {
            this.alarmList.add(new DeviceInfo(info));
        }

        Message msg = new Message();
        msg.what = OnCall;
        msg.obj = this.alarmList;
        handler.sendMessage(msg);
        return 0;
    }

    @Override
    public int OnStopAlarm(IMobUser mUser, ArrayList<InfoDevice> list) {
        if (mSink == null)
            return -1;

        this.alarmStop = new ArrayList<>();
        for (InfoDevice info : list) {
            this.alarmStop.add(new DeviceInfo(info));
        }

        Message msg = new Message();
        msg.what = AlarmStopWhat;
        msg.obj = this.alarmStop;
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * Nothing from this list reaches the sink. The result is -1 whether or not a sink is set.
     */
    public int OnDeviceList(IMobUser User, ArrayList<InfoDevice> list) {
        if (mSink == null)
            return -1;

        return -1;
    }

    /**
     * Same as OnDeviceList: group lists are not forwarded and -1 is always returned.
     */
    public int OnGroupList(IMobUser User, ArrayList<InfoGroup> list) {
        if (mSink == null)
            return -1;

        return -1;
    }

    /**
     * 列表更新Hook
     */
    public int OnNewListInfo(IMobUser User) {
        // Only the notice is sent. The sink can read the list afterwards through GetDeviceList,
        // which takes it from the cache.
        if (mSink == null)
            return -1;

        Message msg = new Message();
        msg.what = UpDateDeviceList;
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * Status lists are not forwarded, and -1 is returned in both branches.
     */
    public int OnDeviceStatusList(IMobUser User, ArrayList<InfoDeviceStatus> list) {

        if (mSink == null)
            return -1;

        return -1;
    }

    public int OnAddDevice(IMobUser User, int reason, String dwDeviceName) {
        if (mSink == null)
            return -1;
        // Both values are written before posting, so the handler sends them to the sink together.
        AddDeviceReason = reason;
        username = dwDeviceName;

        Message msg = new Message();
        msg.what = AddDeviceResult;
        handler.sendMessage(msg);
        return 0;
    }

    public int OnDelDevice(IMobUser User, int reason) {
        if (mSink == null)
            return -1;

        DelDeviceReason = reason;
        Message msg = new Message();
        msg.what = DelDeviceResult;
        handler.sendMessage(msg);
        return 0;
    }

    public int OnSetDeviceName(IMobUser User, int reason) {
        if (mSink == null)
            return -1;

        SetDeviceNameReason = reason;

        Message msg = new Message();
        msg.what = SetDeviceNameResult;
        handler.sendMessage(msg);
        return 0;
    }

    public int OnGetDeviceUserInfo(IMobUser User, ArrayList<InfoUser> info) {
        if (mSink == null)
            return -1;

        // The handler reads this field at dispatch time, not a copy taken now.
        infoUserList = info;

        Message msg = new Message();
        msg.what = GetDeviceUserInfo;
        handler.sendMessage(msg);
        return 0;
    }

    public int OnAddDeviceUser(IMobUser User, int reason, int dwUserID) {
        if (mSink == null)
            return -1;

        AddDeviceUserReason = reason;
        userid = dwUserID;

        Message msg = new Message();
        msg.what = AddDeviceUserResult;
        handler.sendMessage(msg);
        return 0;
    }

    @Override
    public int OnAddDeviceUser2(IMobUser mUser, int reason) {
        if (mSink == null)
            return -1;

        AddDeviceUserReason2 = reason;

        Message msg = new Message();
        msg.what = AddDeviceUserResult2;
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * Push-info results are not forwarded, and -1 is returned in both branches.
     */
    public int OnSetPushInfo(IMobUser User) {
        if (mSink == null)
            return -1;

        return -1;
    }

    public int OnUserError(IMobUser User, int errorCode) {
        if (mSink == null)
            return -1;

        this.errorCode = errorCode;
        Message msg = new Message();
        msg.what = ReturnError;
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * The value argument is not used; only the time string reaches the sink.
     */
    public int OnLoginOtherPlace(IMobUser User, int value, String time) {
        if (mSink == null) {
            return -1;
        }

        this.time = time;
        Message msg = new Message();
        msg.what = LoginOtherPlaceWhat;
        handler.sendMessage(msg);
        return 0;
    }

    public int OnSdkTunnel(IMobUser User, int dwDeviceID, byte[] tAddr) {
        if (mSink == null) {
            return -1;
        }

        // The byte array travels with the device id in the message Bundle, so each message keeps
        // its own device's data.
        this.tunnelData = tAddr;

        Message msg = new Message();
        msg.what = SdkTunnel;
        Bundle bundle = new Bundle();
        // The keys deviceid and data must match the getInt and getByteArray keys read in the
        // handler.
        bundle.putInt("deviceid", dwDeviceID);
        bundle.putByteArray("data", tAddr);
        msg.setData(bundle);
        handler.sendMessage(msg);

        return 0;
    }

    public int OnGetDownloadUrls(IMobUser User, int dwDeviceId, ArrayList<InfoDownloadUrl> list) {
        if (mSink == null) {
            return -1;
        }

        Message msg = new Message();
        msg.what = GetDownloadUrls;
        Bundle bundle = new Bundle();
        // The list is put into the Bundle under the key list, which the handler reads back with
        // getSerializable.
        bundle.putInt("deviceid", dwDeviceId);
        bundle.putSerializable("list", list);
        msg.setData(bundle);
        handler.sendMessage(msg);

        return 0;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object, and handleMessage runs there. Constructing the object on a
     * thread without a Looper throws. Unknown codes fall to the default case and are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConnnectWhat:
                    mSink.OnConnect();
                    break;
                case UpDateDeviceList:
                    mSink.OnNewListInfo();
                    break;
                case LoginSucc:
                    mSink.OnAuthenticate(tInfo);
                    break;
                case OnCall:
                    // msg.obj is the DeviceInfo list that OnAlarm built for this message.
                    mSink.OnCall((ArrayList<DeviceInfo>) msg.obj);
                    break;
                case AddDeviceResult:
                    mSink.OnAddDevice(AddDeviceReason, username);
                    break;
                case DelDeviceResult:
                    mSink.OnDelDevice(DelDeviceReason);
                    break;
                case SetDeviceNameResult:
                    mSink.OnSetDeviceName(SetDeviceNameReason);
                    break;
                case GetDeviceUserInfo:
                    mSink.OnGetDeviceUserInfo(infoUserList);
                    break;
                case AddDeviceUserResult:
                    mSink.OnAddDeviceUser(AddDeviceUserReason, userid);
                    break;
                case AddDeviceUserResult2:
                    mSink.OnAddDeviceUser2(AddDeviceUserReason2);
                    break;
                case ReturnError:
                    mSink.OnUserError(errorCode);
                    break;
                case SdkTunnel:
                    Bundle bundle = msg.getData();
                    // The id and the bytes come from this message's Bundle, not from the
                    // tunnelData field.
                    mSink.OnSdkTunnel(bundle.getInt("deviceid"), bundle.getByteArray("data"));
                    break;
                case GetDownloadUrls:
                    Bundle bundle1 = msg.getData();
                    // The serializable entry is cast back to the InfoDownloadUrl list that
                    // OnGetDownloadUrls stored.
                    mSink.OnGetDownloadUrls(bundle1.getInt("deviceid"), (ArrayList<InfoDownloadUrl>)bundle1.getSerializable("list"));
                    break;
                case LoginOtherPlaceWhat:
                    mSink.OnLoginOtherPlace(time);
                    break;
                case AlarmStopWhat:
                    // msg.obj is the list that OnStopAlarm built for this message.
                    mSink.OnStopAlarm((ArrayList<DeviceInfo>) msg.obj);
                    break;

                default:
                    break;
            }
        }

    };

}
