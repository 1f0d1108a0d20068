package com.melsatra.DongSDK;

/**
 * 设备的配置操作
 * 
 */
public class DongDeviceSetting {
    private DongDeviceBase mView = null;
    private DongDeviceSettingBase mSetup = null;
    private DongCallback.DongDeviceSettingCallback mSink = null;

    /**
     * 初始化
     * 
     * @param view
     *            DongDevice对象
     * @param sink
     *            DongDeviceSettingCallback接口
     */
    public DongDeviceSetting(DongDevice view, DongCallback.DongDeviceSettingCallback sink) {
        // Shares the device's player: settings commands go over the same IMobView as the live
        // view, so destroying the device also ends this channel.
        mView = view.mView;
        mSink = sink;
        // sink is handed to the settings object here; mSink in this class only keeps a copy and
        // SetSink does not update it.
        mSetup = new DongDeviceSettingBase(mView.mView, sink);
    }

    /**
     * 销毁类对象
     */
    public void destroy() {
        mSetup.destroy();
    }

    /**
     * 设置DeviceSettingCallback接口
     * 
     * @param sink
     *            DeviceSettingCallback接口
     */
    public void SetSink(DongCallback.DongDeviceSettingCallback sink) {
        mSetup.SetSink(sink);
    }

    /**
     * 选择播放设备哪个摄像头的视频
     * 
     * @param nChID 设备的摄像头编号
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int RealtimePlay(int nChID) {
        return mSetup.RealtimePlay(nChID);
    }

    /**
     * 控制摄像头操作指令
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int SystemCommand(short nCommand, int nLen) {
        return mSetup.SystemCommand(nCommand, nLen);
    }

    /**
     * 设置登录密码
     *
     * @param pkOldPassword
     *            旧密码,UTF-8
     * @param pkNewPassword
     *            新密码,UTF-8
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int SetPassword(String pkOldPassword, String pkNewPassword) {
        return mSetup.SetPassword(pkOldPassword, pkNewPassword);
    }

    /**
     * 设置设备名字
     * 
     * @param pkDeviceName
     *            设备名字,UTF-8
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int SetDeviceName(String pkDeviceName) {
        return mSetup.SetDeviceName(pkDeviceName);
    }

    /**
     * 数字量输出控制
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int DOControl() {
        return mSetup.DOControl();
    }

    /**
     * 获取图像质量, 通道参数固定为0
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int GetQuality() {
        // Only channel 0 is queried; multi-channel devices need the underlying call with another
        // channel.
        return mSetup.GetQuality(0);
    }

    /**
     * 设置图像质量, 通道参数固定为0
     * 
     * @param nState
     *            质量
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int SetQuality(int nState) {
        return mSetup.SetQuality(0, nState);
    }

    /**
     * 获取画面亮度/对比/色调/饱和度:亮度[0，100]，对比度[0，100]，色调[0，100]，饱和度[0，100]
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int GetBCHS() {
        return mSetup.GetBCHS();
    }

    /**
     * 设置亮度 对比度、色调、饱和度固定传50
     * 
     * @param nBrightness
     *            亮度
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int SetBCHS(int nBrightness) {
        // Only brightness is caller-controlled; contrast, hue and saturation are forced to 50, the
        // midpoint of their 0–100 range, on every call.
        return mSetup.SetBCHS(nBrightness, 50, 50, 50);
    }

    /**
     * 获取音频质量
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int GetAudioQuality() {
        return mSetup.GetAudioQuality();
    }

    /**
     * 设置音频质量
     * 
     * @param nQuality
     *            质量
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int SetAudioQuality(short nQuality) {
        // The first argument is fixed at 101 for every call; only the quality value varies.
        return mSetup.SetAudioQuality((short) 101, nQuality);
    }

    /**
     * 获取IPC的注册信息
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int getRegisterInfo() {
        return mSetup.GetRegisterInfo();
    }

    /**
     * 设置IPC的注册信息
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int setRegisterInfo(String pkRegInfo) {
        return mSetup.SetRegisterInfo(pkRegInfo);
    }

    /**
     * 暂停播放指定索引的摄像头设备
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int Stop(int nChannel) {
        return mSetup.Stop(nChannel);
    }

    /**
     * 获取IPC wifi列表
     * 
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int GetWifiList() {
        return mSetup.GetWifiList();
    }

    /**
     * 设置IPC wifi加密方式等
     * 
     * @param pkAuthMode
     *            加密模式("WPAPSK","WPA2PSK","WPANONE","NONE")
     * @param pkEncryptType
     *            加密类型("TKIP","AES")
     * @param papSSID
     *            SSID
     * @param pkPassWord
     *            密码字符串,UTF-8
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int SetPlatformWifi(String pkAuthMode, String pkEncryptType,
            String papSSID, String pkPassWord) {
        // Strings are passed through unchanged, so auth mode and encrypt type must match the
        // listed literals exactly.
        return mSetup.SetPlatformWifi(pkAuthMode, pkEncryptType, papSSID,
                pkPassWord);
    }

    /**
     * @param pkIP
     *            IP地址
     * @param pkMask
     *            子网掩码
     * @param pkGateway
     *            网关
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int ForgetPlatformWifi(String pkIP, String pkMask, String pkGateway) {
        return mSetup.ForgetPlatformWifi(pkIP, pkMask, pkGateway);
    }

    /**
     * 设置AP
     * 
     * @param pkAPSSID
     *            AP的名字,UTF-8
     * @param pkAPPassWord
     *            AP的密码,UTF-8
     * @return 发送成功返回大于等于1的正整数,发送失败返回-1
     */
    public int SetDeviceAP(String pkAPSSID, String pkAPPassWord) {
        return mSetup.SetDeviceAP(pkAPSSID, pkAPPassWord);
    }
}
