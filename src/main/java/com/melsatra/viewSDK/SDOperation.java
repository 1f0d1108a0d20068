/*
 * Writes bitmaps as full-quality JPEG files to external storage and builds timestamped file paths
 * for video recordings. captureAccess stores per-device image and video folders in static fields,
 * and recordAccess reads the video folder from them. So captureAccess must have run for a device
 * before recordAccess. Each method returns null or false when storage is not mounted, an input is
 * null or a folder can't be created.
 */
package com.melsatra.viewSDK;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SDOperation{
	private static final String ROOTPATH = Environment.getExternalStorageDirectory().getPath();
	private static String DIRECTORY_CAPTURE;
	private static String DIRECTORY_RECORD;
	private static final String LISTSHOOT_ROOTPATH = ROOTPATH+"/ListShoot/";

	/** 
	* 拍照
	* 
	*/
	public static String captureAccess(String deviceId,String bitmapName,Bitmap bitmap) throws IOException
	{
		// These static folders are overwritten on every call, so they follow the last deviceId
		// passed.
		DIRECTORY_CAPTURE = ROOTPATH + "/"+deviceId+"/image/";
		DIRECTORY_RECORD = ROOTPATH + "/"+deviceId+"/video/";
	    boolean sdCardExist = Environment.getExternalStorageState()
	    		.equals(android.os.Environment.MEDIA_MOUNTED);  //判断sd卡是否存在
	    if(!sdCardExist)
	    	return null;
		if(bitmapName==null||bitmap==null)
			return null;
		String pictureName = null;
		String path = DIRECTORY_CAPTURE;
		FileOutputStream fop = null;
		File file = new File(path); 
		if (!file.exists()) { 
			if (!file.mkdirs())
				return null; 
		}
		// 时间格式
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");  
		// Two captures with the same name in the same second produce the same file name, and the
		// later one overwrites the earlier.
		pictureName= bitmapName +"_"+simpleDateFormat.format(new Date())+ ".jpg";
		path=path + pictureName;  
		try {
			fop = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fop);
			fop.flush();
			fop.close();
			// Only the file name is returned, not the folder path.
			return pictureName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	//截取列表图片
	public static boolean listscreenshots(String bitmapName,Bitmap bitmap) throws IOException
	{
	    boolean sdCardExist = (Environment.getExternalStorageState()).equals(android.os.Environment.MEDIA_MOUNTED);  //判断sd卡是否存在
	    if(! sdCardExist)
	    	return false;
		if(bitmapName==null||bitmap==null)
			return false;
		String buffer = LISTSHOOT_ROOTPATH;
		FileOutputStream fop = null;
		File file = new File(buffer); 
		if (!file.exists()) { 
			if (!file.mkdirs())
				return false; 
		}
		// The name has no timestamp, so saving the same name again replaces the earlier
		// screenshot.
		buffer+=bitmapName+".jpg";  
		try {
			fop = new FileOutputStream(buffer);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fop);
			fop.flush();
			fop.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	/** 
	* 录制视频
	* 
	*/
	public static String recordAccess(String videoName) throws IOException
	{	Boolean sdCardExist = Environment.getExternalStorageState()
	    		.equals(android.os.Environment.MEDIA_MOUNTED);  //判断sd卡是否存在
	    if(!sdCardExist)
	    	return null;
	    if(videoName==null)
	    	return null;  
		File file = new File(DIRECTORY_RECORD); 
		if (!file.exists()) { 
			if (!file.mkdirs())
				return null; 
		}
	     // 时间格式
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  
        String fileName = simpleDateFormat.format(new Date())+".avi"; 
		// Only the folder is created; the returned full path names a file that does not exist yet.
		return DIRECTORY_RECORD+videoName+"_"+fileName; 
	}

}
