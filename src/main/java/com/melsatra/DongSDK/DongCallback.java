/*
 * Declares the callback interfaces that application code implements to receive SDK events.
 * DongAccountBase calls the DongAccountCallback methods from its handler, always on the handler's
 * thread, and ignores the int each one returns. DongDevice passes a DongDeviceCallback into
 * DongDeviceBase.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.melsatra.MobileClientLib.InfoWifi;

import java.util.ArrayList;

public interface DongCallback {
    /**
     * 属性对应如下：
     * OnConnect -> int UserLinkState —— 登录状态
     * OnPlayError -> int DeviceLinkError —— 播放器在等待连接时的错误信号
     * OnTrafficStatistics -> float ComRate, float RxRate —— 流量信息
     * OnVideoSucc —— 开始收到视频帧
     */
    interface DongDeviceCallback {
        int OnConnect(int UserLinkState);
        int OnPlayError(int DeviceLinkError ,String message);
        int OnTrafficStatistics(float ComRate, float RxRate);
        int OnVideoSucc();
        int OnAuthenticate(int tPassWordType);
        int OnViewError(int tViewType);
    }

    interface DongDeviceSettingCallback {
        int OnGetQuality(int quality);
        int OnGetBCHS(int ColorValue);
        int OnSetRegisterInfo(int dwResult);
        int OnGetRegisterInfo(String dwRegisterInfo);
        int OnForgetPlatformWifi(int Reason);
        int OnSetPlatformWifi(int reason);
        int OnWifiList(ArrayList<InfoWifi> list);
        int OnSetAP(int reason);
        int OnSetupError(int NetKeyDataError);
        int OnGetAudioQuality(short audioQual);
    }

    interface DongRegisterCallback {
        int OnQueryUser(int QueryResult);
        int OnSmsAuth(int AuthResult);
        int OnSetSecret(int dwResultSetSecret);
        int OnRegisterError(int NetRegisterAs);
    }

    /**
     * Each method matches one message code in DongAccountBase's handler. The arguments are the
     * values stored by the library callback of the same name.
     */
    interface DongAccountCallback {
        int OnConnect();
        int OnAuthenticate(InfoUser tInfo);
        int OnNewListInfo();
        /**
         * dwDeviceName is the name reported with the add-device result.
         */
        int OnAddDevice(int reason, String dwDeviceName);
        int OnAddDeviceUser(int reason, int dwUserID);
        int OnAddDeviceUser2(int reason);
        int OnDelDevice(int reason);
        int OnSetDeviceName(int reason);
        /**
         * Receives a new list per alarm, holding a DeviceInfo for each alarming device. The list
         * may be empty.
         */
        int OnCall(ArrayList<DeviceInfo> list);
        int OnUserError(int errorCode);
        /**
         * Gets the same list object the library passed to DongAccountBase, with no copy made.
         */
        int OnGetDeviceUserInfo(ArrayList<InfoUser> info);
        /**
         * tAddr is the tunnel payload that came with this device id.
         */
        int OnSdkTunnel(int dwDeviceID, byte[] tAddr);
        int OnGetDownloadUrls(int dwDeviceId, ArrayList<InfoDownloadUrl> list);
        /**
         * Only the time string is passed on; the other value from the library callback is not.
         */
        int OnLoginOtherPlace(String time);
        /**
         * Gets a new DeviceInfo list for each stop event, built the same way as for OnCall.
         */
        int OnStopAlarm(ArrayList<DeviceInfo> list);
    }
}
