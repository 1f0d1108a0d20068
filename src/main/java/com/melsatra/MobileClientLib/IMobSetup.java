/*
 * Controls one device session through a native setup handle created from an IMobView's handle.
 * Each command method passes mHandle and its arguments to a native call and returns that call's
 * int code at once. The On methods receive data such as quality, BCHS values, recording days,
 * hours and minutes, Wi-Fi lists and register info, and forward it to mSink. Construct with a
 * view, optionally call SetSink, issue commands, then call destroy; finalize also calls destroy,
 * which releases only a non-zero handle.
 */
package com.melsatra.MobileClientLib;

import java.util.ArrayList;

public class IMobSetup implements MobClientSink.IMobSetupSink {
	/**
	 * Native setup handle, where 0 means none was created or it was destroyed. Every command
	 * method passes it unchanged, so after destroy, calls go out with 0.
	 */
	private int  mHandle = 0;
	/**
	 * Only this view's mHandle is read, once, in the constructor to create the native setup; the
	 * reference itself is just kept.
	 */
	IMobView     mView = null;
	
	/**
	 * 回调接口指针
	 */
	MobClientSink.IMobSetupSink mSink = null;
	
	/**
	 * Leaves mHandle at 0 and mView and mSink null. Commands then pass handle 0, every On method
	 * returns -1 until SetSink is called, and destroy does nothing.
	 */
	public IMobSetup() {}
	
	/**
	 * 构造函数，打开设备。
	 * @param View 与此计划绑定MobView对象。
	 * @param Sink 回调接口指针。
	 */
	public IMobSetup(IMobView View, MobClientSink.IMobSetupSink Sink) {
		mView = View;
		mSink = Sink;
		// View must not be null, or reading its mHandle throws NullPointerException before any
		// native setup exists. The sink is stored first, so it is already in place when the handle
		// is created.
		mHandle = nativeCreateSetup(mView.mHandle);
	}
	
	@Override
	protected void finalize() {
		// Releases the handle if the object is collected without an explicit destroy. Since
		// destroy zeroes mHandle, the native release runs at most once.
		destroy();
	}
	
	/**
	 * 关闭设备。
	 */
	public void destroy() {
		if (mHandle != 0) {
			nativeDestroySetup(mHandle);
			// Zeroing after the native release makes repeated destroy calls, including the one
			// from finalize, skip the native call.
			mHandle = 0;
		}
	}
	
	/**
	 * 指定回调对象
	 * 当且仅当传给构造函数的回调对象是构造函数本身时，才需要调用此函数绑定回调。
	 * 这种方式通常在多线程中使用，确保在完全创建本实例后再接收回调。
	 * @param Sink 回调对象
	 */
	public void SetSink(MobClientSink.IMobSetupSink Sink)
	{
		// Only the Java reference changes and the native handle is untouched, so a callback
		// arriving before this call goes to the earlier sink, or returns -1 if there was none.
		mSink = Sink;
	}
	
	/**
	 * 实时播放
	 * 可用于实时直播的控制，如果nCamID == 2(关闭)支持断点播放；
	 * 如果nCamID == 1(半关)支持音视频断点播放；
	 * 如果nCamID == 0(全开)支持实时预览播放；
	 * 如果nCamID == 1和2支持云台转向；
	 * @param nCamID 通道ID(1,2,4) 0，1，2
	 * @return Mob回调，返回值：0：播放成功；1：不存在；-1：参数错误；2：播放失败
	 */
	public int RealtimePlay(int nCamID){
	    System.out.println("rrrrrrrrrrrrr  " + nCamID);
		// nCamID is not range-checked in Java; any int is forwarded, and the native result code is
		// returned unchanged.
		return nativeRealtimePlay(mHandle, nCamID);
	}
	
	/**
	 * 获取码流质量
	 * @param uCamID 摄像机ID
	 * @return Mob回调，返回值：0：获取成功；1：不存在；-1：参数错误；6：获取失败
	 */
	public int GetQuality(int uCamID){
		// This call returns only a status code; the level itself is the Level argument of
		// OnGetQuality.
		return nativeGetQuality(mHandle, uCamID);
	}
	
	/**
	 * 设置码流质量
	 * @param uCamID 摄像机ID
	 * @param uQuality 质量
	 * @return Mob回调，返回值：0：设置成功；1：不存在；-1：参数错误；7：设置失败
	 */
	public int SetQuality(int uCamID, int uQuality){
		
		// Both values go to the native call unchecked; GetQuality followed by OnGetQuality reads
		// the level back.
		return nativeSetQuality(mHandle, uCamID, uQuality);
		
	}
	
	/**
	 * 获取图像亮度、对比度、色度、饱和度
	 * @return Mob回调，返回值：0：获取成功；1：不存在；-1：参数错误；4：获取失败
	 */
	public int GetBCHS(){
		
		// The four values arrive together as the arguments of OnGetBCHS; this return value is only
		// the status code.
		return nativeGetBCHS(mHandle);
		
	}
	
	/**
	 * 设置图像亮度、对比度、色度、饱和度
	 * @param uBrightness 亮度
	 * @param uContrast 对比度
	 * @param uHue 色度
	 * @param uSaturation 饱和度
	 * @return Mob回调，返回值：0：设置成功；1：不存在；-1：参数错误；5：设置失败
	 */
	public int SetBCHS(int uBrightness, int uContrast, int uHue, int uSaturation){
		
		// All four components are sent in one call. To change one of them, read the others with
		// GetBCHS first and resend them unchanged.
		return nativeSetBCHS(mHandle, uBrightness, uContrast, uHue, uSaturation);
	}
	
	/**
	 * 获取视频音频编码质量
	 * @return Mob回调，返回值：0：获取成功；1：不存在；-1：参数错误；16：获取失败
	 */
	public int GetAudioQuality(){
		// The mode comes back as the Quality argument of OnGetAudioQuality, alongside a Result
		// code.
		return nativeGetAudioQuality(mHandle);
	}
	
	/**
	 * 设置视频音频编码质量
	 * @param nMode 编码方式 0：PCM 1：PCADPCM 2：PG711 3：PG726 4：AACPLC
	 * @param nChannel 声音通道(目前用不到，不用管)
	 * @return Mob回调，返回值：0：设置成功；1：不存在；-1：参数错误；17：设置失败
	 */
	public int SetAudioQuality(short nMode, short nChannel){
		
		// nMode is not range-checked against the 0 to 4 mapping above, and nChannel is forwarded
		// as given.
		return nativeSetAudioQuality(mHandle, nMode, nChannel);
	}
	
	/**
	 * 设备厂家转发的系统指定，此接口仅供厂家调用
	 * @param uCommand 系统指令号 
	 * @param lData 数据
	 * @return Mob回调，返回值：0：设置成功；1：不存在；-1：参数错误；18：设置失败
	 */
	public int SystemCommand(short uCommand, int lData){		
		return nativeSystemCommand(mHandle, uCommand, lData);		
	}
	/**
	 * 修改设备WEB配置密码
	 * @param OldPassword 旧密码
	 * @param NewPassword 新秘密
	 * @return Mob回调，返回值：0：设置成功；1：不存在；-1：参数错误；19：设置失败
	 */
	public int SetPassword(String OldPassword, String NewPassword){
		
		return nativeSetPassword(mHandle, OldPassword, NewPassword);
	}
	
	/**
	 * 设备改名
	 * @param deviceName 设备新的名字
	 * @return Mob回调，返回值：0：成功；1：参数错误；2：连接服务器失败；3：发送数据失败；
	 */
	public int SetDeviceName(String deviceName){
		// The name is passed as is; Java filters neither null nor empty strings.
		return nativeSetDeviceName(mHandle, deviceName);
	}
	
	/**
	 * 控制电子门锁
	 * @return Mob回调，返回值：0：成功；1：参数错误；2：连接服务器失败；3：发送数据失败；
	 */
	public int DOControl(){
		// No channel or id is passed, so the handle alone decides which device is addressed.
		return nativeDOControl(mHandle);
	}
	
	/**
	 * 获取存在录像的最近90天的日期列表
	 * @return Mob回调，返回值：0：设置成功；1：不存在；-1：参数错误；9：设备不在线或获取失败
	 */
	public int GetDayInfo(){
		
		// First of three linked requests. Days reach OnGetDayInfo as Integers. A day from that
		// list feeds GetHourInfo, whose hours reach OnGetHourInfo as Bytes, and a day and hour
		// pair then feeds GetMinuteInfo.
		return nativeGetDayInfo(mHandle);
		
	}
	
	/**
	 * 获取某天存在录像的小时列表
	 * @param day 已经是获取到的天中的某一天
	 * @return Mob回调，返回值：0：设置成功；1：不存在；-1：参数错误;10：设备下线或获取失败
	 */
	public int GetHourInfo(int day){
		return nativeGetHourInfo(mHandle, day);
	}
	
	/**
	 * 获取某小时存在录像的分钟
	 * @param day 已经是获取到的天中的某一天
	 * @param hour 已经是获取到的小时列表中某小时
	 * @return Mob回调，返回值：0：设置成功；1：不存在；-1：参数错误;11：设备下线或获取失败
	 */
	public int GetMinuteInfo(int day, int hour){								
		// OnGetMinuteInfo receives Day, Hour and the Minutes list; a position in that list is what
		// Seek takes.
		return nativeGetMinuteInfo(mHandle, day, hour);
	}
	
	/**
	 * 回放
	 * @param Camid 通道ID(1,2,4) 0，1，2
	 * @return Mob回调，返回值：0：播放成功；1：不存在；-1：参数错误；12：播放失败（程序重接无效）
	 */
	public int PlaybackPlay(int Camid)
	{
		// Pause, Seek, Resume and PlaySpeed take no channel, so only the handle identifies the
		// playback they affect.
		return nativePlaybackPlay(mHandle, Camid);
	}
	
	/**
	 * 暂停回放
	 * @return Mob回调，返回值：0：暂停回放成功；1：不存在；-1：参数错误；13：暂停回放失败
	 */
	public int Pause()
	{
		return nativePause(mHandle);
	}
	
	/**
	 * Seek
	 * @param index 获取到的分钟列表中的某一项
	 * @return Mob回调，返回值：0：seek成功；1：不存在；-1：参数错误；14：seek失败
	 */
	public int Seek(int index)
	{
		// index is a position in the minute list, not a minute value. Example: with Minutes [5,
		// 20, 41], Seek(1) selects the entry 20.
		return nativeSeek(mHandle, index);
	}
	
	/**
	 * 恢复播放（重接）
	 * @return Mob回调，返回值：0：重接成功；1：不存在；-1：参数错误；15：重接失败
	 */
	public int Resume()
	{
		return nativeResume(mHandle);
	}
	
	/**
	 * 开启Motion
	 * @param nCamID 通道ID(1,2,4) 0，1，2
	 * @return Mob回调，返回值：0：播放成功；1：不存在；-1：参数错误；16Motion失败（程序重接无效）
	 */
	public int PlayMotion(int nCamID)
	{
		return nativePlayMotion(mHandle, nCamID);
	}
	
	/**
	 * 快慢播
	 * @param iSpeed 快慢程度
	 * @return Mob回调，返回值：0：成功；1：不存在；-1：参数错误；17：失败（程序重接无效）
	 */
	public int PlaySpeed(byte iSpeed)
	{
		// iSpeed is a signed byte, so values above 127 cannot be passed without wrapping to a
		// negative number.
		return nativePlaySpeed(mHandle, iSpeed);
	}
	
	/**
	 * 停止播放
	 * @param Camid 通道ID(1,2,4) 0，1，2
	 * @return Mob回调，返回值：0：播放成功；1：不存在；-1：参数错误；18播放失败（程序重接无效）
	 */
	public int Stop(int Camid)
	{
		System.out.println("kkkkkkkkkkkkkk  " + Camid);
		// Uses the same channel ids as RealtimePlay and PlaybackPlay, and returns the native
		// result code unchanged.
		return nativeStop(mHandle, Camid);
	}
	
	/**
	 * 获取wifi列表
	 * @return Mob回调, GetWifiList返回值：0：成功；1：参数错误；2：连接服务器失败；3：发送数据失败；6：设备不在线
	 */
	public int GetWifiList()
	{
		// The networks arrive as a list of InfoWifi in OnWifiList; this call returns only the
		// request's status.
		return nativeGetWifiList(mHandle);
	}
	
	/**
	 * SetPlatformWifi(String SSID, String Passowrd, String PreSSID, String PrePassword)
	 * 设置设备wifi
	 * @param SSID 本机当前Ssid
	 * @param Passowrd 本机当前密码
	 * @param PreSSID 要加入的wifi的ssid
	 * @param PrePassword 要加入的wifi的密码
	 * @return Mob回调, SetPlatformWifi返回值：0：成功；1：参数错误；2：连接服务器失败；3：发送数据失败；
	 */
	
	public int SetPlatformWifi(String SSID, String Passowrd, String PreSSID, String PrePassword)
	{
		// The four strings are forwarded unchanged, and the ErrorCode of OnSetPlatformWifi reports
		// the outcome.
		return nativeSetPlatformWifi(mHandle, SSID, Passowrd, PreSSID, PrePassword);
	}
	public int ForgetPlatformWifi(String SSID, String Passowrd, String PreSSID)
	{
		// The ErrorCode of OnForgetPlatformWifi reports the outcome.
		return nativeForgetPlatformWifi(mHandle, SSID, Passowrd, PreSSID);
	}
	public int SetDeviceAP(String SSID, String Passowrd)
	{
		// The outcome is reported through OnSetAP, which is not named after this method.
		return nativeSetDeviceAP(mHandle, SSID, Passowrd);
	}
	public int GetDeviceInfo()
	{
		// The details arrive as an InfoDevice in OnDeviceInfo.
		return nativeGetDeviceInfo(mHandle);
	}
	
	public int GetRegisterInfo()
	{
		// The info arrives as a String in OnGetRegisterInfo, the same type that SetRegisterInfo
		// sends.
		return nativeGetRegisterInfo(mHandle);
	}
	
	public int SetRegisterInfo(String info)
	{
		// The string is forwarded unchanged; the ErrorCode of OnSetRegisterInfo reports the
		// outcome.
		return nativeSetRegisterInfo(mHandle, info);
	}
	
	/**
	 * Every On method below has the same shape: with no sink it returns -1, and otherwise it
	 * forwards each argument to mSink and returns the sink's value.
	 */
	@Override
	public int OnGetQuality(IMobSetup Sender, int Result, int Level) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnGetQuality(Sender, Result, Level);
	}

	@Override
	public int OnGetBCHS(IMobSetup Sender, int Brightness,
			int Contrast, int Hue, int Saturation) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnGetBCHS(Sender, Brightness, Contrast, Hue, Saturation);
	}

	@Override
	public int OnGetAudioQuality(IMobSetup Sender, short Result,
			short Quality) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnGetAudioQuality(Sender, Result, Quality);
	}

	@Override
	public int OnGetDayInfo(IMobSetup Sender, ArrayList<Integer> Days) {
		
		if (mSink == null) 
		{
			return -1;
		}
		// The Days list is handed on exactly as received; no copy is made here.
		return mSink.OnGetDayInfo(Sender, Days);
	}

	@Override
	public int OnGetHourInfo(IMobSetup Sender,int Day,ArrayList<Byte> Hours) {
		if (mSink == null) 
		{
			return -1;
		}
		return mSink.OnGetHourInfo(Sender,Day, Hours);
	}

	@Override
	public int OnGetMinuteInfo(IMobSetup Sender,int Day,int Hour, ArrayList<Byte> Minutes)
	{	
		if (mSink == null) 
		{
			return -1;
		}
		return mSink.OnGetMinuteInfo(Sender,Day,Hour,Minutes);
	}
	
	@Override
	public int OnSetupError(IMobSetup Sender, int ErrorCode) 
	{
		if (mSink == null) 
		{
			return -1;
		}
		return mSink.OnSetupError(Sender, ErrorCode);
	}

	@Override
	public int OnWifiList(IMobSetup Sender, ArrayList<InfoWifi> Wifis) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnWifiList(Sender, Wifis);
	}

	@Override
	public int OnSetPlatformWifi(IMobSetup Sender, int ErrorCode) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnSetPlatformWifi(Sender, ErrorCode);
	}

	@Override
	public int OnForgetPlatformWifi(IMobSetup Sender, int ErrorCode) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnForgetPlatformWifi(Sender, ErrorCode);
	}

	@Override
	public int OnSetAP(IMobSetup Sender, int ErrorCode) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnSetAP(Sender, ErrorCode);
	}

	@Override
	public int OnDeviceInfo(IMobSetup Sender, InfoDevice info) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnDeviceInfo(Sender, info);
	}
	@Override
	public int OnGetRegisterInfo(IMobSetup Sender, String result) 
	{
		if (mSink == null) 
		{
			return -1;
		}
		return mSink.OnGetRegisterInfo(Sender, result);
	}

	@Override
	public int OnSetRegisterInfo(IMobSetup Sender, int ErrorCode) 
	{
		if (mSink == null) 
		{
			return -1;
		}
		return mSink.OnSetRegisterInfo(Sender, ErrorCode);
	}
	
    /**
     * Only nativeCreateSetup takes a view handle. Every other native method takes, as its first
     * argument, the setup handle that nativeCreateSetup returned.
     */
    private native int nativeCreateSetup(int handle);
    private native int nativeDestroySetup(int handle);
    private native int nativeDOControl(int handle);
    private native int nativeGetAudioQuality(int handle);
    private native int nativeGetBCHS(int handle);
    private native int nativeGetDayInfo(int handle);
    private native int nativeGetHourInfo(int handle, int day);
    private native int nativeGetMinuteInfo(int handle, int day, int hour);
    private native int nativeGetQuality(int handle, int uCamID);
    private native int nativePause(int handle); 
    private native int nativePlayMotion(int handle, int nCamID);
    private native int nativePlaySpeed(int handle, byte iSpeed);
    private native int nativePlaybackPlay(int handle, int iCamid); 
    private native int nativeRealtimePlay(int handle, int nCamID);
    private native int nativeResume(int handle);
    private native int nativeSeek(int handle, int index);
    private native int nativeSetAudioQuality(int handle, short nMode, short nChannel);
    private native int nativeSetBCHS(int handle, int uBrightness, int uContrast, int uHue, int uSaturation);
    private native int nativeSetPassword(int handle, String OldPassword, String NewPassword);
    private native int nativeSetDeviceName(int handle, String deviceName);
    private native int nativeSetQuality(int handle, int uCamID, int uQuality);
    private native int nativeStop(int handle, int iCamid); 
    private native int nativeSystemCommand(int handle, short uCommand, int lData);
    private native int nativeGetWifiList(int handle);
    private native int nativeSetPlatformWifi(int handle, String SSID, String Passowrd, String PreSSID, String PrePassword);
    private native int nativeForgetPlatformWifi(int handle, String SSID, String Passowrd, String PreSSID);
    private native int nativeSetDeviceAP(int handle, String SSID, String Passowrd);
    private native int nativeGetDeviceInfo(int handle);
    private native int nativeGetRegisterInfo(int handle);
    private native int nativeSetRegisterInfo(int handle,String info);

}
