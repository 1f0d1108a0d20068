/*
 * Drives device registration through a native register handle. QueryUser, SmsAuth and SetSecret
 * pass mHandle and their strings to native calls and return the native status code. The matching
 * On methods pass each Sender and ErrorCode on to the sink given at construction. Call destroy
 * when done; finalize also calls it, and the handle is released only while it is non-zero.
 */
package com.melsatra.MobileClientLib;

public class IMobRegister implements MobClientSink.IMobRegisterSink
{	
	/**
	 * Set once by the constructor and reset to 0 by destroy; after that, the command methods still
	 * pass 0 to their native calls.
	 */
	int  mHandle = 0;
	MobClientSink.IMobRegisterSink mSink = null;
	/**
	 * 构造函数，创建设备注册对象
	 * @param Sink 回调接口指针
	 */
	public IMobRegister(MobClientSink.IMobRegisterSink Sink) {
		mSink = Sink;
		mHandle = nativeCreateRegister();
	}
	
	@Override
	protected void finalize() {
		destroy();
	}
	/***
	 * 注销设备
	 */
	public void destroy() {
		if (mHandle != 0) {
			nativeDestroyRegister(mHandle);
			// Zeroing after the release means a second destroy, such as the one from finalize
			// after an explicit call, skips the native release.
			mHandle = 0;
		}
	}
	
	/**
	 * 查询用户信息
	 * @param Account-登录设备时使用的用户名
	 * @return Mob来回调, 返回值：0-：成功；1-：参数错误；2-：连接服务器失败；3-：发送失败；
	 */
	public int QueryUser(String Account) {
		return nativeQueryUser(mHandle, Account);
	}
	
	/**
	 * 用于与我们平台交互，手机需要把手机号发送到我们平台
	 * 每次获取的验证码是独一无二的(一般为6位数)用于输入设置的密码。
	 * @param AppKey - 申请到的用户名
	 * @param Secret - 申请到的密码
	 * @return Mob来回调, 返回值：0：成功；1：参数错误；2：连接服务器失败；3：发送失败；
	 */
	public int SmsAuth(String AppKey, String Secret) {
		return nativeSmsAuth(mHandle, AppKey, Secret);
	}
	
	/**
	 * 注册设备
	 *
	 *@param Secret 密码（一般用户输入的密码）
	 *@param NewAppKey 申请到的新key（一般用户输入的用户名）
	 *@param deviceName 设备的名称
	 *@return Mob来回调，0：注册设备成功;1：参数错误；2：连接服务器失败；3：发送数据失败；4：无此台设备；5：设备已经被绑定；6：密码错误；
	 */
	public int SetSecret(String Secret, String NewAppKey, String deviceName) {
		return nativeSetSecret(mHandle, Secret, NewAppKey, deviceName);
	}
	@Override
	public int OnQueryUser(IMobRegister Sender, int ErrorCode) {
		// Each callback here returns -1 when no sink was supplied; otherwise it returns the sink's
		// own value.
		if (mSink == null) {
			return -1;
		}
		return mSink.OnQueryUser(Sender, ErrorCode);
	}
	@Override
	public int OnSmsAuth(IMobRegister Sender, int ErrorCode) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnSmsAuth(Sender, ErrorCode);
	}
	@Override
	public int OnSetSecret(IMobRegister Sender, int ErrorCode) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnSetSecret(Sender, ErrorCode);
	}
	@Override
	public int OnRegisterError(IMobRegister Sender, int ErrorCode) {
		if (mSink == null) {
			return -1;
		}
		return mSink.OnRegisterError(Sender, ErrorCode);
	}
	private native int nativeCreateRegister();
	private native int nativeDestroyRegister(int handle);
	private native int nativeQueryUser(int handle, String Account);
	private native int nativeSmsAuth(int handle, String AppKey, String Secret);
	private native int nativeSetSecret(int handle, String Secret, String NewAppKey, String deviceName);
}
