/*
 * Builds a door-access QR code from the user's selected area, community, building, unit, house and
 * visit time, registers it with the community server, shows it once the server accepts it, and
 * lets the user save or share the image. onCreate first assembles the plain digits in
 * getUserMessage, then Algorithm XORs them with a key, appends a checksum and starts a background
 * thread for postMessage. parser_Cloud_Json reads the server reply and, on acceptance, renders
 * imageBitmap and hands display to an AsyncTask. The sharing paths (WeChat, QQ, SMS/MMS, local
 * save, menu share) reuse imageBitmap or a capture of iv_qr saved to external storage.
 */
package com.belranix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.activity.wxapi.WXEntryActivity;
import com.belranix.contant.AppConstant;
import com.belranix.util.QrUtil;
import com.dalvavio.intercom.R;
import com.google.zxing.WriterException;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class Activity_Apply_Qr_Code extends Activity implements OnClickListener{
	/**
	 * 二维码
	 * 
	 */
	private ImageView iv_qr;//申请二维码图片
	private Button bt_replay;//安装二维码软件
	private TextView tv_qr_creat_time;
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");//二维码发送到网络
	/**
	 * Used twice: raw as the start of the code text, and as hex character codes inside the
	 * checksum input.
	 */
	private String headString = "10018049C022F1BF";//蓝牙设备ID号
	/**
	 * Filled from the server reply in parser_Cloud_Json; Message is later shown by AnotherTask.
	 */
	private String Code,Message;
	/**
	 * 标题栏
	 */
    private LinearLayout ll_back, ll_software;
	private TextView page_name;
	/**
	 * 分享
	 */
	Bundle shareParams = null;
	public final static String WX_APP_ID = "YOUR_WX_APP_ID";
	private final static String APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Static, so any other class in the app can reach the registered WeChat API after onCreate has
	 * run.
	 */
	public static IWXAPI wxApi ;
	public static WXEntryActivity weXinShare;
	private Button ll_WeChat,ll_SMS,ll_QQ,ll_Local;
	private Tencent mTencent;
	private Intent intent;
	/**
	 * 算法
	 */
	private String before ="";//蓝牙算法前35位
	/**
	 * Read as a single hex byte by xor, so each pair of digits in before is XORed with 0x55.
	 */
	public static final String key = "55";//密码
	/**
	 * 新门禁后35位
	 */
	private String User_Select_Time,//入住时间
	areaCode = AppConstant.User_Select_AreaCode,//地区代码
	communityNum = AppConstant.User_Select_Community_ID,//小区ID号，1位不够6位，两位不够5位，三位不够4位。
	building  = AppConstant.User_Select_Building_Num, //楼栋
	unit = AppConstant.User_Select_Unit_Num,//单元
	house = AppConstant.User_Select_House_Num,//房号
	doorNum = "00",//梯控，默认00
	qrType = "01",//类型
	keptNum = "0000000000",//保留位
	completecode = "";//二维码密码  
	/**
	 * Prepended to completecode as one char with code 0x80, ahead of headString.
	 */
	int prefixValue = 0x80;//定义16进制的80
	char first = (char)prefixValue;//二维码加密的时候前面要加80
	/**
	 * Stays null until the server accepts the code; wechatShare and the menu share depend on it
	 * being set.
	 */
	private Bitmap imageBitmap ;
	private Bitmap bitmap ;
	private String picName;
	/**
	 * Set by saveBitmap; SendMessage reads its path, so saveBitmap must run first.
	 */
	private File f = null;
	/**
	 * 分享QQ
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, and setFeatureInt below must come after it, or the
		// custom title bar is rejected.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//需要在没有setContentView()前先声明这行。
		setContentView(R.layout.apply_qr_creat_code);
		// Must run before Algorithm, which encodes the before string built here.
		getUserMessage();
		Algorithm();
		// Registered once per onCreate; wechatShare relies on wxApi being non-null.
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
		wxApi.registerApp(WX_APP_ID);
		mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
		handler = new Handler();
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("二维码钥匙");
		
		tv_qr_creat_time = (TextView) findViewById(R.id.tv_qr_creat_time);
		tv_qr_creat_time.setText(AppConstant.QR_Come_Time);
		//页面内分享
		intent = new Intent();
		// Reused by the QQ click handler in onResume to open an image picker.
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		//二维码图片
		iv_qr = (ImageView) findViewById(R.id.iv_qr);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			key_bluetooth = bundle.getString("key_bluetooth");
		}
		this.setTitle("二维码开门");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		/**
		 * 返回上一页面
		 */
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_WeChat= (Button) findViewById(R.id.ll_WeChat);
		ll_QQ= (Button) findViewById(R.id.ll_QQ);
		ll_SMS= (Button) findViewById(R.id.ll_SMS);
		ll_Local= (Button) findViewById(R.id.ll_Local);
		ll_WeChat.setOnClickListener(this);
		ll_Local.setOnClickListener(this);
		ll_SMS.setOnClickListener(this);
		
		//二维码下载控件
		bt_replay = (Button) findViewById(R.id.bt_replay);
		bt_replay.setOnClickListener(this);
		ll_software = (LinearLayout) findViewById(R.id.ll_software);
	}
	/**
	 * 获取用户信息
	 */
	private void getUserMessage() {
		// Left-pads the community ID to six digits, e.g. "12" becomes "000012"; IDs of six or more
		// characters pass unchanged, and an empty ID matches no branch.
		if(communityNum.length()==1){
			communityNum="00000"+communityNum;
		}else if(communityNum.length()==2){
			communityNum="0000"+communityNum;
		}else if(communityNum.length()==3){
			communityNum="000"+communityNum;
		}else if(communityNum.length()==4){
			communityNum="00"+communityNum;
		}else if(communityNum.length()==5){
			communityNum="0"+communityNum;
		}
		//组合二维码明文
		User_Select_Time=AppConstant.QR_Come_Time.substring(2, 4)+AppConstant.QR_Come_Time.substring(5, 7)+AppConstant.QR_Come_Time.substring(8, 10)+"2359";
		// Plain-text digits in fixed order; each field must already be digits so that xor can
		// split them into hex pairs.
		before=AppConstant.User_Select_AreaCode+communityNum+building+unit+house+doorNum+qrType+keptNum+User_Select_Time;
	}
	
	private void Algorithm() {
		// XORs each hex pair of before with the key, e.g. "1A" gives 0x1A ^ 0x55 = 0x4F, so "4F".
		String after = xor(before,key).toUpperCase();//转换后二维码密码后35位
		String  password = stringToAscii(after);//二维码密码后35位转ASCII码
		String head = stringHeadToAscii(headString);//转换headString为ASCII码
		String headAfter = head + password;
		// Sums the bytes of the head and encoded body, both written as two-digit character codes.
		String sum = ASCIIsum(headAfter);//计算后的ASCII码和
		String fixedSum = ASCIIsum();//计算固定字符串的ASCII码和
		// Turns the sum into the check value; see xorFFFF for a traced example.
		String checkCode = xorFFFF(sum);//转码后的16进制校验码
		String infomation = headString+after+checkCode;
		// The final code text is char 0x80, then the device prefix, the XORed body and the check
		// value; it is also what postMessage sends.
		completecode = first + headString +after+checkCode;
	    // Network calls cannot run on the main thread on Android, so the POST runs here;
	    // completecode is already set before the thread starts.
	    new Thread() {  
            @Override  
            public void run() {  
               postMessage(); 
            }  
        }.start();  
	}
	
	/**
	 * 两位字符串转十六进制进行异或运算
	 * @param strHex_X
	 * @param strHex_Y
	 * @return
	 */
	public static String xor(String strHex_X, String strHex_Y) {
		StringBuffer sbStringBuffer = new StringBuffer();
		// Steps two characters at a time, so strHex_X needs an even length and hex digits only, or
		// substring or BigInteger throws.
		for(int i = 0; i < strHex_X.length(); i = i + 2) {
			//每两位字符串转换为一个字节，即占16进制两位
			//i~i+2之间为左闭右开
			String strX = strHex_X.substring(i, i + 2);
			BigInteger bigX = new BigInteger(strX, 16);
			// strHex_Y is parsed again on every pass; with a one-byte key each result stays within
			// two hex digits.
			BigInteger bigY = new BigInteger(strHex_Y, 16);
			BigInteger bigResult = bigX.xor(bigY); 
			String strResult = bigResult.toString(0x10);//转换为十六进制
			//bigResult转换为字符串后，有可能只占一位，永远占两位的话还需要补位
			if(strResult.length() < 2) {
				// Keeps every byte two digits wide, e.g. 0x55 ^ 0x50 = 0x05 gives "5", padded to
				// "05".
				strResult = "0" + strResult;//补位开始
			}
			sbStringBuffer.append(strResult.toUpperCase());//转换为大写字母
		}
		return sbStringBuffer.toString();
	}
	
	/**
	 * 字符串转换为16进制 
	 * @param s
	 * @return
	 */
	 public static String stringToAscii(String s) 
	 { 
	  StringBuffer sb = new StringBuffer();
	  char[] cs = s.toCharArray();
	  for(int i = 0 ; i < cs.length ; i ++)
	  {
		  // No padding is added, so each char yields two digits only for codes 0x10 to 0xFF, e.g.
		  // 'A' gives "41" and '0' gives "30"; ASCIIsum relies on this pairing.
		  sb.append(Integer.toHexString(cs[i]));
	  }
	  return sb.toString();
	  } 
	/**
	 * 蓝牙ID号转换为16进制
	 * @param h
	 * @return
	 */
	public static String stringHeadToAscii(String h)
	{
		 StringBuffer sb = new StringBuffer();
		  char[] cs = h.toCharArray();
		  for(int i = 0 ; i < cs.length ; i ++)
		  {
			  // Same per-character hex conversion as stringToAscii, applied to the device prefix.
			  sb.append(Integer.toHexString(cs[i]));
		  }
		  return sb.toString();
	}
	/**
	 * 计算ASCII码的和
	 * @param eight
	 * @return
	 */
	public static String ASCIIsum(String eight) {
		StringBuffer stringBuffer = new StringBuffer(eight);
		int num = 0;
		
		for (int i = 0; i < stringBuffer.length(); i=i+2) {
			// Each two-digit pair is read as one byte, e.g. "4142" adds 0x41 + 0x42 = 131, which
			// is 0x83.
			num += Integer.parseInt(stringBuffer.substring(i, i+2), 16);
		}
		// Hex text of the total, with no upper limit, so long inputs can exceed four digits.
		String hes = Integer.toHexString(num);
		if(hes.length()<4){
			for (int i = 0; i < 4-hes.length(); i++) {
				hes = "0" + hes;
			}
		}
		return hes.toUpperCase();
	}
    /**
     * 计算固定字符串的ASCII码和
     * @return
     */
	public static String ASCIIsum() {
		// Same byte summation as ASCIIsum(String), over a fixed hex string.
		StringBuffer ssbuffer = new StringBuffer("31303031383034394330323246314246384433413535453234373630363535353242343434303544374434363734");
		int number = 0;
		
		for (int i = 0; i < ssbuffer.length(); i=i+2) {
			number += Integer.parseInt(ssbuffer.substring(i, i+2), 16);
		}
		String sumES = Integer.toHexString(number);
		if(sumES.length()<4){
			for (int i = 0; i < 4-sumES.length(); i++) {
				sumES = "0" + sumES;
			}
		}
		
		return sumES.toUpperCase();
	}
	/**
	 * 转换校验码
	 * @param bigX
	 * @return
	 */
	public static String xorFFFF(String bigX)
	{
		StringBuffer fe = new StringBuffer();
		// The input is parsed as hex, so callers pass ASCIIsum's uppercase hex text.
		BigInteger bigResult1 = new BigInteger(bigX, 16);
		BigInteger bigResultc = new BigInteger("FFFF", 16);
		BigInteger result11 = bigResult1.xor(bigResultc);
		//第一次异或运算
		String sr = result11.toString(0x10);//转16进制
		BigInteger bir = new BigInteger(sr, 16);
		BigInteger bigResult2 = new BigInteger("1", 16);
		// For sums up to 0xFFFF, XOR with 0xFFFF plus one gives 0x10000 minus the sum, e.g. 0x0AF0
		// gives 0xF50F, then 0xF510.
		BigInteger bh = bir.add(bigResult2);//跟1相加
		String result = bh.toString(0x10);//转16进制
		//第二次异或运算
		BigInteger bir2 = new BigInteger(result, 16);
		BigInteger midResultc = new BigInteger("0424", 16);
		// Final mask: 0xF510 ^ 0x0424 = 0xF134, returned as "F134"; no leading zeros are added.
		BigInteger result2 = bir2.xor(midResultc);
		String result3 = result2.toString(0x10);
		BigInteger result31 = new BigInteger("80", 16);
		//最终结果
		fe.append(result3.toUpperCase());
		return fe.toString();
	}
	/**
	 * The home item closes the page; menu_fx saves imageBitmap, when present, and opens a share
	 * chooser.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item)  {
	    	if (item.getItemId() == android.R.id.home) {
	    		finish();
	    		return true;
	    	}
	    	if (item.getItemId() == R.id.menu_fx) {
	    		if(imageBitmap!=null)
	    		{
	    			QrUtil.saveBitmap(imageBitmap,"qc.png");
	    		}
	    		// shareMsg attaches the image only if a file exists at this path; otherwise only
	    		// subject and text are sent.
	    		shareMsg("二维码开门", "二维码开门", "二维码开门","/mnt/sdcard/DCIM/Camera/qc.png");
	    	}
	    return super.onOptionsItemSelected(item);
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_f, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Builds an ACTION_SEND chooser; an empty or null path gives plain text, while a non-empty
	 * path with no file behind it sets neither type nor stream.
	 */
	private void shareMsg(String activityTitle, String msgTitle, String msgText,  
	        String imgPath) {  
	    Intent intent = new Intent(Intent.ACTION_SEND);  
	    if (imgPath == null || imgPath.equals("")) {  
	        intent.setType("text/plain"); // 纯文本  
	    } else {  
	        File f = new File(imgPath);  
	        if (f != null && f.exists() && f.isFile()) {  
	            intent.setType("image/jpg");  
	            Uri u = Uri.fromFile(f);  
	            intent.putExtra(Intent.EXTRA_STREAM, u);  
	        }  
	    }  
	    intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);  
	    intent.putExtra(Intent.EXTRA_TEXT, msgText);  
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	    startActivity(Intent.createChooser(intent, activityTitle));  
	}  
	/**
	 * Filled from the launching intent's extras in onCreate when extras are present.
	 */
	private String key_bluetooth;//蓝牙的密码
	@Override
	protected void onResume() {
		super.onResume();
		ll_QQ= (Button) findViewById(R.id.ll_QQ);
		// Reassigned on every resume, so only one listener is attached at a time; a click opens
		// the picker and starts the QQ share together.
		ll_QQ.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(intent, 0);// 跳转到选择图片
				onClickShareToQQ();
			}
		});
	}
	protected void onClickShareToQQ() {
		final Bundle params = getShareBundle();
		// getShareBundle always returns a new bundle, so this check always passes and a share
		// thread starts each click.
		if (params != null) {
				// Handed over through a field because shareThread reads shareParams when it runs.
				shareParams = params;
			new Thread(shareThread).start();
		}
	}
	private Bundle getShareBundle() {
		final Bundle params = new Bundle();
		// 以下参数必填
		params.putString("imageLocalUrl","/storage/emulated/0/belranix.png");
		params.putString("appName","社区门禁");
		params.putInt("req_type", 5);
		return params;
	}
	/**
	 * Returns null when the file is missing; other decode failures come back as BitmapFactory's
	 * result.
	 */
	public static Bitmap getLoacalBitmap(String url) {

	    try {

	         FileInputStream fis = new FileInputStream(url);

	         return BitmapFactory.decodeStream(fis);

	    } catch (FileNotFoundException e) {

	         e.printStackTrace();

	         return null;

	    }

	}
	/**
	 * Runs the QQ share off the main thread, then posts an empty message to shareHandler, whose
	 * handleMessage does nothing.
	 */
	Runnable shareThread = new Runnable() {	
		public void run() {
			doShareToQQ(shareParams);
			Message msg =shareHandler.obtainMessage();
			shareHandler.sendMessage(msg);
		}
	};
	/** 处理结果 */
	Handler shareHandler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Success, error and cancel callbacks all report through showResult as a toast.
	 */
	private void doShareToQQ(final Bundle params) {
		mTencent.shareToQQ(Activity_Apply_Qr_Code.this, params,
				new BaseUiListener() {
					
					@Override
					protected void doComplete(JSONObject values) {
						showResult("shareToQQ:", "onComplete");
					}
					@Override
					public void onError(UiError e) {
						showResult(
								"shareToQQ:",
								"onError code:" + e.errorCode + ", msg:"
										+ e.errorMessage + ", detail:"
										+ e.errorDetail);
					}
					@Override
					public void onCancel() {
						showResult("shareToQQ", "onCancel");
					}
				});
	}

	/**
	 * handler was created in onCreate on the main thread, so toasts from SDK callbacks on other
	 * threads are shown on the main thread.
	 */
	private void showResult(final String base, final String msg) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), base + msg, Toast.LENGTH_SHORT).show();
				}
		});
	}

	


	/**
	 * Default callback set; subclasses override doComplete to act on a successful JSON reply.
	 */
	private class BaseUiListener implements IUiListener {
		public void onComplete(JSONObject response) {
			doComplete(response);
		}

		protected void doComplete(JSONObject values) {
		}

		@Override
		public void onError(UiError e) {
			showResult("onError:", "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			showResult("onCancel", "");
		}

		/**
		 * Casts the untyped reply, so a non-JSONObject response throws ClassCastException.
		 */
		@Override
		public void onComplete(Object response) {
			onComplete((JSONObject) response);
		}

	}
	/**
	 * Stops with a toast if WeChat is missing, and silently if the server has not yet accepted the
	 * code.
	 */
	private void wechatShare(int flag) {
		if(!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		getApplicationContext().getResources();
		Bitmap bmp = imageBitmap;
		if (bmp == null) {
			return;
		}
		Log.i("Bitmap", bmp.toString()+"");
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		SendMessageToWX.Req  req = new SendMessageToWX.Req();
		// Millisecond timestamp used as the request's transaction ID.
		req.transaction = String.valueOf(System.currentTimeMillis());//将当前时间的毫秒数作为标识的transaction 
		req.message = msg;
		// Flag 0 sends to a chat session; any other value posts to the timeline.
		req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}
	
	/**
	 * Dispatches clicks by view ID; the QQ button's real handler is attached in onResume.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_WeChat:
			Log.i("ll_WeChat", "ll_WeChat");
			wechatShare(0);
			break;
		case R.id.ll_Local:
			Log.i("ll_Local", "ll_Local");
			setbitmap();
			break;
		case R.id.ll_SMS:
			Log.i("ll_SMS", "ll_SMS");
			SendMessage();
			break;
		case R.id.ll_QQ:
			Log.i("ll_QQ", "ll_QQ");
			break;
		case R.id.bt_replay:
			// Swaps the button for the ll_software panel; nothing here reverses the swap.
			bt_replay.setVisibility(View.GONE);
			ll_software.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void setbitmap() {
		getApplicationContext();
		// The drawing cache must be enabled first so getDrawingCache returns the ImageView's
		// rendered pixels.
		iv_qr.setDrawingCacheEnabled(true);
		bitmap = Bitmap.createBitmap(iv_qr.getDrawingCache());
		saveBitmap(bitmap);
		iv_qr.setDrawingCacheEnabled(false);
	}
	/**
	 * 
	 * 保存bitmap到存储卡并通知图库
	 */
	public void saveBitmap(Bitmap b) {
		// Overwrites one fixed file on the external storage root, so each save replaces the last.
		android.util.Log.e("saveBitmap", "保存图片");
		f = new File(Environment.getExternalStorageDirectory(),"belranix.png");
		Log.i("File", f.toString()+"");
		if (f.exists()) {
			f.delete();
		}
		new File(f,"belranix.png");
		try {
			// Write failures are only logged; the MediaStore insert and scan broadcast below still
			// run.
			FileOutputStream out = new FileOutputStream(f);
			// PNG is lossless, so the quality argument of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			Log.i("out", out.toString()+"");
			out.flush();
			out.close();
			Log.i("saveBitmap", "已经保存");
			Toast.makeText(getApplicationContext(), "已存储至"+f.toString(), Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			Log.i("f.getAbsolutePath()", f.getAbsolutePath()+"");
			Log.i("picName", "belranix.png"+"");
			// Adds a copy to the system gallery; a missing file is logged and skipped.
			MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(),  "belranix.png", "belranix");
			Log.i("MediaStore", "MediaStore");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Asks the media scanner to index the saved file so it shows in gallery apps.
		getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(f.getPath()))));
		Log.i("通知图库更新", "通知图库更新");
	}
	private void SendMessage() {
		//有内容并且有彩信
		setbitmap();
		// setbitmap has just run saveBitmap, so f is set and points to the fresh capture.
		String path = f.getPath();
		Intent it = new Intent(Intent.ACTION_SEND); 
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(path));
		it.putExtra(Intent.EXTRA_STREAM, uri);
	    it.putExtra("subject", "二维码密码");
	    it.putExtra("address", AppConstant.username);
	    it.putExtra("sms_body", "此次二维码图片为:");
	    it.putExtra(Intent.EXTRA_TEXT,"it's EXTRA_TEXT");
	    it.setType("image/*");
	    // Targets one messaging activity by class name; on a device without it, startActivity
	    // throws ActivityNotFoundException.
	    it.setClassName("com.android.mms","com.android.mms.ui.ComposeMessageActivity");
	    startActivity(it);
	}
	/**
	 * 二维码发送到网络
	 * 
	 */
	private void postMessage() { 
		// A JSONException here is only logged, and whatever fields were already added are still
		// sent.
		JSONObject jsonObject = new JSONObject();
		String Qr_User_Name = AppConstant.Qr_User_Name+AppConstant.MrOrMs;
		try {
			jsonObject.put("qrCode", completecode);
			jsonObject.put("visitor", Qr_User_Name);
			jsonObject.put("building", AppConstant.User_Select_Building_Num);
			jsonObject.put("unit", AppConstant.User_Select_Unit_Num);
			jsonObject.put("house", AppConstant.User_Select_House_ID);
			jsonObject.put("visitTime", AppConstant.QR_Come_Time);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		OkHttpClient client = new OkHttpClient();
		RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
		// The host comes from the selected community's IP, with phone and community ID in the
		// path, over plain HTTP.
		String encode_URL = "http://"+AppConstant.User_Select_Community_IP+"/Village/BelranixAppService/tel/"+AppConstant.OwnerPhone+"/community/"+AppConstant.User_Select_Community_ID+"/apply/QRCode";
		final Request request = new Request.Builder()
			.url(encode_URL)
			.post(body)
			.build();
		Response response;
		try {
			// Blocking call, which is why postMessage runs on its own thread; IOException is
			// logged and nothing is shown.
			response = client.newCall(request).execute();
			// The body is read before the status check; only a 2xx reply is parsed.
			String result = response.body().string();
			if (response.isSuccessful()) {
				try {
					parser_Cloud_Json(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Runs on the postMessage thread; getString throws JSONException if "code" or "message" is
	 * absent.
	 */
	public void parser_Cloud_Json(String responseText) throws JSONException {
		JSONObject jsonObject = new JSONObject(responseText);
		Code = jsonObject.getString("code");
		Message = jsonObject.getString("message");
		// "10002" stores and renders the code, "10004" clears it and shows the server message, and
		// any other code changes nothing.
		if (Code.equals("10002")) {	
			// Stored in shared app state so other screens can read the accepted code.
			AppConstant.DoorQrInfo=completecode; 
	        // 输出图像到页面
		try {
			imageBitmap = QrUtil.Creat2DCode(AppConstant.DoorQrInfo.trim());
		} catch (WriterException e) {
			e.printStackTrace();
		}
	        // ImageTask's onPostExecute, which AsyncTask runs on the UI thread, places the bitmap
	        // built here into iv_qr.
	        new Thread() {  
	            @Override  
	            public void run() {  
	                new ImageTask().execute("JSON");  
	            }  
	        }.start();  
		} else if (Code.equals("10004")) {
			new Thread() {  
	            @Override  
	            public void run() {
	            	// Cleared so no earlier accepted code is kept after this refusal.
	            	AppConstant.DoorQrInfo=null;
	                new AnotherTask().execute("JSON"); 
	            }  
	        }.start(); 
		}
	}
	  /**
	   * The background step only passes its argument through; the work is the toast in
	   * onPostExecute.
	   */
	  private class AnotherTask extends AsyncTask<String, Void, String> {  
          @Override  
          protected String doInBackground(String... Strings) {  
              return Strings[0];  
          }  
          @Override  
          protected void onPostExecute(String result) {  
              // Shows the server's message text from the latest parsed reply.
              Toast.makeText(getApplication(),Message, Toast.LENGTH_SHORT).show();
          }  
      }
	  /**
	   * Exists only to reach onPostExecute, which touches the view.
	   */
	  private class ImageTask extends AsyncTask<String, Void, String> {  
          @Override  
          protected String doInBackground(String... Strings) {  
              return Strings[0];  
          }
          @Override  
          protected void onPostExecute(String result) {  
        	  // imageBitmap may be null if QR encoding failed, leaving the view without an image.
        	  iv_qr.setImageBitmap(imageBitmap);
          }  
      } 
}
