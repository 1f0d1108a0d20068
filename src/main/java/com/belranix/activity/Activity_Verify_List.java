/*
 * Activity whose onCreate only calls the superclass, setting no layout, and which implements every
 * DongAccountCallback method as a stub that returns 0 without reading its arguments.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;

import java.util.ArrayList;

/**
 * 验证列表
 *
 */
public class Activity_Verify_List extends Activity implements DongCallback.DongAccountCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no setContentView call the window stays empty.
        super.onCreate(savedInstanceState);
    }

    /**
     * Each callback below returns 0 and changes no state.
     */
    @Override
    public int OnAddDevice(int arg0, String arg1) {
        return 0;
    }

    @Override
    public int OnAddDeviceUser(int arg0, int arg1) {
        return 0;
    }

    @Override
    public int OnAddDeviceUser2(int arg0) {
        return 0;
    }

    @Override
    public int OnAuthenticate(InfoUser arg0) {
        return 0;
    }

    @Override
    public int OnCall(ArrayList<DeviceInfo> arg0) {
        return 0;
    }

    @Override
    public int OnConnect() {
        return 0;
    }

    @Override
    public int OnDelDevice(int arg0) {
        return 0;
    }

    @Override
    public int OnGetDeviceUserInfo(ArrayList<InfoUser> arg0) {
        return 0;
    }

    @Override
    public int OnGetDownloadUrls(int arg0, ArrayList<InfoDownloadUrl> arg1) {
        return 0;
    }

    @Override
    public int OnLoginOtherPlace(String arg0) {
        return 0;
    }

    @Override
    public int OnNewListInfo() {
        return 0;
    }

    @Override
    public int OnSdkTunnel(int arg0, byte[] arg1) {
        return 0;
    }

    @Override
    public int OnSetDeviceName(int arg0) {
        return 0;
    }

    @Override
    public int OnStopAlarm(ArrayList<DeviceInfo> arg0) {
        return 0;
    }

    @Override
    public int OnUserError(int arg0) {
        return 0;
    }

}
