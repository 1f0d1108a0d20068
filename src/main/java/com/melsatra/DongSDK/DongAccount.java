/*
 * A thin facade over DongAccountBase. Most public methods forward to a single mUser method and
 * return its result unchanged. Login, AddDevice, unlock and SetPushInfo add fixed arguments or
 * build data first.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.Packet;
import com.melsatra.Push.BaiduPushMessageReceiver;
import com.melsatra.Push.GetuiPushReceiver;

import java.util.ArrayList;

public class DongAccount {

    private DongCallback.DongAccountCallback mSink = null;
    protected DongAccountBase mUser = null;

    public DongAccount(DongCallback.DongAccountCallback sink) {
        mSink = sink;
        mUser = new DongAccountBase(sink);
    }

    /**
     * destroy can run both from an explicit call and when the object is finalized, so
     * mUser.destroy may be called twice.
     */
    @Override
    protected void finalize() {
        destroy();
    }

    public void destroy() {
        mUser.destroy();
    }

    /**
     * Only mUser gets the new sink; mSink keeps the one passed to the constructor.
     */
    public void SetSink(DongCallback.DongAccountCallback sink) {
        mUser.SetSink(sink);
    }

    public int requestDeviceList() {
        return mUser.GetList();
    }

    public int Login(String username, String password, String pushToken) {
        final String serverIp = "";
        final int serverPort = 0;
        // The server address is passed as an empty string with port 0, and 2 is passed as-is.
        return mUser.Login(serverIp, serverPort, username, password, 2, pushToken);
    }

    public void unlock(int dwDeviceID) {
        Packet pkg = new Packet();
        // unlock returns nothing, and SdkTunnel's result is not used.
        byte[] data = pkg.packetUnlock();
        SdkTunnel(dwDeviceID, data);
    }

    public int SdkTunnel(int dwDeviceID, byte[] data) {
        return mUser.SdkTunnel(dwDeviceID, data);
    }

    public int GetDownloadUrls(int deviceType) {
        return mUser.GetDownloadUrls(deviceType);
    }

    public void SetPushInfo(int serverType) {
        // Each push receiver whose static info is set is forwarded, so mUser.SetPushInfo may be
        // called twice with the same serverType, or not at all.
        if (BaiduPushMessageReceiver.baiduPushInfo != null)
            mUser.SetPushInfo(serverType, BaiduPushMessageReceiver.baiduPushInfo);
        if (GetuiPushReceiver.getuiPushInfo != null)
            mUser.SetPushInfo(serverType, GetuiPushReceiver.getuiPushInfo);
    }

    public int AddDevice(String deviceName, String serialName) {
        // The third argument is always an empty string.
        return mUser.AddDevice(deviceName, serialName, "");
    }

    public int SetDeviceName(int dwDeviceID, String deviceName) {
        return mUser.SetDeviceName(dwDeviceID, deviceName);
    }

    public int GetDeviceAuthorizeAccounts(int dwDeviceID) {
        return mUser.GetDeviceUserInfo(dwDeviceID);
    }

    public int Authorize(String username, int dwDeviceID) {
        return mUser.AddDeviceUser(username, dwDeviceID);
    }

    public int AuthorizeMyself(String username, int dwDeviceID, String devicePwd) {
        return mUser.AddDeviceUser2(username, dwDeviceID, devicePwd);
    }

    public int DeleteDevice(int dwDeviceID, int deleteOption) {
        return mUser.DelDevice(dwDeviceID, deleteOption);
    }

    public ArrayList<DeviceInfo> GetDeviceList() {
        return mUser.GetDeviceList();
    }

    public int LanExploreLogin(int tid, String username, String password) {
        return mUser.LanExploreLogin(tid, username, password);
    }

    public int LanStartScan() {
        return mUser.LanExploreStart();
    }

    public int LanStopScan() {
        return mUser.LanExploreStop();
    }

    public int LanFlush() {
        return mUser.LanExploreFlush();
    }
}
