/*
 * Implements the register sink for an IMobRegister that this object creates and drives. QueryUser,
 * SmsAuth and SetSecret are forwarded unchanged. Each register callback packs its reason code into
 * a Bundle and posts it to the handler. The handler then calls the matching DongRegisterCallback
 * method on the thread whose Looper it is bound to. Every callback returns -1, whether or not a
 * message was posted.
 */
package com.melsatra.DongSDK;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melsatra.MobileClientLib.IMobRegister;
import com.melsatra.MobileClientLib.MobClientSink;

public class DongRegisterBase implements MobClientSink.IMobRegisterSink{

	private DongCallback.DongRegisterCallback mSink = null;
	private IMobRegister register = null;
	
	public DongRegisterBase(DongCallback.DongRegisterCallback sink) {
		super();
		mSink = sink;
		// The handler field initializer has already run before this line, so callbacks that fire
		// straight away can post.
		register = new IMobRegister(this);	
	}

	@Override
	protected void finalize() {
		// Collection triggers destroy(), so a register that was already destroyed by hand is
		// destroyed again.
		destroy();
	}
	
	public void destroy() {
		register.destroy();
	}
	
	public int QueryUser(String telnum) {
		return register.QueryUser(telnum);
	}
	
	public int SmsAuth(String telnum, String smsauth) {
		return register.SmsAuth(telnum, smsauth);
	}
	
	public int SetSecret(String key, String telnum, String secret) {
		return register.SetSecret(key, telnum, secret);
	}
	
	/**
	 * One code per callback kind, each matched by a case in the handler switch.
	 */
	private final int QueryUserWhat=0;
	private final int SmsAuthWhat=1;
	private final int SetSecretWhat=2;
	private final int RegisterErrorWhat=3;
	
	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper and throws
	 * if there is none. The reason is read from the Bundle under the key "reason", which is the
	 * key every callback uses.
	 */
	private Handler handler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
          switch (msg.what) {
          case QueryUserWhat:
        	  mSink.OnQueryUser(msg.getData().getInt("reason"));
        	  break;
          case SmsAuthWhat:
        	  mSink.OnSmsAuth(msg.getData().getInt("reason"));
        	  break;
          case SetSecretWhat:
        	  mSink.OnSetSecret(msg.getData().getInt("reason"));
        	  break;
          case RegisterErrorWhat:
        	  mSink.OnRegisterError(msg.getData().getInt("reason"));
        	  break;
          default:
              break;
          }
       }
	};
	
	@Override
	public int OnQueryUser(IMobRegister sender, int reason) {
		// With no sink nothing is posted.
		if (mSink == null) {
			return -1;
		}
		Message msg=new Message();
        msg.what=QueryUserWhat;
        // A fresh Bundle per message means queued results never overwrite one another.
        Bundle data=new Bundle();  
        data.putInt("reason", reason);
        msg.setData(data);  
        handler.sendMessage(msg);
		return -1;
	}

	@Override
	public int OnSmsAuth(IMobRegister sender, int reason) {
		if (mSink == null) {
			return -1;
		}
		Message msg=new Message();
        msg.what=SmsAuthWhat;
        Bundle data=new Bundle();  
        data.putInt("reason", reason);
        msg.setData(data);  
        handler.sendMessage(msg);
		return -1;
	}
	
	@Override
	public int OnSetSecret(IMobRegister sender, int reason) {
		if (mSink == null) {
			return -1;
		}
		Message msg=new Message();
        msg.what=SetSecretWhat;
        Bundle data=new Bundle();  
        data.putInt("reason", reason);
        msg.setData(data);  
        handler.sendMessage(msg);
		return -1;
	}

	@Override
	public int OnRegisterError(IMobRegister sender, int reason) {
		if (mSink == null) {
			return -1;
		}
		Message msg=new Message();
        msg.what=RegisterErrorWhat;
        Bundle data=new Bundle();  
        data.putInt("reason", reason);
        msg.setData(data);  
        handler.sendMessage(msg);
		return -1;
	}
}
