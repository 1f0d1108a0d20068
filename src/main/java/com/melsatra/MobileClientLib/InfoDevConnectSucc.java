/*
 * Holds the result of a successful device connection: the device ID, the address and port, and the
 * protocol and connection-type constants that applied. The constructor copies its five arguments
 * into public fields. IMobView.OnConnect receives it.
 */
package com.melsatra.MobileClientLib;

/*
* 连接成功
* */ 
public class InfoDevConnectSucc {
public static final int ProtocolType_UDP = 0; // UDP协议
public static final int ProtocolType_TCP = 1; // TCP协议

public static final int ConnectType_Direct_Initiatively = 0; // 通过UDP直连，主动打洞
public static final int ConnectType_Direct_Passively = 1; // 通过UDP，被动打洞
public static final int ConnectType_Relay = 2; // 中转


/// 有效设备ID(device id)
 public int dwDeviceID;

/**
 * The address is held as a single int, as supplied by the caller.
 */
public int dwIP;
public int wPort;
/// ProtocolType_*
public int  nProType;
/// ConnectType_*
public int nConType;

public InfoDevConnectSucc(int dwDeviceID, int dwIP, int wPort, int nProType,
                            int nConType) {
      this.dwDeviceID = dwDeviceID;
      this.dwIP = dwIP;
      this.wPort = wPort;
      this.nProType = nProType;
      this.nConType = nConType;
    }
}
