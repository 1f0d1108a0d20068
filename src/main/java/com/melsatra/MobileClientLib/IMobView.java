/*
 * Wraps a native view object created under an IMobUser's native handle, used to request a camera
 * channel and to send audio data. Its lifecycle matches IMobUser: the constructor creates the
 * native object, and destroy or finalize releases it once and zeroes mHandle. Incoming view events
 * are forwarded to the current sink, with -1 returned when none is set.
 */
package com.melsatra.MobileClientLib;

// view端句柄
public class IMobView implements MobClientSink.IMobViewSink {
	public static final int ViewType_RealTime = 0;// 实时监控
	
	/**
	 * InfoMediaData.dwID is documented to carry these same ChannelType values.
	 */
	public static final int ChannelType_Audio= 1;// 音频通道
	public static final int ChannelType_Video = 2;// 视频通道
	
	IMobUser mUser = null;
	MobClientSink.IMobViewSink mSink = null;
	/**
	 * Public, and 0 once destroy has run; destroy skips the release when it is already 0.
	 */
	public int mHandle = 0;
	
	/**
	 * user must be non-null. Its mHandle is read only here, so a later change to the user's handle
	 * does not reach this view.
	 */
	public IMobView(IMobUser user, MobClientSink.IMobViewSink sink){
		mUser = user;
		mSink = sink;
		mHandle = nativeCreateView(mUser.mHandle);
	}
	
	/**
	 * Releases the native view when garbage collected if destroy was never called.
	 */
	protected void finalize(){
		destroy();
	}
	
	public void destroy(){
		if(mHandle != 0){
			nativeDestroyView(mHandle);
			mHandle = 0;
		}
	}
	
	public void SetSink(MobClientSink.IMobViewSink sink){
		mSink = sink;
	}
	
	public int ViewCamera(int dwChannelType, int DeviceID){
		return nativeViewCamera(mHandle, dwChannelType, DeviceID);
	}
	
	/**
	 * The length travels separately from the array, and both are passed through to native code
	 * unchanged.
	 */
	public int SendAudioData(byte[] pRawData, int nRawLen){
		return nativeSendAudioData(mHandle, pRawData, nRawLen);
	}
	
	/**
	 * Each callback returns -1 without a sink, otherwise forwards its arguments and returns the
	 * sink's result.
	 */
	@Override
	public int OnConnectInfo(IMobView sender, InfoDeviceConnect Local,InfoDeviceConnect Dev) {
		if(mSink == null) return -1;
		return mSink.OnConnectInfo(sender, Local, Dev);
	}
	
	@Override
	public int OnConnect(IMobView sender, int dwErrValue,InfoDevConnectSucc paramInfo) {
		if(mSink == null) return -1;
		return mSink.OnConnect(sender, dwErrValue,paramInfo);
	}

	@Override
	public int OnAuthenticate(IMobView sender, int dwErrValue) {
		if(mSink == null) return -1;
		return mSink.OnAuthenticate(sender, dwErrValue);
	}

	@Override
	public int OnVideoData(IMobView sender, InfoMediaData pInfo) {
		if(mSink == null) return -1;
		return mSink.OnVideoData(sender, pInfo);
	}

	@Override
	public int OnAudioData(IMobView sender, InfoMediaData pInfo) {
		if(mSink == null) return -1;
		return mSink.OnAudioData(sender, pInfo);
	}
	
	@Override
	public int OnPlaybackFinished(IMobView sender) {
		if(mSink == null) return -1;
		return mSink.OnPlaybackFinished(sender);
	}

	@Override
	public int OnViewError(IMobView sender, int dwErrValue) {
		if(mSink == null) return -1;
		return mSink.OnViewError(sender, dwErrValue);
	}
	
	@Override
	public int OnTrafficStatistics(IMobView sender, float recvKBytes, float sendKBytes) {
		if(mSink == null) return -1;
		return mSink.OnTrafficStatistics(sender, recvKBytes, sendKBytes);
	}
	
	@Override
	public int OnPlayError(IMobView sender, int nErrorCode, String strError) {
		if(mSink == null) return -1;
		return mSink.OnPlayError(sender, nErrorCode, strError);
	}

	private native int nativeCreateView(int handle);
	private native int nativeDestroyView(int handle);
	private native int nativeViewCamera(int handle, int dwChannelType, int dwDeviceID);
	private native int nativeSendAudioData(int handle, byte[] pRawData, int nRawLen);
}
