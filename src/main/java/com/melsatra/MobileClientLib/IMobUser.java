/*
 * Wraps a native user session that is identified by an integer handle. Every request method passes
 * mHandle first to a matching native method and returns that method's int result unchanged. The
 * constructor creates the native object. destroy, or finalize during garbage collection, releases
 * it once and zeroes the handle. The IMobUserSink callbacks are implemented by handing each event
 * to whatever sink is currently set. IMobView reads mHandle from this object when it creates its
 * own native view.
 */
package com.melsatra.MobileClientLib;

import java.util.ArrayList;

// server端句柄
public class IMobUser implements MobClientSink.IMobUserSink{
	/**
	 * 0 means no live native object. destroy releases only a non-zero handle and then resets it to
	 * 0, so any request made after destroy passes 0 to the native method.
	 */
	int mHandle = 0;
	MobClientSink.IMobUserSink mSink = null;
	/**
	 * One cache wrapper is reused for the life of this object. Each GetListCache call repoints it
	 * to the newest native handle, so every reference handed out earlier sees that handle too.
	 */
	IMobListCache mListCache = new IMobListCache();
	
	public IMobUser(MobClientSink.IMobUserSink sink){
		mSink = sink;
		// The sink is stored before the native object is created, and the handle is kept as
		// returned.
		mHandle = nativeCreateUser();
	}
	
	/**
	 * Lets the garbage collector release a native object that was never destroyed explicitly. The
	 * zero check in destroy makes an earlier explicit destroy harmless here.
	 */
	protected void finalize(){
		destroy();
	}
	
	/**
	 * Idempotent: a second call sees 0 and does nothing.
	 */
	public void destroy(){
		if(mHandle != 0){
			nativeDestroyUser(mHandle);
			mHandle = 0;
		}
	}
	

	/**
	 * Replaces the target of every callback below. Passing null makes each callback return -1
	 * instead of forwarding.
	 */
	public void SetSink(MobClientSink.IMobUserSink sink){
		mSink = sink;
	}
	public int GetList(){
		return nativeGetList(mHandle);
	}
	
	/**
	 * Queries the native layer for a fresh list-cache handle on every call, rather than caching
	 * one, and stores it into the shared mListCache before returning it.
	 */
	public IMobListCache GetListCache(){
		int handle = 0;
		handle = nativeGetListCache(mHandle);
		mListCache.SetHandle(handle);
		return mListCache;
	}
	
	/**
	 * info must be non-null, since its fields are read both for the console line and for the
	 * native call. The InfoPush object is flattened into four native arguments: user ID, OS,
	 * language and token. The console line prints the other arguments with the password replaced
	 * by asterisks.
	 */
	public int Login(String strIP, int wPort, String strUserName,String strPassword, int nLoginType, InfoPush info){
		System.out.println("wwwwwwwwwwwwwwwwwwwww  "+strIP+"  "+wPort+"  "+strUserName+"  "+"***"+"   "+nLoginType+"   "+info.dwUserID+"  "+info.OS+"  "+info.Language+"  "+info.Token);
		return nativeLogin(mHandle, strIP, wPort, strUserName,strPassword, nLoginType, info.dwUserID, info.OS, info.Language, info.Token);
	}

	/**
	 * Sends the same four InfoPush fields as Login, with nType passed ahead of them.
	 */
	public int SetPushInfo(int nType, InfoPush info){
		return nativeSetPushInfo(mHandle, nType, info.dwUserID, info.OS, info.Language, info.Token);
	}
	public int AddDevice(String strSerialNO, String strDeviceName, String strPassword){
		return nativeAddDevice(mHandle, strSerialNO, strDeviceName, strPassword);
	}
	public int SetDeviceName(int dwDeviceID, String strDeviceName){
		return nativeSetDeviceName(mHandle, dwDeviceID, strDeviceName);
	}
	public int GetDeviceUserInfo(int dwDeviceID){
		return nativeGetDeviceUserInfo(mHandle, dwDeviceID);
	}
	public int AddDeviceUser(String strUserName, int dwDeviceID){
		return nativeAddDeviceUser(mHandle, strUserName, dwDeviceID);
	}
	public int DelDevice(int dwDeviceID, int dwDeviceType){
		return nativeDelDevice(mHandle, dwDeviceID, dwDeviceType);
	}
	/**
	 * The byte array is handed to the native method as is, with no length argument.
	 */
	public int SdkTunnel(int dwDeviceID, byte[] pRawData){
		return nativeSdkTunnel(mHandle, dwDeviceID, pRawData);
	}
	public int GetDownloadUrls(int dwDeviceID){
		return nativeGetDownloadUrls(mHandle, dwDeviceID);
	}
	public int LanExploreLogin(int dwDeviceID, String strUserName, String strPassword){
		return nativeLanExploreLogin(mHandle, dwDeviceID, strUserName, strPassword);
	}
	public int LanExploreStart(){
		return nativeLanExploreStart(mHandle);
	}
	public int LanExploreStop(){
		return nativeLanExploreStop(mHandle);
	}
	public int LanExploreFlush(){
		return nativeLanExploreFlush(mHandle);
	}
	public int AddDeviceUser2(String strUserName, int dwDeviceID, String strRoomValue){
		return nativeAddDeviceUser2(mHandle, strUserName, dwDeviceID, strRoomValue);
	}
	
	
	/**
	 * Every callback below follows one pattern: return -1 when no sink is set, otherwise pass the
	 * arguments through unchanged and return the sink's result.
	 */
	@Override
	public int OnConnect(IMobUser sender) {
		if(mSink == null) return -1;
		return mSink.OnConnect(sender);
	}


	@Override
	public int OnAuthenticate(IMobUser sender, InfoUser info) {
		if(mSink == null) return -1;
		return mSink.OnAuthenticate(sender, info);
	}


	@Override
	public int OnAlarm(IMobUser sender, ArrayList<InfoDevice> arrDevice) {
		if(mSink == null) return -1;
		return mSink.OnAlarm(sender, arrDevice);
	}


	@Override
	public int OnStopAlarm(IMobUser sender, ArrayList<InfoDevice> arrDevice) {
		if(mSink == null) return -1;
		return mSink.OnStopAlarm(sender, arrDevice);
	}


	@Override
	public int OnDeviceList(IMobUser sender, ArrayList<InfoDevice> arrDevice) {
		if(mSink == null) return -1;
		return mSink.OnDeviceList(sender, arrDevice);
	}


	@Override
	public int OnGroupList(IMobUser sender, ArrayList<InfoGroup> arrGroup) {
		if(mSink == null) return -1;
		return mSink.OnGroupList(sender, arrGroup);
	}


	@Override
	public int OnNewListInfo(IMobUser sender) {
		if(mSink == null) return -1;
		return mSink.OnNewListInfo(sender);
	}


	@Override
	public int OnDeviceStatusList(IMobUser sender, ArrayList<InfoDeviceStatus> arrStatus) {
		if(mSink == null) return -1;
		return mSink.OnDeviceStatusList(sender, arrStatus);
	}


	@Override
	public int OnAddDevice(IMobUser sender, int dwDeviceID, String strDeviceName) {
		if(mSink == null) return -1;
		return mSink.OnAddDevice(sender, dwDeviceID, strDeviceName);
	}


	@Override
	public int OnSdkTunnel(IMobUser sender, int dwDeviceID, byte[] pRawData) {
		if(mSink == null) return -1;
		return mSink.OnSdkTunnel(sender, dwDeviceID, pRawData);
	}
	
	
	@Override
	public int OnDelDevice(IMobUser sender, int dwDeviceID) {
		if(mSink == null) return -1;
		return mSink.OnDelDevice(sender, dwDeviceID);
	}


	@Override
	public int OnSetDeviceName(IMobUser sender, int dwError) {
		if(mSink == null) return -1;
		return mSink.OnSetDeviceName(sender, dwError);
	}


	@Override
	public int OnGetDeviceUserInfo(IMobUser sender, ArrayList<InfoUser> arrUser) {
		if(mSink == null) return -1;
		return mSink.OnGetDeviceUserInfo(sender, arrUser);
	}


	@Override
	public int OnAddDeviceUser(IMobUser sender, int dwError,int dwDeviceID) {
		if(mSink == null) return -1;
		return mSink.OnAddDeviceUser(sender, dwError,dwDeviceID);
	}


	@Override
	public int OnSetPushInfo(IMobUser sender) {
		if(mSink == null) return -1;
		return mSink.OnSetPushInfo(sender);
	}


	@Override
	public int OnUserError(IMobUser sender, int dwError) {
		if(mSink == null) return -1;
		return mSink.OnUserError(sender, dwError);
	}
	@Override
	public int OnLoginOtherPlace(IMobUser sender, int dwUserID,String strAddr) {
		if(mSink == null) return -1;
		return mSink.OnLoginOtherPlace(sender, dwUserID,strAddr);
	}
	@Override
	public int OnGetDownloadUrls(IMobUser sender, int nError,ArrayList<InfoDownloadUrl> arrDownUrl) {
		if(mSink == null) return -1;
		return mSink.OnGetDownloadUrls(sender, nError,arrDownUrl);
	}
	@Override
	public int OnAddDeviceUser2(IMobUser sender, int nError) {
		if(mSink == null) return -1;
		return mSink.OnAddDeviceUser2(sender, nError);
	}

	/**
	 * These are JNI methods whose bodies come from a native library; each returns int.
	 */
	private native int nativeCreateUser();
	private native int nativeDestroyUser(int handle);
	private native int nativeGetList(int handle);
	private native int nativeGetListCache(int handle);
	private native int nativeLogin(int handle, String strIP, int wPort, String strUserName,String strPassword, int nLoginType, int dwUserID, int OS, int Language, String Token);
	private native int nativeSetPushInfo(int handle, int nType, int dwUserID, int OS, int Language, String Token);
	private native int nativeAddDevice(int handle, String strSerialNO, String strDeviceName, String strPassword);
	private native int nativeSetDeviceName(int handle, int DeviceID, String strDeviceName);
	private native int nativeGetDeviceUserInfo(int handle, int DeviceID);
	private native int nativeAddDeviceUser(int handle, String strUserName, int DeviceID);
	private native int nativeDelDevice(int handle, int DeviceID, int dwDeviceMainType);
	private native int nativeSdkTunnel(int handle, int DeviceID, byte[] aRawData);
	private native int nativeGetDownloadUrls(int handle, int DeviceID);
	private native int nativeLanExploreLogin(int handle, int DeviceID, String strUserName, String strPassword);
	private native int nativeLanExploreStart(int handle);
	private native int nativeLanExploreStop(int handle);
	private native int nativeLanExploreFlush(int handle);
	private native int nativeAddDeviceUser2(int handle, String strSerialNO , int dwUserID , String strRoomValue   );
}
