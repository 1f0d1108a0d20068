/*
 * Shows a video stream on a SurfaceView. Frames queued by updateImageVideo are decoded on a worker
 * thread, then drawn scaled and centred, with a time and a name overlay. startRun opens the
 * VideoCodec with this object as its callback and starts the worker; the worker takes frames from
 * videoList under mLock and passes them to the codec. onBmpColors stores the decoded pixels and
 * draws them. stopRun clears the flag and signals the condition so the worker leaves its wait.
 */
package com.melsatra.viewSDK;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceHolder;

import com.melsatra.MobileClientLib.InfoMediaData;
import com.vigocam.lib.VideoCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
* 视频处理类
* 
 */
public class VideoDealWith implements SurfaceHolder.Callback, Runnable, VideoCodec.VideoCodecCallback{
	public LinkedList<InfoMediaData> videoList = new LinkedList<InfoMediaData>();
	private SurfaceHolder mHolder = null;
	private int mBmpColors[] = null;
	private String mTime = null;
	private String mName = null;
	private int mSVWidth = 0;
	private int mSVHeight = 0;
	private int mBMWidth = 0;
	private int mBMHeight = 0;
	private boolean isCanSurfaceViewWork;
	private boolean misAdd = true;
	private Canvas mCanvas = null;
	private Matrix mMatrix = null;
	private Paint mPaint = null;
	private int mTextSize = 0;
	private boolean isRunning = false;
	private Lock mLock = null;
	private Condition mConditon = null;
	private VideoCodec videoCodec = new VideoCodec();

	public VideoDealWith(Context context,SurfaceHolder holder) {
		mHolder = holder;
		mHolder.addCallback(this);
		
		mMatrix = new Matrix();
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setShadowLayer(0.5f, 1.0f, 1.0f, Color.BLACK);
		mLock = new ReentrantLock();
		mConditon = mLock.newCondition();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d("ImageSurfaceView", "surfaceChanged");
		isCanSurfaceViewWork = true;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("ImageSurfaceView", "surfaceCreated");
		isCanSurfaceViewWork = true;
		// Redraws the last decoded frame when the surface is recreated.
		if (mBmpColors != null)
			DrawImage();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("ImageSurfaceView", "surfaceDestroyed");
		isCanSurfaceViewWork = false;
	}
	
    private void DrawImage() {
    	if (!isCanSurfaceViewWork)
    		return;
    	
		mCanvas = mHolder.lockCanvas();
		if (mCanvas == null)
			return;
		
		try {
			mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			mCanvas.save();
			
			// 按比例将图像居中缩放到控件显示区域
			mMatrix.setRectToRect(new RectF(0, 0, mBMWidth, mBMHeight), new RectF(0, 0,
					mSVWidth, mSVHeight), Matrix.ScaleToFit.CENTER);
			// Example: a 640x480 frame in a 1080x1920 view scales by min(1080/640, 1920/480) =
			// 1.6875 to 1080x810, placed (1920-810)/2 = 555 pixels down.
			mCanvas.setMatrix(mMatrix);
			mCanvas.drawBitmap(mBmpColors, 0, mBMWidth, 0, 0, mBMWidth, mBMHeight, false, null);
	        
			// Restoring drops the matrix, so the text below is placed in view pixels.
			mCanvas.restore();
			// Text height is 4% of the view width, so a width of 1080 gives 43.
			mTextSize = (int) Math.round(mSVWidth * 0.04);
			mPaint.setTextSize(mTextSize);
			mPaint.setTextAlign(Paint.Align.LEFT);
			mCanvas.drawText(mTime, 5, mTextSize, mPaint);
			
			mPaint.setTextAlign(Paint.Align.RIGHT);
			mCanvas.drawText(mName, mSVWidth - 5, mSVHeight - 8, mPaint);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs in finally so a locked canvas is always posted back.
				mHolder.unlockCanvasAndPost(mCanvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
    //往队列里面添加视频
    public void updateImageVideo(InfoMediaData mediaData, String name, int svWidth, int svHeight) {
		mLock.lock();
		// A frame with nSubSeq 0 re-enables queueing after a drop. Example: with 25 frames queued,
		// frame 3 is dropped and misAdd turns false. Frame 4 is then dropped even if the queue has
		// drained, and queueing resumes at the next frame 0.
		if (mediaData.nSubSeq == 0)
			misAdd = true;
		try {
			// size <= 24 allows up to 25 queued frames.
			if (videoList.size() <= 24 && misAdd && isRunning)
				videoList.add(mediaData);
			else {
				misAdd = false;
			}
			
			mTime = "";
			if (mediaData.tDeviceTime != 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				// tDeviceTime is in seconds and Date takes milliseconds. The time is shown in UTC,
				// and a value of 0 leaves the overlay text empty.
				Date curDate = new Date(mediaData.tDeviceTime*1000L);
				mTime = formatter.format(curDate);
			}
			
			mName = name;
			mSVWidth = svWidth;
			mSVHeight = svHeight;
			
			mConditon.signal();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLock.unlock();
		}
    }
    
	@Override
	public void run() {
		while (isRunning) {
			mLock.lock();
			InfoMediaData infoMediaData = null;
			try {
				// The loop re-checks after each wakeup; stopRun's signal wakes the worker so it
				// sees isRunning false and exits.
				while (videoList.isEmpty() && isRunning) {
					mConditon.await();
				}
				if (!videoList.isEmpty() && isRunning) {
					infoMediaData = videoList.get(0);
					videoList.remove(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mLock.unlock();
			}

			// Decoding runs outside the lock, so updateImageVideo is not blocked while a frame
			// decodes.
			if (infoMediaData != null && isRunning) {
				videoCodec.decode(infoMediaData.pRawData, infoMediaData.nRawLen, infoMediaData.nFlipType);
			}
		}
	}

	public int getAVIwidth() {
		return mBMWidth;
	}
	
	public int getAVIheight() {
		return mBMHeight;
	}
	
	public int[] getpicture() {
		return mBmpColors;
	}
	
	// 开始视频
	public void startRun() {
		isRunning = true;
		videoCodec.open(this);
		new Thread(this).start();
	}
	
	// 停止视频
	public void stopRun() {
		isRunning = false;
		videoList.clear();
		videoCodec.close();

		// Clearing the pixels keeps surfaceCreated from redrawing a stale frame.
		mBmpColors = null;
		mLock.lock();
		try {
			mConditon.signal();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLock.unlock();
		}
	}

	@Override
	public void onBmpColors(int[] bmpColors, int width, int height) {
		if(!isRunning)
			return;
		
		mBmpColors = bmpColors;
		mBMWidth = width;
		mBMHeight = height;
		
		DrawImage();
	}
}
