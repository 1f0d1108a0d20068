/*
 * Drives the home screen: a clock and date line, today's weather from an online JSON service, the
 * newest community bulletin for the selected house, and an eight-cell grid of feature shortcuts.
 * For the weather, onCreateView starts a thread running networkTask, which parses the reply into
 * static lists and posts a Bundle to whatever Handler is in the handler field at that moment;
 * onCreate, onStart and onHiddenChanged each install a new one. For the bulletin, onResume copies
 * the saved house selection into AppConstant statics and builds CommunityURL, get_Cloud_Json
 * fetches it with OkHttp, parser_Cloud_Json keeps the first message, and AnotherTask writes it
 * into the views. Grid and bulletin clicks open other activities, gated on LoginType and a
 * selected community. As the account callback, only OnAuthenticate and OnCall do any work; the
 * other callbacks return 0.
 */
package com.belranix.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDownloadUrl;
import com.melsatra.MobileClientLib.InfoUser;
import com.belranix.activity.Activity_CallHistory;
import com.belranix.activity.Activity_Dialog_Choose_Houses;
import com.belranix.activity.Activity_Dialog_Login_Registration;
import com.belranix.activity.Activity_Message;
import com.belranix.activity.Activity_Message_Activities;
import com.belranix.activity.Activity_Monitor;
import com.belranix.activity.Activity_Monitor_Select;
import com.belranix.activity.Activity_Repair;
import com.belranix.activity.Activity_Security;
import com.belranix.activity.Activity_Shake_Door;
import com.belranix.activity.FJCommunityTel;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.data.userhouse.About;
import com.belranix.data.userhouse.data.property.Propertyinfo;
import com.belranix.util.CustomDialogListener;
import com.belranix.util.Custom_Dialog;
import com.belranix.util.LogUtils;
import com.belranix.util.MessageState;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序首页界面
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@SuppressLint("NewApi")
public class Activity_Main_Fragment extends Fragment implements
		AdapterView.OnItemClickListener, DongCallback.DongAccountCallback {
	/**
	 * Filled from the top-level "code", "message" and "info" keys of the community reply; only
	 * Info is parsed further, in parser_Cloud_Json.
	 */
	private String Code, CouMessage, Info;
	/**
	 * Built in onResume and read by get_Cloud_Json on another thread, so it must be assigned
	 * before that thread starts.
	 */
	private String CommunityURL;
	private String House_Name;// 用户选中的房间名称

	private TextView tv_day_part;// 上下午
	private TextView tv_day_to_week;
	private TextView tv_day;
	private TextView tv_time_clock;// 时间
	private TextView tv_tmp;// 温度
	private TextView tv_weather;// 天气
	private ImageView iv_weather;// 天气图标
	private TextView tv_wind;// 风向
	private TextView tv_pm;// Pm2.5
	private ImageView iv_main_key;
	private TextView tv_month_to_date;// 月日
	private TextView tv_pollute;// 污染指数
	private TextView tv_cool;// 穿衣指数
	private GridView gview;// 宫格图标
	private ImageView iv_rightmore;
	/**
	 * Incoming-call prompt; kept in a field so a new call can dismiss the prompt still showing for
	 * an earlier one.
	 */
	private Custom_Dialog dialog = null;

	// 在线天气接口地址
	String httpUrl = System.getProperty("intercom.weather.url", "https://api.heweather.com/x3/weather") + "?cityid=CN101210101&key=YOUR_HEWEATHER_KEY";
	/**
	 * Holds the Calendar day-of-week number as text, then is replaced by the matching numeral in
	 * StringDate.
	 */
	private String mWay = "";// 星期
	/**
	 * These static lists are recreated on every networkTask run and shared by all instances of the
	 * fragment; only index 0 of each is ever displayed.
	 */
	private static List<String> dateList;
	private static List<String> weatherList;// 天气
	private static List<String> TmpList;// 气温
	/**
	 * Copied from the host activity's intent extras in onCreateView; public static, so any class
	 * can read them.
	 */
	public static String key_bluetooth = "";
	public static String lmtdate = "";
	private static List<String> windList;// 风向
	private static List<String> dressList;// 穿衣
	private static String result;
	/**
	 * Taken from the "aqi.city" object of the last element of the weather array; "" until a reply
	 * has been parsed.
	 */
	private String pm25 = "";// pm2.5
	private String pollute = "";// 污染
	private int day = 0;// 日
	private String part = "";// 上下午
	private String clock = "";// 时间
	private String hour = "";// 时
	private String minute = "";// 分
	private int month = 0;// 月
	private String month_day = "";// 月日
	/**
	 * Raw "min-max度" text of today's temperature, before it is reformatted for display.
	 */
	private String temp = "";// 处理前气温
	private String dress;// 穿衣指数
	private String TAG = "Main_Activity";
	private DongdongAccount account = null;
	private int REQUEST_CODE_HOUSE = 1;// 获取请求Code

	// 首页的图标图片
	private int[] icon = { R.drawable.p_main_btn_info_normal,
			R.drawable.p_main_btn_monitor_normal,
			R.drawable.p_main_btn_key_normal,
			R.drawable.p_main_btn_shake_normal,
			R.drawable.p_main_btn_repair_normal,
			R.drawable.p_main_btn_security_normal,
			R.drawable.p_main_btn_visitor_normal,
			R.drawable.p_main_btn_phone_normal };

	/**
	 * Binds each map's "image" and "text" entries to R.id.image and R.id.text in gridview_item.
	 */
	private SimpleAdapter sim_adapter;// 图文模板适配器
	/**
	 * One map per grid cell, in the order of icon and iconName, so a cell's position in
	 * onItemClick is its index in those arrays.
	 */
	private List<Map<String, Object>> data_list;
	// 图标图片对应的名称
	private String[] iconName = { "信息", "监视", "申请钥匙", "摇一摇", "报修", "家居安防", "记录访客",
			"常用电话" };

	/**
	 * Replaced in onCreate, onStart and onHiddenChanged; networkTask reads the field only when it
	 * sends, so the handler installed most recently receives the weather.
	 */
	private Handler handler;
	private LinearLayout ll_choose_houses;
	private TextView tv_house, tv_sender, tv_inform_time;
	private TextView tv_community_event;
	private ImageView iv_message;
	private RelativeLayout ll_message_activities;
	private String sethtmlStr;
	/**
	 * After each parse it holds exactly the newest bulletin at index 0; the bulletin row's click
	 * handler reads that entry.
	 */
	private ArrayList<Propertyinfo> propertyinfolist;
	/**
	 * Latest parsed bulletin, read by AnotherTask.onPostExecute to fill the bulletin row.
	 */
	private Propertyinfo propertyinfo;
	private Intent intent;
	private AppConstant appConstant;

	// 获取在线天气
	Runnable networkTask = new Runnable() {

		// Runs on a plain thread: GETs the weather URL, reads the whole body, parses it and posts
		// one Message. A failed download sets returnline to null, so the JSONObject constructor
		// throws; the second catch swallows that, no message is sent and the views keep their
		// current text.
		@Override
		public void run() {
			// Only logs whether the URL string is empty; the request goes ahead either way.
			if (httpUrl.equals("")) {
				Log.i(TAG, "httpUrl为空");
			} else {
				Log.i(TAG, "httpUrl不为空");
			}
			String returnline = "";// 返回的json字符串
			StringBuffer sb = new StringBuffer();
			try {
				URL url = new URL(httpUrl);
				Log.i(TAG, url.getHost() + url.getPath());
				if (url.equals("")) {
					Log.i(TAG, "url为空");
				} else {
					Log.i(TAG, "url不为空");
				}
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setRequestMethod("GET");
				connection.connect();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));

				// readLine strips line terminators, so each line is re-joined with CRLF; the JSON
				// parser treats these as whitespace.
				while ((returnline = in.readLine()) != null) {
					sb.append(returnline);
					sb.append("\r\n");
				}

				in.close();

				returnline = sb.toString();

			} catch (Exception e) {
				e.printStackTrace();
				returnline = null;
			}
			// Message.obtain reuses a pooled message; the Bundle built below travels as its data.
			Message msg = Message.obtain();
			Bundle data = new Bundle();
			// Fresh lists on each run keep a previous reply's entries out of index 0.
			dateList = new ArrayList<String>();
			weatherList = new ArrayList<String>();
			TmpList = new ArrayList<String>();
			windList = new ArrayList<String>();
			dressList = new ArrayList<String>();
			JSONArray jsonObjs;
			try {
				JSONObject json = new JSONObject(returnline);
				// Each element of this array is one location's report; the inner loop reads its
				// per-day forecast.
				jsonObjs = json.getJSONArray("HeWeather data service 3.0");
				for (int i = 0; i < jsonObjs.length(); i++) {
					JSONObject weather = (JSONObject) jsonObjs.get(i);
					System.out.println("jb1" + "daily_forecast:--" + weather);
					JSONArray jsonMember = weather.getJSONArray("daily_forecast");
					// One entry per forecast day is added to each list, in the reply's order, so
					// the first forecast element is what gets shown.
					for (int j = 0; j < jsonMember.length(); j++) {
						JSONObject joo = (JSONObject) jsonMember.get(j);
						dateList.add(joo.getString("date"));
						// joo is pointed at a sub-object and then reset to the day element before
						// each following lookup; without the reset the "tmp" and "wind" lookups
						// would search inside "cond".
						joo = joo.getJSONObject("cond");
						// Uses the night condition text "txt_n" of the day.
						weatherList.add(joo.getString("txt_n"));
						joo = (JSONObject) jsonMember.get(j);
						joo = joo.getJSONObject("tmp");
						// Example: min "12" and max "20" give "12-20度".
						TmpList.add(joo.getString("min") + "-"
								+ joo.getString("max") + "度");
						joo = (JSONObject) jsonMember.get(j);
						joo = joo.getJSONObject("wind");
						windList.add(joo.getString("dir") + joo.getString("spd")
								+ "级");

						// The clothing advice comes from the outer element, not the day, so every
						// day in this loop gets the same value.
						joo = weather.getJSONObject("suggestion");
						joo = joo.getJSONObject("drsg");
						dressList.add(joo.getString("brf"));
					}

					// Read once per outer element; with several elements the last one's PM2.5 and
					// quality win. A missing key throws, and no message is sent.
					JSONObject joo = weather.getJSONObject("aqi");
					joo = joo.getJSONObject("city");
					pm25 = joo.getString("pm25");
					pollute = joo.getString("qlty");
				}
				// An empty forecast makes get(0) throw an IndexOutOfBoundsException, which the
				// catch below also swallows.
				data.putString("tv_day_to_week", dateList.get(0));// 当天日期
				data.putString("tv_weather", weatherList.get(0));// 当天天气
				temp = TmpList.get(0);
				// Example: "12-20度" becomes "12-20°C" and then "12~20°C".
				data.putString("tv_tmp", temp.replaceAll("度", "°C").replaceAll("-", "~"));// 当天气温
				data.putString("tv_wind", windList.get(0));// 当天风向
				data.putString("tv_pm", pm25);// 当天PM2.5
				data.putString("tv_pollute", pollute);// 当天污染值
				Log.i(TAG, "天" + dateList.get(0) + "天气" + weatherList.get(0)
						+ "温度" + TmpList.get(0) + "风向" + windList.get(0));

				// Exact match on the condition text: "晴" (clear) picks the sun icon, "多云" (cloudy)
				// the cloud icon, and any other text the rain icon.
				if (weatherList.get(0).equals("晴"))// 根据不同天气，显示不同图标
					data.putInt("iv_weather", R.drawable.p_main_icon_weather_sun);
				else if (weatherList.get(0).equals("多云"))
					data.putInt("iv_weather",
							R.drawable.p_main_icon_weather_cloud);
				else
					data.putInt("iv_weather",
							R.drawable.p_main_icon_weather_rain);
				// The "tv_day_to_week" value put above is read only by the handler installed in
				// onHiddenChanged.
				data.putString("dress", dressList.get(0));// 穿衣

				msg.setData(data);
				// Posting to handler moves the view updates onto that handler's thread; the worker
				// thread touches no views.
				handler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The Bundle already holds the strings it needs, so clearing the lists here does not
			// affect the message just sent.
			dateList.clear();
			weatherList.clear();
			TmpList.clear();
			windList.clear();

		}
	};
	String DeviceName = "";
	int DeviceID = 0;
	/**
	 * Sent as the "DeviceMsg" extra when an incoming call is answered; nothing in this class
	 * assigns it after its "" start value.
	 */
	String DeviceMsg = "";

	/**
	 * Builds the grid, reads the host intent's extras, finds the views, draws the clock and starts
	 * the weather download. handler already exists here, because onCreate runs before
	 * onCreateView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main_layout, container,
				false);
		gview = (GridView) view.findViewById(R.id.gview);
		gview.setSelector(new ColorDrawable(Color.WHITE));

		data_list = new ArrayList<Map<String, Object>>();
		// getData appends to data_list, so it must run before the adapter is created over that
		// list.
		getData();
		// 自定义的简单适配器
		String[] from = { "image", "text" };
		sim_adapter = new SimpleAdapter(getActivity()
				.getApplicationContext(), data_list, R.layout.gridview_item,
				from, new int[] { R.id.image, R.id.text });

		gview.setAdapter(sim_adapter);
		gview.setOnItemClickListener(this);
		// Extras are optional; without them both statics keep their previous values.
		Bundle mBundle = getActivity().getIntent().getExtras();
		if (mBundle != null) {
			key_bluetooth = mBundle.getString("key_bluetooth");
			lmtdate = mBundle.getString("lmtdate");
			LogUtils.LOGE(TAG, "get lmtdate=" + lmtdate);
		}

		tv_day_part = (TextView) view.findViewById(R.id.tv_day_part);
		tv_day_to_week = (TextView) view.findViewById(R.id.tv_day_to_week);
		tv_day = (TextView) view.findViewById(R.id.tv_day);
		// Devices without Bluetooth LE get Support_BlueTooth "1", which makes grid position 3 show
		// a toast instead of opening the shake screen.
		if (!getActivity().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			AppConstant.Support_BlueTooth = "1";

		}
		tv_time_clock = (TextView) view.findViewById(R.id.tv_time_clock);
		tv_tmp = (TextView) view.findViewById(R.id.tv_tmp);
		tv_weather = (TextView) view.findViewById(R.id.tv_weather);
		iv_weather = (ImageView) view.findViewById(R.id.iv_weather);
		tv_wind = (TextView) view.findViewById(R.id.tv_wind);
		tv_pm = (TextView) view.findViewById(R.id.tv_pm);
		tv_month_to_date = (TextView) view.findViewById(R.id.tv_month_to_date);
		tv_pollute = (TextView) view.findViewById(R.id.tv_pollute);
		tv_cool = (TextView) view.findViewById(R.id.tv_cool);
		tv_house = (TextView) view.findViewById(R.id.tv_house);
		// StringDate writes to tv_day_part, tv_day_to_week, tv_time_clock and tv_month_to_date, so
		// it must come after all four are found above.
		StringDate();
		new Thread(networkTask).start();

		ll_choose_houses = (LinearLayout) view
				.findViewById(R.id.ll_choose_houses);

		ll_choose_houses.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// LoginType "0" sends the user to the login/registration dialog; any other value
				// opens the house chooser.
				if (AppConstant.LoginType == "0") {
					startActivity(new Intent(getActivity()
							.getApplicationContext(),
							Activity_Dialog_Login_Registration.class));

				} else {
					startActivity(new Intent(getActivity()
							.getApplicationContext(),
							Activity_Dialog_Choose_Houses.class));
				}
			}
		});
		ll_message_activities = (RelativeLayout) view
				.findViewById(R.id.rl_message_activities);
		ll_message_activities.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppConstant.LoginType == "0") {
					startActivity(new Intent(getActivity()
							.getApplicationContext(),
							Activity_Dialog_Login_Registration.class));

				} else {
					// The two texts are non-empty only after AnotherTask has shown a parsed
					// bulletin, and by then propertyinfolist holds it at index 0. Its id, time and
					// title are copied into AppConstant statics for Activity_Message_Activities to
					// read.
					if (tv_community_event.getText().length() == 0
							|| tv_inform_time.getText().length() == 0) {
						Toast.makeText(getActivity().getApplication(),
								"暂无社区消息", Toast.LENGTH_SHORT).show();
					} else {
						AppConstant.Main_Property_cMessageId = propertyinfolist
								.get(0).getCmessageId();
						// The sender shown on the next screen is the selected community's name,
						// not the "sender" field parsed from the reply.
						AppConstant.Main_Property_Sender = AppConstant.User_Select_Community_Name;
						AppConstant.Main_Property_Time = propertyinfolist
								.get(0).getTime();
						AppConstant.Main_Property_Title = propertyinfolist
								.get(0).getTitle();
						startActivity(new Intent(getActivity()
								.getApplicationContext(),
								Activity_Message_Activities.class));
					}
				}
			}
		});
		// These views are looked up after the click listener is set; that is fine, because the
		// listener reads them only when a click happens.
		tv_community_event = (TextView) view
				.findViewById(R.id.tv_community_event);
		iv_message = (ImageView) view.findViewById(R.id.iv_message);
		tv_sender = (TextView) view.findViewById(R.id.tv_sender);
		tv_inform_time = (TextView) view.findViewById(R.id.tv_inform_time);
		iv_rightmore = (ImageView) view.findViewById(R.id.iv_rightmore2);
		return view;
	}

	/**
	 * Creates the bulletin list for the fragment's lifetime and the first weather handler, before
	 * onCreateView starts the download thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		propertyinfolist = new ArrayList<Propertyinfo>();
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				Bundle data1 = msg.getData();
				String tv_weather = data1.getString("tv_weather");// 天气
				String tv_tmp = data1.getString("tv_tmp");// 温度
				String tv_wind = data1.getString("tv_wind");// 风向
				Activity_Main_Fragment.this.tv_weather.setText(tv_weather);
				Activity_Main_Fragment.this.tv_tmp.setText(tv_tmp);
				Activity_Main_Fragment.this.tv_wind.setText(tv_wind);
				String keepName = data1.getString("tv_pm");// PM2.5
				// Both branches set the same text; only an empty value leaves the label unchanged.
				// networkTask always supplies this key.
				if (keepName.toString().length() == 1)
				{
					tv_pm.setText("PM2.5 " + keepName);
				} else if (keepName.toString().length() >= 1) {
					tv_pm.setText("PM2.5 " + keepName);
				}
				keepName = data1.getString("tv_pollute");// 污染
				// All three branches set the same text; only an empty value skips the update.
				if (keepName.toString().trim().length() == 1) {
					tv_pollute.setText("空气 " + keepName);
				} else if (keepName.toString().length() == 2) {
					tv_pollute.setText("空气 " + keepName);
				} else if (keepName.toString().length() >= 1) {
					tv_pollute.setText("空气 " + keepName);
				}
				// getInt gives 0 when the key is absent; networkTask always puts a drawable id
				// here.
				int icon = data1.getInt("iv_weather");
				iv_weather.setImageResource(icon);// 根据不同天气，显示不同图标
				tv_cool.setText(data1.getString("dress"));// 穿衣

			}
		};

	}

	/**
	 * Runs on every return to the screen. When LoginType is "0" it shows the "choose community"
	 * placeholder and blanks the bulletin; otherwise it reloads the saved selection and may
	 * refetch the bulletin.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (AppConstant.LoginType.equals("0")) {
			tv_house.setText("请选择小区");
			tv_community_event.setText("");
			tv_sender.setText("");
			tv_inform_time.setText("");
		} else {
			// Every key defaults to "", so a user who never chose a house gets empty strings,
			// never nulls.
			SharedPreferences share = getActivity().getSharedPreferences(
					"User", Context.MODE_PRIVATE);
			String User_Select_House = share.getString("User_Select_House", "");// 选中的房间
			String User_Select_Community_IP = share.getString(
					"User_Select_Community_IP", "");// 选中的社区IP
			String User_Select_Community_ID = share.getString(
					"User_Select_Community_ID", "");// 选中的社区ID
			AppConstant.User_Select_House_ID = share.getString(
					"User_Select_House_ID", "");// 选中的房间ID
			AppConstant.User_Select_Community_ID = User_Select_Community_ID;// 选中的社区ID
			AppConstant.User_Select_Community_IP = User_Select_Community_IP;// 选中的社区IP
			AppConstant.User_Select_House_Name = User_Select_House;// 选中的房间名称
			AppConstant.User_Select_AreaCode = share.getString(
					"User_Select_AreaCode", "");// 第几区
			AppConstant.User_Select_Building_Num = share.getString(
					"User_Select_Building_Num", "");// 第几号楼
			AppConstant.User_Select_Unit_Num = share.getString(
					"User_Select_Unit_Num", "");// 第几单元
			AppConstant.User_Select_House_Num = share.getString(
					"User_Select_House_Num", "");// 第几号房
		
			// An empty house label also makes AnotherTask blank the bulletin row, even if a
			// bulletin was fetched.
			if (!User_Select_House.isEmpty()) {
				tv_house.setText(User_Select_House);
			} else {
				tv_house.setText("");
			}
			// The bulletin is fetched only when a community ID is stored; the path asks for page 0
			// with page size 1, so at most one message is requested.
			if (User_Select_Community_ID.length() > 0) {
				// 根据社区的ID和IP得到资讯的URL地址
				CommunityURL = "http://"
						+ AppConstant.User_Select_Community_IP
						+ "/Village/BelranixAppService/tel/"
						+ AppConstant.getUsername() + "/community/"
						+ AppConstant.User_Select_Community_ID + "/house/"
						+ AppConstant.User_Select_House_ID
						+ "/cMessage/page/0/pageSize/1";
				System.out.println("CommunityURL:--" + CommunityURL);
				// get_Cloud_Json is started from its own thread; the OkHttp call inside it is
				// queued and completes on OkHttp's own worker.
				new Thread() {

					public void run() {
						get_Cloud_Json();
					}
				}.start();
			}
		}

	}

	
	/**
	 * Uses a new OkHttpClient per fetch and queues the call. onResponse runs on an OkHttp worker
	 * thread, so parsing happens off the UI thread and view updates go through AnotherTask.
	 * onFailure does nothing, so the row keeps its previous content.
	 */
	private void get_Cloud_Json(){
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(CommunityURL).build();
		Log.i("get_Cloud_Json", "创建一个Request");
		Call call = client.newCall(request);
		Log.i("get_Cloud_Json", "向服务器发送出去了");
		call.enqueue(new Callback() {
			
			@Override
			public void onResponse(Response response)
					throws IOException {
				String htmlStr = response.body().string();
				 // The regex "\r|\n" removes every CR and LF character before parsing.
				 sethtmlStr = htmlStr.replaceAll("\r|\n", "");// 将回车和换行符全部去掉
				try {
					parser_Cloud_Json(sethtmlStr);
				} catch (JSONException e) {
					// Only JSONException is caught; that includes an empty "cmessages" array,
					// because JSONArray.get(0) throws it for an out-of-range index.
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
				
			}
		});
	}

	/**
	 * Expects {code, message, info}, with info holding a "cmessages" array. getString turns a
	 * nested object into its JSON text, so re-parsing Info works whether info arrives as an object
	 * or as a JSON-encoded string.
	 */
	public void parser_Cloud_Json(String json) throws JSONException {

		JSONObject trulyJSON = new JSONObject(json);
		Code = trulyJSON.getString("code");
		CouMessage = trulyJSON.getString("message");
		Info = trulyJSON.getString("info");

		JSONObject info_cmessages = new JSONObject(Info);
		JSONArray cmessages_Array = info_cmessages.getJSONArray("cmessages");
		// About.Size is set to the number of messages in this page before the first one is read,
		// so it is updated even when the array is empty.
		About.Size = cmessages_Array.length();

		JSONObject first_cmessage = (JSONObject) cmessages_Array.get(0);
		String propetyTitle = first_cmessage.getString("title");
		String propetyTime = first_cmessage.getString("time");
		String propetySender = first_cmessage.getString("sender");
		String propetyMessageID = first_cmessage.getString("cmessageId");
		propertyinfo = new Propertyinfo();
		propertyinfo.setTitle(propetyTitle);
		propertyinfo.setTime(propetyTime);
		propertyinfo.setSender(propetySender);
		propertyinfo.setCmessageId(propetyMessageID);
		// Inserting at 0 and then clearing everything after index 0 leaves exactly this message in
		// the list.
		propertyinfolist.add(0, propertyinfo);
		propertyinfolist.subList(1, propertyinfolist.size()).clear();
		AppConstant.Main_Property_cMessageId = propetyMessageID;
		// doInBackground only echoes its argument; AnotherTask exists so that onPostExecute fills
		// the bulletin row from propertyinfo.
		new Thread() {

			public void run() {
				new AnotherTask().execute("JSON");

			}
		}.start();
	}

	/**
	 * Runs on every hide and show, whatever the hidden flag is. The handler installed here also
	 * writes the forecast date over the weekday label, but not the clothing advice.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				Bundle data = msg.getData();
				String dayToWeek = data.getString("tv_day_to_week");// 日期
				tv_day_to_week.setText(dayToWeek);

				String keepName = data.getString("tv_weather");// 天气
				tv_weather.setText(keepName);
				keepName = data.getString("tv_tmp");// 温度
				tv_tmp.setText(keepName);
				keepName = data.getString("tv_wind");// 风向
				tv_wind.setText(keepName);
				keepName = data.getString("tv_pm");// PM2.5
				if (keepName.toString().length() == 1)
				{
					tv_pm.setText("PM2.5 " + keepName);
				} else if (keepName.toString().length() >= 1) {
					tv_pm.setText("PM2.5 " + keepName);
				}
				keepName = data.getString("tv_pollute");// 污染
				if (keepName.toString().trim().length() == 1) {
					tv_pollute.setText("空气 " + keepName);
				} else if (keepName.toString().length() == 2) {
					tv_pollute.setText("空气 " + keepName);
				} else if (keepName.toString().length() >= 1) {
					tv_pollute.setText("空气 " + keepName);
				}
				int icon = data.getInt("iv_weather");
				iv_weather.setImageResource(icon);// 根据不同天气，显示不同图标

			}
		};

		// The clock labels change only when StringDate runs: at view creation, in onStart and on
		// each hide or show.
		StringDate();

	}

	/**
	 * Replaces the handler from onCreate with one that writes the same fields, then redraws the
	 * clock.
	 */
	@Override
	public void onStart() {
		super.onStart();
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				Bundle data = msg.getData();
				String keepName = data.getString("tv_weather");// 天气
				tv_weather.setText(keepName);
				keepName = data.getString("tv_tmp");// 温度
				tv_tmp.setText(keepName);
				keepName = data.getString("tv_wind");// 风向
				tv_wind.setText(keepName);
				keepName = data.getString("tv_pm");// PM2.5
				if (keepName.toString().length() == 1)
				{
					tv_pm.setText("PM2.5 " + keepName);
				} else if (keepName.toString().length() >= 1) {
					tv_pm.setText("PM2.5 " + keepName);
				}
				keepName = data.getString("tv_pollute");// 污染
				if (keepName.toString().trim().length() == 1) {
					tv_pollute.setText("空气 " + keepName);
				} else if (keepName.toString().length() == 2) {
					tv_pollute.setText("空气 " + keepName);
				} else if (keepName.toString().length() >= 1) {
					tv_pollute.setText("空气 " + keepName);
				}
				int icon = data.getInt("iv_weather");
				iv_weather.setImageResource(icon);// 根据不同天气，显示不同图标
				String Dress = data.getString("dress");// 穿衣
				tv_cool.setText(Dress);

			}
		};

		StringDate();

	}

	/**
	 * Example: 9:05 on Sunday 3 March gives part "上午", clock "09:05", month_day "3月03日" and the
	 * weekday label "星期天". The day is zero-padded but the month is not.
	 */
	private void StringDate() // 把日期转为字符串
	{
		long nowtime = System.currentTimeMillis();
		Calendar Now = Calendar.getInstance();
		Now.setTimeInMillis(nowtime);
		hour = String.valueOf(Now.get(Calendar.HOUR_OF_DAY));// 时
		minute = String.valueOf(Now.get(Calendar.MINUTE));// 分
		month = Now.get(Calendar.MONTH) + 1;// 月
		switch (Now.get(Calendar.AM_PM)) {// 上午,下午
		case Calendar.AM:
			part = "上午";
			break;
		case Calendar.PM:
			part = "下午";
			break;

		default:
			break;
		}
		/** 取得当前日期是多少号 */
		Now = Calendar.getInstance();
		// Day of month and weekday are read from a fresh Calendar, not from Now set above.
		day = Now.get(Calendar.DAY_OF_MONTH);
		// 取得星期几
		mWay = String.valueOf(Now.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		tv_day_to_week.setText("星期" + mWay);
		// The initial "日" is always overwritten by one of the two branches below.
		String sday = "日";

		if (day < 10) {
			sday = "0" + day;
		} else {
			sday = day + "";
		}
		month_day = month + "月" + sday + "日";

		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		clock = hour + ":" + minute;

		tv_day_part.setText(part);
		tv_time_clock.setText(clock);
		tv_month_to_date.setText(month_day);

	}

	/** 得到图片和文字的数据 */
	public List<Map<String, Object>> getData() {

		// icon and iconName are parallel eight-entry arrays; calling this again would append a
		// second set of cells, because data_list is not cleared.
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}

	/**
	 * position is the index into icon and iconName. Every cell sends LoginType "0" to the login
	 * dialog. All except position 1 (monitor) also require a non-empty User_Select_Community_ID,
	 * otherwise showing the "choose a house first" toast; position 3 additionally needs Bluetooth
	 * LE.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		appConstant = new AppConstant();
		switch (position) {

		case 0:
			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getActivity()
						.getApplicationContext(),
						Activity_Dialog_Login_Registration.class));

			} else {
				if (AppConstant.User_Select_Community_ID == "") {
					Toast.makeText(getActivity().getApplicationContext(),
							"请优先选择房屋", Toast.LENGTH_SHORT).show();
				} else {
					// This writes into icon only; data_list's maps got their Integer values in
					// getData, so the adapter's items are unchanged by it.
					icon[position] = R.drawable.p_main_btn_info_down;
					startActivity(new Intent(getActivity()
							.getApplicationContext(), Activity_Message.class));
				}
			}
			break;
		case 1:

			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getActivity()
						.getApplicationContext(),
						Activity_Dialog_Login_Registration.class));

			} else {
				icon[position] = R.drawable.p_main_btn_monitor_down;
				startActivity(new Intent(getActivity()
						.getApplicationContext(), Activity_Monitor_Select.class));
			}

			break;
		case 2:

			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getActivity()
						.getApplicationContext(),
						Activity_Dialog_Login_Registration.class));

			} else {
				if (AppConstant.User_Select_Community_ID == "") {
					Toast.makeText(getActivity().getApplicationContext(),
							"请优先选择房屋", Toast.LENGTH_SHORT).show();
				} else {
					icon[position] = R.drawable.p_main_btn_key_down;
					// The screen opened here is Activtiy_Apply_Manage_Fragment, started through an
					// Intent.
					startActivity(new Intent(getActivity()
							.getApplicationContext(), Activtiy_Apply_Manage_Fragment.class));
				}
			}
			break;
		case 3:
			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getActivity()
						.getApplicationContext(),
						Activity_Dialog_Login_Registration.class));

			} else {
				if (AppConstant.User_Select_Community_ID == "") {
					Toast.makeText(getActivity().getApplicationContext(),
							"请优先选择房屋", Toast.LENGTH_SHORT).show();
				} else {
					// Support_BlueTooth "1" is set in onCreateView when the device lacks Bluetooth
					// LE.
					if (AppConstant.Support_BlueTooth.equals("1")) {

						Toast.makeText(getActivity().getApplicationContext(),
								"您的手机蓝牙不支持功能使用。", Toast.LENGTH_SHORT).show();

					} else {
						icon[position] = R.drawable.p_main_btn_shake_down;
						startActivity(new Intent(getActivity()
								.getApplicationContext(),
								Activity_Shake_Door.class));
					}
				}
			}

			break;
		case 4:
			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getActivity()
						.getApplicationContext(),
						Activity_Dialog_Login_Registration.class));

			} else {
				if (AppConstant.User_Select_Community_ID == "") {
					Toast.makeText(getActivity().getApplicationContext(),
							"请优先选择房屋", Toast.LENGTH_SHORT).show();
				} else {
					icon[position] = R.drawable.p_main_btn_repair_down;
					startActivity(new Intent(getActivity()
							.getApplicationContext(), Activity_Repair.class));
				}
			}
			break;
		case 5:
			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getActivity()
						.getApplicationContext(),
						Activity_Dialog_Login_Registration.class));

			} else {
				if (AppConstant.User_Select_Community_ID == "") {
					Toast.makeText(getActivity().getApplicationContext(),
							"请优先选择房屋", Toast.LENGTH_SHORT).show();
				} else{
					icon[position] = R.drawable.p_main_btn_security_down;
						startActivity(new Intent(getActivity()
								.getApplicationContext(),
								Activity_Security.class));
					}
			}
			break;
		case 6:
			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getActivity()
						.getApplicationContext(),
						Activity_Dialog_Login_Registration.class));

			} else {
				if (AppConstant.User_Select_Community_ID == "") {
					Toast.makeText(getActivity().getApplicationContext(),
							"请优先选择房屋", Toast.LENGTH_SHORT).show();
				} else {
					icon[position] = R.drawable.p_main_btn_visitor_down;
					startActivity(new Intent(getActivity()
							.getApplicationContext(), Activity_CallHistory.class));
				}
			}
			break;
		case 7:
			if (appConstant.LoginType == "0") {
				startActivity(new Intent(getActivity()
						.getApplicationContext(),
						Activity_Dialog_Login_Registration.class));

			} else {
				if (AppConstant.User_Select_Community_ID == "") {
					Toast.makeText(getActivity().getApplicationContext(),
							"请优先选择房屋", Toast.LENGTH_SHORT).show();
				} else {
					icon[position] = R.drawable.p_main_btn_phone_down;
					startActivity(new Intent(getActivity()
							.getApplicationContext(), FJCommunityTel.class));
				}
			}
			break;
		}

	}

	/**
	 * This and the other empty account callbacks below return 0 without touching any state.
	 */
	@Override
	public int OnAddDevice(int i, String s) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int i, int i1) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser2(int i) {
		return 0;
	}

	/**
	 * Saves the authenticated user info in the application, switches playback to the platform
	 * mode, takes the account from GViewerXApplication.mUser and calls SetPushInfo(3) on it.
	 */
	@Override
	public int OnAuthenticate(InfoUser info) {

		GViewerXApplication.userInfo = info;
		GViewerXApplication.play_type = MessageState.PlayType.PLATFORM;// 设置为联网播放
		// 本界面只作为已登录账号的回调接收者，认证的即是该账号
		account = GViewerXApplication.mUser;
		GViewerXApplication.mUser = account;

		account.SetPushInfo(3);

		return 0;
	}

	/**
	 * Shows an answer/decline prompt only when this app's package is the top running task and at
	 * least one device is calling. The first device is cached in the application before the prompt
	 * appears.
	 */
	@Override
	public int OnCall(final ArrayList<DeviceInfo> devices) {
		final Context context = GViewerXApplication.getInstance();
		ActivityManager am = (ActivityManager) getActivity().getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// With a limit of 1, the list holds at most the top task.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (!list.isEmpty()) {
			boolean isRun = list.get(0).topActivity.getPackageName().equals(
					getActivity().getApplication().getPackageName());
			if (isRun && devices.size() > 0) {

				final DeviceInfo _deviceInfo = devices.get(0);
				GViewerXApplication app = (GViewerXApplication) getActivity()
						.getApplication();
				app.cacheCamera(_deviceInfo);

				// Dismisses any prompt still open from an earlier call, so only one is shown at a
				// time.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = new Custom_Dialog(getActivity()
						.getApplicationContext(), R.style.Dialog,
						R.color.bg_white, R.color.bg_white, R.color.bg_white,
						"提示",
						getResources().getColor(R.color.text_prompt), 15.0F,
						getResources().getColor(R.color.grey),
						getResources().getColor(R.color.grey),
						_deviceInfo.DeviceName + "正在呼叫,是否接听？",
						getResources().getColor(R.color.text_prompt),
						R.color.bg_white, R.color.bg_white,
						new CustomDialogListener() {

							@Override
							public void OnClick(View v) {
								switch (v.getId()) {

								// Declining clears the same list object the SDK passed in and sets
								// Cancel_Incoming_Calls to "1".
								case R.id.Dlg_No:

									dialog.dismiss();
									devices.clear();
									AppConstant.Cancel_Incoming_Calls = "1";
									break;

								// Answering marks DeviceCome "1", stores the device name in
								// AppConstant and opens Activity_Monitor with the device id, name
								// and DeviceMsg as extras.
								case R.id.Dlg_Yes:
									Intent intent = new Intent(context,
											Activity_Monitor.class);
									AppConstant.DeviceCome = "1";
									AppConstant.DeviceName = _deviceInfo.DeviceName;
									intent.putExtra("DeviceID", _deviceInfo.dwDeviceID);
									intent.putExtra("DeviceName", _deviceInfo.DeviceName);
									intent.putExtra("DeviceMsg", DeviceMsg);
									startActivity(intent);
									dialog.dismiss();
									devices.clear();
									break;
								}

							}
						});

				dialog.show();
			}

		}

		// Returns 0 whether or not a prompt was shown.
		return 0;
	}

	@Override
	public int OnConnect() {
		return 0;
	}

	@Override
	public int OnDelDevice(int i) {
		return 0;
	}

	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> list) {
		return 0;
	}

	@Override
	public int OnGetDownloadUrls(int i, ArrayList<InfoDownloadUrl> list) {
		return 0;
	}

	@Override
	public int OnLoginOtherPlace(String s) {
		return 0;
	}

	@Override
	public int OnNewListInfo() {
		return 0;
	}

	@Override
	public int OnSdkTunnel(int i, byte[] bs) {
		return 0;
	}

	@Override
	public int OnSetDeviceName(int i) {
		return 0;
	}

	@Override
	public int OnStopAlarm(ArrayList<DeviceInfo> list) {
		return 0;
	}

	@Override
	public int OnUserError(int i) {
		return 0;
	}
	/**
	 * A task whose background step only returns its argument; its purpose is onPostExecute, which
	 * fills or blanks the bulletin row.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return strings[0];
        }

        @Override
        protected void onPostExecute(String s) {
        	// An empty house label clears the bulletin texts; setImageResource(0) removes both
        	// icons.
        	if(TextUtils.isEmpty(tv_house.getText())){
				tv_community_event.setText("");// 社区资讯
				tv_sender.setText("");// 社区名称
				iv_message.setImageResource(0);// 社区资讯图标
				tv_inform_time.setText("");// 社区资讯时间
				iv_rightmore.setImageResource(0);// 右边图标
			}else{
				tv_community_event.setText(propertyinfo.getTitle());// 社区资讯
				// The sender label is the selected community's name with "物业" appended, not the
				// parsed sender.
				tv_sender.setText(AppConstant.User_Select_Community_Name + "物业");// 社区名称
				iv_message.setImageResource(R.drawable.p_main_icon_bulletin);// 社区资讯图标
				tv_inform_time.setText(propertyinfo.getTime());// 社区资讯时间
				iv_rightmore.setImageResource(R.drawable.p_share_icon_arrow1);// 右边图标
			}
        }
    }
	/**
	 * The lifecycle methods from here on only call super; onStop also prints a console line first.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		System.out.println("注销操作   Activity_Main_Fragement onStop");
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
