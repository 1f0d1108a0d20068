/*
 * One received piece of audio or video data, delivered to OnVideoData and OnAudioData. It carries
 * a channel ID, device and media times, a sequence number and a sub-sequence number, a flip type
 * and a media format constant. It also holds the raw bytes together with their stated length. The
 * constructor stores every argument as given.
 */
package com.melsatra.MobileClientLib;

/*
* 接收的音频或视频原始数据，可以按照dwID分类
* */
public class InfoMediaData {
public static final int MediaFmt_AudioGSM = 0;
public static final int MediaFmt_VideoH264 = 1;

public static final int FlipType_None = 0;
public static final int FlipType_MirrorH = 1;	//左右，y轴
public static final int FlipType_MirrorV = 16;	//上下，x轴
public static final int FlipType_Rotate = 17;	//旋转

// 数据通道ID（同ChannelType_*），根据ID分类
public int dwID;

// DDCLOCK时钟
public int tDeviceTime;

public int tMediaTime;

// 一系列数据中的序列号
public int nISeq;
// 一个大媒体帧，按照MTU拆包，需要拼接的是子序列号
public int nSubSeq;

//视频翻转方式FlipType_*
public int nFlipType;

// MediaFmt_*
public int nMediaFormat;

/**
 * Stored as given and never checked against pRawData.length, so it can differ from the array's
 * size.
 */
public int nRawLen;

// 原始数据(音频或视频)
public byte[] pRawData;

/**
 * The byte array is kept by reference and is not copied.
 */
public InfoMediaData(int dwID, int tDeviceTime, int tMediaTime, int nISeq,
                       int nSubSeq, int nFlipType,int nMediaFormat, int nRawLen, byte[] pRawData) {
     this.dwID = dwID;
     this.tDeviceTime = tDeviceTime;
     this.tMediaTime = tMediaTime;
     this.nISeq = nISeq;
     this.nSubSeq = nSubSeq;
     this.nFlipType = nFlipType;
     this.nMediaFormat = nMediaFormat;
     this.nRawLen = nRawLen;
     this.pRawData = pRawData;
   }

}
