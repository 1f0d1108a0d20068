/*
 * Runs live viewing of one device over an IMobView session, with audio in both directions and
 * optional AVI recording. The constructor builds the view with this object as its sink, a codec,
 * the shared AudioRecorder, and an 8 kHz mono 16-bit AudioTrack. initDeviceConfig must run before
 * video arrives, because OnVideoData uses mSV, device and surfaceView. Most view callbacks store
 * their arguments in fields and post a Message; handleMessage then calls mSink on the handler's
 * looper thread. Video goes to VideoDealWith and, while recording, to the AVI file; decoded audio
 * goes to the track; microphone data goes back to the view.
 */
package com.melsatra.DongSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.Toast;

import com.melsatra.MobileClientLib.IMobUser;
import com.melsatra.MobileClientLib.IMobView;
import com.melsatra.MobileClientLib.InfoDevConnectSucc;
import com.melsatra.MobileClientLib.InfoDeviceConnect;
import com.melsatra.MobileClientLib.InfoMediaData;
import com.melsatra.MobileClientLib.MobClientSink;
import com.melsatra.viewSDK.AudioRecorder;
import com.melsatra.viewSDK.DealWithAudio;
import com.melsatra.viewSDK.SDOperation;
import com.melsatra.viewSDK.VideoDealWith;
import com.gViewerX.util.AVIContainer;
import com.gViewerX.util.StatFPS;
import com.vigocam.lib.AudioCodec;

import java.io.IOException;

/**
 * 单个设备进行查看操作
 * 
 */
public class DongDeviceBase implements MobClientSink.IMobViewSink, AudioRecorder.GsmCoderCallback {

    public final static int ChannelType_Video = 2; // 插入视频数据
    public final static int ChannelType_Audio = 1; // 插入音频数据

    public final static int ViewType_RealTime = 0; // 实时回放类型
    
    private Context context;
    private IMobUser mUser = null;
    private DongCallback.DongDeviceCallback mSink = null;
    protected IMobView mView = null;
    private VideoDealWith mSV = null;

    private DeviceInfo device = null;

    // 声音
    private DealWithAudio dealWithAudio = null;
    private AudioTrack mAudioTrack = null;
    /**
     * Output buffer for one decoded audio frame: 320 bytes at 2 bytes per sample is 160 samples,
     * which is 20 ms at the track's 8000 Hz.
     */
    byte[] audioData = new byte[320];
    private AudioCodec audio = null;
    // 图像
    private SurfaceView surfaceView = null;

    private StatFPS statFPS = null;
    // 本地录音服务
    private String username = "";
    private AudioRecorder mAudioRecorder = null;

    private AVIContainer aviContainer = null;
    private boolean isRecordOn = false;// 是否在录制
    
    /**
     * Message codes that handleMessage switches on. They must keep constant initializers so they
     * stay valid case labels, and each must stay distinct.
     */
    private final int connectsucWhat = 0;
    private final int authenticatescuWhat = 1;
    private final int videosuccWhat = 3;
    private final int trafficStatisticsWhat = 4;
    private final int playErrorWhat = 5;
    
    /**
     * These four fields carry callback arguments to the handler. If a second callback overwrites
     * them before the handler runs, the queued message delivers the newer values.
     */
    private float upload;
    private float download;
    private int playErrornReason;
    private int type;
    
    /**
     * Set by the first video frame so that OnVideoSucc is posted only once per initDeviceConfig.
     */
    private boolean videoSucc = false;

    /**
     * 包含参数mView,mSink 的DongDeviceCallback类
     * 
     * @param mUser
     *            登录用户对象
     * @param mSink
     *            设备回调接口
     */
    public DongDeviceBase(IMobUser mUser, DongCallback.DongDeviceCallback mSink) {
        this.mUser = mUser;
        this.mSink = mSink;
        // Passing this makes the view deliver its connection, media and error events to the On*
        // methods below.
        mView = new IMobView(mUser, this);// IMobView对象，作为播放器使用
        audio = new AudioCodec();
        // The recorder comes from getInstance, so every device shares one microphone source, and
        // its getid value feeds both the echo canceller and the track.
        mAudioRecorder = AudioRecorder.getInstance();
        // Applies only from API 16 upward. releaseTheEchoCancellation repeats the same test, so
        // dealWithAudio is non-null whenever it is used.
        if (getAndroidSDKVersion() > 15) {
            dealWithAudio = new DealWithAudio();
            // 入口参数为麦克风得音频流编号
            // 获取麦克风的音频流编号保证回音消除的唯一性
            dealWithAudio.startTheEchoCancellation(mAudioRecorder
                    .getid());
        }
        
        // 为了消除回音,SDK版本大于15时传入麦克风的音频流编号，否则不传该参数
        if(getAndroidSDKVersion() > 15){
        	// Giving the track the recorder's session id places playback and microphone in one
        	// audio session, so echo cancellation can act on them together. The buffer is the
        	// minimum size for 8 kHz mono 16-bit.
        	mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_CONFIGURATION_MONO,
              AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(8000,AudioFormat.CHANNEL_CONFIGURATION_MONO,
              AudioFormat.ENCODING_PCM_16BIT),AudioTrack.MODE_STREAM,mAudioRecorder.getid());
        }else{
        	mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
        		AudioFormat.CHANNEL_CONFIGURATION_MONO,
              AudioFormat.ENCODING_PCM_16BIT,
              AudioTrack.getMinBufferSize(8000,
            		  AudioFormat.CHANNEL_CONFIGURATION_MONO,
                      AudioFormat.ENCODING_PCM_16BIT),
                  AudioTrack.MODE_STREAM);
       }
        aviContainer = new AVIContainer();
        statFPS = new StatFPS();
    }

    /**
     * 获得系统版本
     * 
     * @return 系统SDK版本号
     */
    public int getAndroidSDKVersion() {
		int version = 0;
		try {
			// The result is always Build.VERSION.SDK_INT. The constructor and
			// releaseTheEchoCancellation compare it against 15.
			version = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
		}
		return version;
	}
    @Override
    protected void finalize() {
        // If no one calls destroy explicitly, the view is still destroyed when this object is
        // garbage collected.
        this.destroy();
    }

    /**
     * 销毁播放窗口
     */
    public void destroy() {
        mView.destroy();
    }

    /**
     * 初始化
     * @param mContext 
     * 			上下文
     * @param sv
     * 			实时图像的刷新位置
     * @param deviceInfo
     * 			设备信息
     */
    public void initDeviceConfig(Context mContext, SurfaceView sv, DeviceInfo deviceInfo) {
    	// Clearing the flag lets a new configuration report its first video frame again.
    	videoSucc = false;
        this.context = mContext;
    	this.device = deviceInfo;
        this.surfaceView = sv;
        // Each call creates and starts a new renderer on the given surface's holder, which
        // OnVideoData then draws into.
        mSV = new VideoDealWith(mContext, sv.getHolder());
        mSV.startRun();
    }

    /**
     * 停止设备
     */
    public void stopDevice() {
        // Needs a prior initDeviceConfig, since mSV is null until then. It stops rendering and
        // discards any frames still queued.
        mSV.stopRun();
        mSV.videoList.clear();
    }

    /**
     * 开启本地声音
     */
    public void openPhoneSound() {
        // The codec is opened before the track plays, so OnAudioData can decode from the first
        // packet.
        audio.open();
        mAudioTrack.play();
    }

    /**
     * 关闭本地声音
     */
    public void closePhoneSound() {
        if (mAudioTrack != null) {
            audio.close();
            mAudioTrack.stop();
        }
    }

    /**
     * 释放AudioTrack对象
     */
    public void releaseAudio() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
    }

    /**
     * 开启本地麦克风
     */
    public void openPhoneMic() {
        // Once registered, the recorder calls audioRecord with microphone data. closePhoneMic
        // removes this registration.
        mAudioRecorder.addCallback(this);
    }

    /**
     * 关闭本地麦克风
     */
    public void closePhoneMic() {
        if (mAudioRecorder != null) {
            mAudioRecorder.deleteCallback(this);
        }
    }

    /**
     * 在实时点播的过程中进行拍照
     * 
     * @param is4444
     *            true使用ARGB_4444格式,false使用ARGB_8888格式
     * @return 位图
     */
    public Bitmap getBitmap(boolean is4444) {
        // Returns null when the stream has no width or height yet or when no frame is available.
        // Otherwise it wraps the pixel array at the current stream size in the chosen config.
        int[] buffer = mSV.getpicture();
        if (mSV.getAVIheight() == 0 || mSV.getAVIwidth() == 0) {
            return null;
        }
        Bitmap dstbitmap;
        if (is4444) {
			if (buffer == null) {
				return null;
			}
            dstbitmap = Bitmap.createBitmap(buffer, mSV.getAVIwidth(),
                    mSV.getAVIheight(), Bitmap.Config.ARGB_4444);
        } else {
            if (buffer == null) {
                return null;
            }
            dstbitmap = Bitmap.createBitmap(buffer, mSV.getAVIwidth(),
                    mSV.getAVIheight(), Bitmap.Config.ARGB_8888);
        }
        return dstbitmap;
    }

    /**
     * 开始前：浏览或查看回放视频的线程必须处于运行状态
     * 
     * 文件名适用于:AVI
     * 
     * @return 成功开始录像返回0,无法获取录像路径返回-1
     */
    public int openRecord() {
        int rc = 0;
        try {
            // The recording path is derived from the device name, so this needs initDeviceConfig
            // first. A null path shows a toast and returns -1 without opening anything.
            String recordAccess = SDOperation.recordAccess(device.DeviceName);
            if(recordAccess == null ){
            	   Toast.makeText(context,
                           "fail", Toast.LENGTH_SHORT).show();
            	return -1;
            }
            // Uses the current stream size and measured frame rate. Only a return of 0 turns on
            // isRecordOn, which OnVideoData checks before writing frames.
            rc = aviContainer.openAVI(recordAccess, mSV.getAVIwidth(),
                    mSV.getAVIheight(), statFPS.getFPS());
            if (rc == 0) {
                isRecordOn = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            rc = -1;
        }
        return rc;
    }

    /**
     * 释放回音消除对象
     */
    public void releaseTheEchoCancellation() {
    	    		if (getAndroidSDKVersion() > 15) {
				dealWithAudio.release();
            }
    }
    /**
     * 结束录像:判断当前是否在录像
     */
    public void closeRecord() {
        // The flag is cleared first so OnVideoData stops appending before the container is closed.
        isRecordOn = false;
        aviContainer.closeAVI();
    }

    /**
     * 设置DeviceCallback接口
     * 
     * @param mSink
     * 			DeviceCallback接口
     */
    public void SetSink(DongCallback.DongDeviceCallback mSink) {
        this.mSink = mSink;
        // Registers this object with the view again. Later handler messages reach the new sink
        // because handleMessage reads mSink each time it runs.
        mView.SetSink(this);
    }

    /**
     * 开始预览
     * 
     * @param nChID
     *            摄像机通道编号
     * @param nViewType
     *            查看类型
     * @return IMobView.ViewCamera的返回值
     */
    public int ViewCamera(int nChID, int nViewType) {
        return mView.ViewCamera(nChID, nViewType);
    }

    /**
     * 与设备连接通道信息
     * 
     * @param pView
     *            IMobView对象
     * @param pStream
     *            数据流通道信息
     * @param pControl
     *            控制通道信息
     */
    @Override
    public int OnConnectInfo(IMobView pView, InfoDeviceConnect pStream,
            InfoDeviceConnect pControl) {
        // Nothing is forwarded here; the return value only signals whether a sink is set.
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    /**
     * 连接成功
     * 
     * @param pView
     *            IMobView对象
     * @param nRecvTimeOut
     *            连接类型,回调给OnConnect
     * @param pInfo
     *            连接成功获取设备信息
     */
    @Override
    public int OnConnect(IMobView pView, int nRecvTimeOut, InfoDevConnectSucc pInfo) {
        if (mSink == null) {
            return -1;
        }
        // The connection type is kept in type and later delivered with both OnConnect and
        // OnAuthenticate.
        this.type = nRecvTimeOut;
        Message message = new Message();
        message.what = connectsucWhat;
        handler.sendMessage(message);
        return 0;
    }

    /**
     * 验证通过后,接收视频流数据之前触发
     * 
     * @param pView
     *            IMobView对象
     * @param nState
     *            验证状态
     */
    @Override
    public int OnAuthenticate(IMobView pView, int nState) {
        if (mSink == null) {
            return -1;
        }
        Message message = new Message();
        message.what = authenticatescuWhat;
        handler.sendMessage(message);
        return 0;
    }

    /**
     * 接收视频流数据
     * 
     * @param pView
     *            IMobView对象
     * @param info
     *            接收到的音视频数据
     */
    @Override
    public int OnVideoData(IMobView pView, InfoMediaData info) {
        if (mSink == null) {
            return -1;
        }
        // Each frame is passed with the surface's current pixel size, so the image follows layout
        // changes.
        mSV.updateImageVideo(info, device.DeviceName, surfaceView.getWidth(),
                surfaceView.getHeight());
        if (isRecordOn) {
            // Appends the raw frame while recording, passing whether nSubSeq is 0 as the third
            // argument.
            aviContainer.writeFrame( info.pRawData, info.nRawLen,info.nSubSeq == 0);
        }
        //视频传输成功
        if(videoSucc == false){
        	videoSucc = true;
        	Message message = new Message();
            message.what = videosuccWhat;
            handler.sendMessage(message);
        }
        return 0;
    }

    /**
     * 接收音频数据
     * 
     * @param pView
     *            IMobView对象
     * @param info
     *            接收到的音视频数据
     */
    @Override
    public int OnAudioData(IMobView pView, InfoMediaData info) {
    	if(mSink == null){
    		return -1;
    	}
        // Decodes the packet into the shared 320-byte buffer and writes the whole buffer to the
        // track, so each call plays 20 ms.
        audio.gsmDecode(info.pRawData, audioData, 1);
        mAudioTrack.write(audioData, 0, audioData.length);
        return -1;
    }

    /**
     * 在连接过程中或流媒体数据交互过程中出现故障，必须退出
     * 
     * @param pView
     *            IMobView对象
     * @param nError
     *            错误代码
     */
    @Override
    public int OnViewError(IMobView pView, int nError) {
        if (mSink == null) {
            return -1;
        }
        // Unlike the other events, errors go to the sink directly on the calling thread, and its
        // return value is passed back to the view.
        return mSink.OnViewError(nError);
    }

    /**
     * 本地麦克风数据,如果要添加到设备的音视频流回放中，通过view.SendAudioData进行传数据操作
     */
    @Override
    public void audioRecord(byte[] data) {
        // Each microphone frame is sent to the device at its full length.
        mView.SendAudioData(data, data.length);
    }

    /**
     * 流量统计
     */
    @Override
    public int OnTrafficStatistics(IMobView pView, float upload, float download) {
        if (mSink == null) {
            return -1;
        }
        // The rates are kept in fields until the handler hands them to the sink.
        this.upload = upload;
        this.download = download;
        Message message = new Message();
        message.what = trafficStatisticsWhat;
        handler.sendMessage(message);
        return 0;
    }

    /**
     * 播放错误
     */
    @Override
    public int OnPlayError(IMobView pView, int nReason, String pkClientId) {
        if (mSink == null) {
            return -1;
        }
        this.playErrornReason = nReason;
        // The client id is stored in username and delivered together with the reason code.
        this.username = pkClientId;
        Message message = new Message();
        message.what = playErrorWhat;
        handler.sendMessage(message);
        return 0;
    }

    /**
     * 接收网络录像回放下完成
     */
    @Override
    public int OnPlaybackFinished(IMobView pView) {
        // Ignored: nothing is forwarded to the sink, and 0 is always returned.
        return 0;
    }
    
    /**
     * Created without an explicit looper, so it uses the looper of the thread that constructs this
     * object. All sink events except errors are delivered there.
     */
    private Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case connectsucWhat:  
                // Reads the sink and stored fields at handling time, not at the time the message
                // was posted.
                mSink.OnConnect(type);
                break;
            case authenticatescuWhat:  
            	mSink.OnAuthenticate(type);
                break; 
            case videosuccWhat:  
            	mSink.OnVideoSucc();
                break;
            case trafficStatisticsWhat:  
            	mSink.OnTrafficStatistics(upload, download);
                break;
            case playErrorWhat:  
            	mSink.OnPlayError(playErrornReason,username);
                break;
            }
        }
    };
}
