/*
 * Thin lowercase-named front end for phone registration that forwards each step to a
 * DongRegisterBase.
 */
package com.melsatra.DongSDK;

public class DongRegister {

	private DongCallback.DongRegisterCallback mSink = null;
	private DongRegisterBase register;
	
	public DongRegister(DongCallback.DongRegisterCallback sink) {
		mSink = sink;
		register = new DongRegisterBase(sink);
	}
	
	/**
	 * Runs destroy() when the object is collected, so an explicit destroy() is followed by a
	 * second one then.
	 */
	@Override
	protected void finalize() {
		destroy();
	}
	
	public void destroy() {
		register.destroy();
	}

	public int queryUser(String telnum) {
		return register.QueryUser(telnum);
	}
	
	public int smsAuth(String telnum, String smsauth) {
		return register.SmsAuth(telnum, smsauth);
	}
	
	public int setSecret(String telnum, String secret) {
		// The key is the secret with "dd" in front, so secret "abc" gives key "ddabc".
		return register.SetSecret("dd" + secret, telnum, secret);
	}
}
