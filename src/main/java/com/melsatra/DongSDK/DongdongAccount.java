package com.melsatra.DongSDK;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.viewSDK.SDOperation;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Facade over one DongAccount plus the current DongDevice and DongDeviceSetting. The device and
 * setting objects are replaced on each startPlayDevice call, so references to them must not be
 * held across calls.
 */
public class DongdongAccount {
	/**
	 * 侦听器
	 * */
	protected DongAccount dongAccount=null;
	protected DongDevice dongDevice=null;
	protected DongDeviceSetting dongDeviceSetting=null;
	
	/**
	 * 回调接口
	 * */
	private DongCallback.DongAccountCallback accountSink = null;
	private DongCallback.DongDeviceCallback deviceSink = null;
	private DongCallback.DongDeviceSettingCallback deviceSettingSink = null;
	
	
	/**
	 * 
	* 设备
	*/
	private DeviceInfo device = null;
	/**
	 * 构造函数(DongdongAccount(DongAccountCallback Sink))
	 * */
	public DongdongAccount(DongCallback.DongAccountCallback Sink){
		accountSink = Sink;
		dongAccount = new DongAccount(Sink);
		// deviceSink and deviceSettingSink are still null here, so these first instances get no
		// callbacks until the register methods run.
		dongDevice = new DongDevice(dongAccount, deviceSink);
		dongDeviceSetting = new DongDeviceSetting(dongDevice, deviceSettingSink);
	}
	/**
	 * 注册账号回调接口
	 * */
	public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback DongAccountSink){
		accountSink = DongAccountSink;
		// The sink is pushed into the existing DongAccount as well as stored, so the change takes
		// effect without rebuilding it.
		dongAccount.SetSink(accountSink);
	}
	/**
	 * 注册设备回调接口
	 * */
	public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback DongDeviceSink){
		deviceSink = DongDeviceSink;
		// Only the current DongDevice gets the sink. The stored field is what carries it over to
		// the instance built by the next startPlayDevice.
		dongDevice.SetSink(deviceSink);
	}
	/**
	 * 注册设备设置回调接口
	 * */
	public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback DongDeviceSettingSink){
		deviceSettingSink = DongDeviceSettingSink;
		// As with the device sink, the stored field is what a later startPlayDevice hands to the
		// rebuilt DongDeviceSetting.
		dongDeviceSetting.SetSink(deviceSettingSink);
	}
	
	/**
	 * 开始播放流程(该类型设备) 
	 * @param Context 上下文（设备播放的上下文）
	 * @param surfaceView 显示设备的载体
	 * @param device 需要播放的设备
	 * */	
	public void startPlayDevice(Context Context , SurfaceView surfaceView, DeviceInfo device){
		// Fresh device and setting objects are built on every call, taking whatever sinks are
		// registered at that moment. The earlier pair is not stopped or destroyed here; stopDeice
		// is the teardown path.
		dongDevice = new DongDevice(dongAccount, deviceSink);
		dongDeviceSetting = new DongDeviceSetting(dongDevice, deviceSettingSink);
		// The device must be configured before it is remembered. takePicture and ScreenPicture
		// treat a null device as "nothing playing".
		dongDevice.initDeviceConfig(Context, surfaceView, device);
		this.device=device;
	}
	
	/**
	 * 请求设备列表
	 * 登陆成功后必须进行请求设备列表
	 * */
	public int requestDeviceList(){
		
		return dongAccount.requestDeviceList();
	}
	/**
	 * 获取设备列表
	 * */
	public ArrayList<DeviceInfo> getDeviceList(){
		return dongAccount.GetDeviceList();
	}
	/**
	 * 登陆
	 * 
	 *@param user 登陆账号
	 *@param password 登陆密码
	 * */
	public int login(String user,String password){
		// The token passed to Login is always the fixed string "cid".
		String Token = "cid";
		return dongAccount.Login(user, password, Token);
		
	}
	/**
	 * 注销
	 * */
	public void loginOut(){
		// Push is set to 0 before destroy, while the account object can still send the request.
		dongAccount.SetPushInfo(0);
		dongAccount.destroy();
	}
	/**
	 * 设置推送
	 * @param callback
	 */
	public void SetPushInfo(int callback) {
		dongAccount.SetPushInfo(callback);
	}
	/**
	 * 添加设备
	 * @param deviceName设备名称
	 * @param deviceId设备ID
	 * */
	public int addDevice(String deviceName,String deviceId){
		
		return dongAccount.AddDevice(deviceName, deviceId);
	}
	/**
	 * 设置设备名称
	 * @param deviceId 设备ID
	 * @param deviceName 设备名称
	 * */
	public int setDeviceName(int deviceId,String deviceName){
		
		return dongAccount.SetDeviceName(deviceId, deviceName);
	}
	/**
	 * 获取可授权账户列表
	 * @param deviceId 设备ID
	 * */
	public int getDeviceAuthorizeAccounts(int deviceId){
		
		return dongAccount.GetDeviceAuthorizeAccounts(deviceId);
	}
	/**
	 * 授权某账户
	 *@param userName 账号
	 *@param deviceId 设备ID
	 */
	public int authorize(String userName,int deviceId){
		
		return dongAccount.Authorize(userName, deviceId);
	}
	/**
	 * 设备自动绑定
	 * */
	public int authorizeMyself(String secrect, int deviceId, String deviceName){
		
		return dongAccount.AuthorizeMyself(secrect, deviceId, deviceName);
	}
	/**
	 * 取消设备授权（权限只能是授权用户和原始设备用户）
	 * @param deviceId 设备ID
	 * @param userId 用户编号
	 **/
	public int deleteDevice(int deviceId,int userId){
		return dongAccount.DeleteDevice(deviceId, userId);
	}
	/**
	 * 透传接口
	 * @param type 协议类型
	 * @param buf 数据
	 * @return int result 0：发送成功<br>
	 *         -1(IM_ERR_DATA_TOO_LONG) 大于512字节<br>
	 *         -2(IM_ERR_EMPTY_MSG)     数组为空<br>
	 */
	public int setSdkTunnel(int type, byte[] buf){
		return dongAccount.SdkTunnel(type, buf);
	}
	
	/**
	 * 获取文件资源信息
	 * @param deviceId 设备Id
	 */
	public int getDownloadUrls(int deviceId){
		return dongAccount.GetDownloadUrls(deviceId);
	}
	/**
	 * 实时播放
	 * @param Channel 播放的通道号
	 */	
	public int realtimePlay(int Channel){
		return dongDeviceSetting.RealtimePlay(Channel);
	}
	/**
	 * 开门（对讲）
	 **/
	
	public int lockControl(){
		return dongDeviceSetting.DOControl();
	}
	
	
	/**
	 * 开门（对讲）
	 * @param deviceId 设备Id
	 */
	public void lockControlEx(int deviceId){
		dongAccount.unlock(deviceId);
	}
	/**
	 * 设置图像亮度、对比度、色度、饱和度
	 */
	public int SetBCHS(int contrast) {

		return dongDeviceSetting.SetBCHS(contrast);
	}
	/**
	 * 获取图像亮度、对比度、色度、饱和度
	 */
	public int GetBCHS() {

		return dongDeviceSetting.GetBCHS();
	}
	/**
	 * 设置码流质量
	 * @param nQuality 质量
	 */
	public int SetQuality(int nQuality){
		
		return dongDeviceSetting.SetQuality(nQuality);
		
	}
	/**
	 * 获取码流质量
	 */
	public int GetQuality(){
		
		return dongDeviceSetting.GetQuality();
		
	}
	/**
	 * 设置视频声音编码质量
	 * @param mode 编码方式 0：PCM 1：PCADPCM 2：PG711 3：PG726 4：AACPLC
	 */
	public int SetAudioQuality(short mode){
		
		return dongDeviceSetting.SetAudioQuality(mode);
	}
	
	/**
	 * 获取视频声音编码质量
	 */
	public int GetAudioQuality(){
		return dongDeviceSetting.GetAudioQuality();
	}
	
	/**
	 * 设置注册类型和设置
	 */
	public int SetRegisterInfo(String type){		
		return dongDeviceSetting.setRegisterInfo(type);
	}
	
	/**
	 * 获取注册类型和设置
	 */
	public int GetRegisterInfo(){		
		return dongDeviceSetting.getRegisterInfo();
	}
	
	/**
	 * 停止播放
	 *@return 返回值：0：播放成功；1：不存在；-1：参数错误；- 2：播放失败
	 */
	public int stop(int deviceType){
		
		return dongDeviceSetting.Stop(deviceType);
	}
	
	/**
	 * 设备厂家转发的系统指定，此接口仅供厂家调用
	 * @param uCommand 系统指令号 
	 * @param lData 数据
	 */
	public int SystemCommand(short uCommand, int lData){		
		return dongDeviceSetting.SystemCommand(uCommand, lData);		
	}
	/**
	 * 修改设备WEB配置密码
	 * @param OldPassword 旧密码
	 * @param NewPassword 新秘密
	 */
	public int SetPassword(String OldPassword, String NewPassword) {

		return dongDeviceSetting.SetPassword(OldPassword, NewPassword);
	}

	/**
	 * 获取wifi列表
	 */
	public int GetWifiList(){
		return dongDeviceSetting.GetWifiList();
	}

	/**
	 * SetPlatformWifi(String SSID, String Passowrd, String PreSSID, String PrePassword)
	 * 设置设备wifi
	 * @param SSID 本机当前Ssid
	 * @param Passowrd 本机当前密码
	 * @param PreSSID 要加入的wifi的ssid
	 * @param PrePassword 要加入的wifi的密码
	 */
	public int SetPlatformWifi(String SSID, String Passowrd, String PreSSID, String PrePassword){
		
		return dongDeviceSetting.SetPlatformWifi(SSID, Passowrd, PreSSID, PrePassword);
	}
	/**
	 * 忘记wifi
	 *@param SSID 本机当前Ssid
	 *@param Passowrd 本机当前密码
	 *@param PreSSID 要加入的wifi的ssid
	 * 
	 */
	public int ForgetPlatformWifi(String SSID, String Passowrd, String PreSSID){
		
		return dongDeviceSetting.ForgetPlatformWifi(SSID, Passowrd, PreSSID);
	}
	
	/**
	 * 配置设备WIFI（用于首次使用）
	 *@param SSID 本机当前Ssid
	 *@param Passowrd 本机当前密码
	 * 
	 */
	public int SetDeviceAP(String SSID, String Passowrd){
		
		return dongDeviceSetting.SetDeviceAP(SSID, Passowrd);
	}
	
	/**
	 * 停止设备并释放相关资源
	 */
	public void stopDeice(){
		// Teardown runs in this order: stop the device, stop playback, release echo cancellation,
		// then destroy the device and its setting object. The settings object wraps the device, so
		// it is destroyed last.
		dongDevice.stopDevice();
		// The argument 7 goes straight to DongDeviceSetting.Stop.
		stop(7);
		dongDevice.releaseTheEchoCancellation();
		dongDevice.destroy();
		dongDeviceSetting.destroy();
	}
	
	/**
	 * 设备拍照
	 *@return 截屏的保存地址
	 *@param name 截屏的保存名称（一般设备名称）
	 */
	public String takePicture(String name){
		// A null device means startPlayDevice has not run. Callers get null instead of an
		// exception.
		if (device == null) {
			return null;
		} else {
			try {
				// getBitmap(false) feeds the named capture. ScreenPicture uses getBitmap(true)
				// with the serial number instead.
				return SDOperation.captureAccess(name,device.DeviceName, dongDevice.getBitmap(false));
			} catch (IOException e) {
				// An IOException is logged and reported as null, so callers cannot tell a write
				// failure from "no device".
				e.printStackTrace();
				return null;
			}
		}
		
		
	}
	
	/**
	 * 设备截屏
	 *@return 截屏是否成功
	 */
	public boolean ScreenPicture(){
		
		if (device == null) {
			return false;
		} else {
			try {
				return SDOperation.listscreenshots(device.DeviceSerialNO, dongDevice.getBitmap(true));
			} catch (IOException e) {
				// An IO failure here returns false, the same result as when no device is set.
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * 采用本地录音
	 */
	public void openRecord() {
		
		dongDevice.openRecord();
	}
	
	/**
	 * 关闭录音
	 */
	public void closeRecord() {

		dongDevice.closeRecord();
	}
	public void openPhoneSound() {

		dongDevice.openPhoneSound();
	}
	public void closePhoneSound() {

		dongDevice.closePhoneSound();
	}
	public void releaseAudio() {

		dongDevice.releaseAudio();
	}
	
	/**
	 * 对讲开启手机麦克风
	 * 
	 */
	public void openPhoneMic()
	{
		dongDevice.openPhoneMic();
	}
	
	/**
	 * 对讲关闭手机麦克风
	 * 
	 */
	public void closePhoneMic()
	{
		dongDevice.closePhoneMic();
	}
	
}
