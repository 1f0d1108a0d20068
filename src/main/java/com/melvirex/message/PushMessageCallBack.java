/*
 * Runs as a service that starts the DongSDK push channel, and its static pushMessageReceiver turns
 * each incoming DongMessage into a call notification. pushMessageReceiver does nothing while the
 * app's own task is on top. Otherwise it checks whether any recent task still belongs to the app
 * and picks one of two notifications from that. A backgrounded app gets its DeviceInfo cached and
 * a notification that opens Activity_Monitor. An app with no task gets the device id and name
 * stored in AppConstant and a notification that opens Activtiy_Manage_Fragment.
 */
package com.melvirex.message;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongMessage;
import com.melsatra.DongSDK.DongSDK;
import com.melsatra.DongSDK.DongdongAccount;
import com.belranix.activity.Activity_Monitor;
import com.belranix.activity.Activity_Welcome;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.fragment.Activtiy_Manage_Fragment;
import com.dalvavio.intercom.R;

import java.util.List;

public class PushMessageCallBack extends Service {
	public static final String TAG = "PushMessageCallBack";
	private DongdongAccount account = null;
	
	/**
	 * These fields are static, so they keep the last push's values across calls; deviceInfo keeps
	 * its old value when a later push names no known device.
	 */
	private static String deviceName="";
	private static int deviceId;
	private static DeviceInfo deviceInfo;

	   private static NotificationManager notificationManager;  


    /**
     * Acts only when another package owns the top task; a message whose device id is not a decimal
     * int makes Integer.parseInt throw before any notification is posted.
     */
    public static void pushMessageReceiver(Context context, DongMessage message) {
	   System.out.println("PushMessageCallBack   pushMessageReceiver:--");

		boolean isAppRunning =   false;
		String appPackage ="com.dalvavio.intercom";
		   ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		   // Sets isAppRunning when any of the first 100 tasks has this package as its top or base
		   // activity; that flag chooses which notification is built below.
		   List<ActivityManager.RunningTaskInfo> appProcessInfos = activityManager.getRunningTasks(100);
		   for (ActivityManager.RunningTaskInfo appProcess : appProcessInfos)
		   {
		   	if (appProcess.topActivity.getPackageName().equals(appPackage) || appProcess.baseActivity.getPackageName().equals(appPackage))
		   	{
		    Log.i(TAG, appProcess.topActivity.getPackageName()+" info.baseActivity.getPackageName()="+appProcess.baseActivity.getPackageName());
		    isAppRunning = true;
		    break;
		   }
     }
		   ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		   List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        // An empty task list skips all handling, so no notification appears.
        if (!runningTaskInfos.isEmpty()) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
 		
            // 只在本程序不在前台时推送通知
            if (!cn.getPackageName().equals(context.getPackageName())) {
 				
 		 
 				deviceId=Integer.parseInt(message.getDeviceId());
 				deviceName = message.getMessage();
 	        	
 	        	System.out.println("deviceName:--"+deviceName);
 	        		 	        	
 	        	System.out.println("GViewerXApplication.groupCam"+GViewerXApplication.groupCam);
 	        	// A true isAppRunning here means an app task exists but is not on top, so the app
 	        	// is in the background; false means none of the 100 tasks is the app's.
 	        	if(isAppRunning){
 	                		        	
 	               		                	
     System.out.println("isAppRunning:"+"程序" + isAppRunning);
			System.out.println("com.melvirex.message.PushMessageCallBack.pushMessageReceiver ======" + message.getClass());
		
		
		// Reloads the device list from mUser on every push, so mUser must already be set; a null
		// mUser makes this line throw.
		GViewerXApplication.groupCam = GViewerXApplication.mUser.getDeviceList();

		
		System.out.println("com.melvirex.message.PushMessageCallBack.pushMessageReceiver1111" + message);
		
		// Keeps the last entry whose dwDeviceID matches: with ids 5, 7, 5 and deviceId 5 the
		// second 5 wins, and with no match deviceInfo stays as an earlier push left it.
		for(DeviceInfo d:GViewerXApplication.groupCam){
			if(deviceId==d.dwDeviceID){
				deviceInfo=d;
				System.out.println("deviceInfo"+deviceInfo.toString());
			}
			
		}
		
		System.out.println("PushMessageCallBack.clazz-----!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		
	      System.out.println("isAppRunning:"+"程序正在运行");
  		System.out.println("---------------程序正在运行推送信息-------------deviceName"+deviceName+"--deviceId："+"--"+deviceId);
  		System.out.println("PushMessageCallBack.clazz-----最终回调----------推送信息设备ID:"+message.getDeviceId()+"   推送信息:"+message.getMessage()+"    消息类型:"+message.getAlarmTye());
  		
        ((GViewerXApplication)context.getApplicationContext()).cacheCamera(deviceInfo);
 	         		
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
        
        String notification_tv = "设备："+message.getMessage();
        Notification notification = new Notification(R.drawable.p_login_logo, "推送来了", System.currentTimeMillis());
        notification.icon = R.drawable.p_login_logo;
        notification.tickerText = notification_tv;
        notification.when = System.currentTimeMillis();
        notification.sound = Uri.parse("android.resource://"
				+ context.getPackageName() + "/" + R.raw.alarm);
        // Ongoing keeps the notification from being swiped away, while auto-cancel removes it once
        // the user taps it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;  
        
        
        // Request code 0 and flags 0 mean a PendingIntent already made for Activity_Monitor is
        // reused as it is.
        PendingIntent  contentIntent =  PendingIntent.getActivity(context, 0,  
                new Intent(context, Activity_Monitor.class), 0);  
        
        // These are set before notify, so the flags are already in place when the notification is
        // tapped.
        AppConstant.DeviceCome="1";
        AppConstant.DeviceName = deviceName;
        notification.contentIntent = contentIntent;
        notification.extras.putString(Notification.EXTRA_TITLE, "新设备呼入");
        notification.extras.putString(Notification.EXTRA_TEXT, message.getMessage());
        
        // Both branches post under tag "Belranix" with the same id, so a new push replaces the
        // earlier notification instead of adding a second one.
        notificationManager.notify("Belranix",R.drawable.p_login_logo, notification);  
   	  	
 	        	}else if(!isAppRunning){
			 // With the app absent, the device name and id go into AppConstant as well as into the
			 // static fields.
			 AppConstant.OffLineCall = "1";
 	        			deviceName=message.getMessage();
 	        		deviceId=Integer.parseInt(message.getDeviceId());
 	        		AppConstant.PushdeviceName=deviceName;
 	        		AppConstant.pushdeviceId=deviceId;
 	        		
 	        		System.out.println("---------------程序不在运行推送信息-------------deviceName"+deviceName+"--deviceId："+"--"+deviceId);
 	        		System.out.println("---------------程序不在运行推送信息-------------AppConstant.PushdeviceName"+AppConstant.PushdeviceName+"--AppConstant.pushdeviceId："+"--"+AppConstant.pushdeviceId);

 	        		
 	        		 notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
 	      	        
 	      	        String notification_tv = "设备："+message.getMessage();
 	      	        Notification notification = new Notification(R.drawable.p_login_logo, "推送来了", System.currentTimeMillis());
 	      	        notification.icon = R.drawable.p_login_logo;
 	      	        notification.tickerText = notification_tv;
 	      	        notification.when = System.currentTimeMillis();
 	      	        notification.sound = Uri.parse(
							"android.resource://" + context.getPackageName() + "/" + R.raw.alarm);
 	      	        notification.flags |= Notification.FLAG_ONGOING_EVENT;
 	      	        notification.flags |= Notification.FLAG_AUTO_CANCEL;  
 	      	        
	      	    // Passes the raw device id string, not the parsed int, as the DeviceID extra.
	      	    Intent intent = new Intent(context, Activtiy_Manage_Fragment.class);
	      	      Bundle b = new Bundle();// 存放数据  
	      		b.putString("DeviceID", message.getDeviceId());
	      		intent.putExtras(b); 
	      		
	      		// FLAG_UPDATE_CURRENT puts this call's extras into a PendingIntent kept from an earlier
	      		// call.
	      		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
 	      	        
 	                // DeviceComeAndCallBack is set only in this branch, which is also the only one
 	                // that sets OffLineCall.
 	                AppConstant.DeviceCome = "1";
 	                AppConstant.DeviceComeAndCallBack = "1";
 	      	        notification.contentIntent = contentIntent;
 	      	        notification.extras.putString(Notification.EXTRA_TITLE, "新设备呼入");
 	      	        notification.extras.putString(Notification.EXTRA_TEXT, message.getMessage());
 	      	        
 	      	        notificationManager.notify("Belranix",R.drawable.p_login_logo, notification);  
 	  	
 			}
		}
        }
        
	}

    @Override  
       public void onStart(Intent intent, int startId) {  
    	System.out.println("-------------------PushMessageCallBack+onStart-------------------");
		// Initializes the DongSDK push channel with this service as context, and does so again on
		// every start request.
		DongSDK.initializePush(PushMessageCallBack.this);  
       }  
  
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; null tells callers the service can only be started, not bound.
		return null;
	}


	@Override 
	public void onDestroy() { 
		// Leaves foreground state and removes its notification before the service is torn down.
		stopForeground(true); 
		super.onDestroy(); 
		Log.d(TAG,"onDestroy() executed");
	} 

	@SuppressLint("WrongConstant")
	@Override 
	public int onStartCommand(Intent intent, int flags, int startId) { 

		Notification  
		notification = new Notification(R.drawable.ic_launcher,  
				getString(R.string.app_name), System.currentTimeMillis()); 

		Intent  
		notificationIntent = new Intent(this, Activity_Welcome.class); 

		PendingIntent  
		pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0); 

		notification.contentIntent = pendingIntent;
		notification.extras.putString(Notification.EXTRA_TITLE, "uploadservice");
		notification.extras.putString(Notification.EXTRA_TEXT, "请保持程序在后台运行");
		// The default onStartCommand calls onStart, so this return is where push initialization
		// happens.
		return super.onStartCommand(intent, START_STICKY, startId); 
	} 


}
