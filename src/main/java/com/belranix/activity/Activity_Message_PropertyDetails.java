/*
 * Shows one community message. The title, sender and time come from intent extras, and the body
 * comes from the selected community's server. onCreate saves the message id in AppConstant and
 * builds the request URL from AppConstant's user and selected community and house. It then starts
 * a thread that queues an OkHttp GET. The response, with its line breaks removed, goes to
 * parser_Cloud_Json. That method stores the content in AppConstant.Property_cMessageContent, and
 * AnotherTask's onPostExecute copies this shared value into the details view.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Message_PropertyDetails extends Activity {
	private TextView title_name, tv_event_title, tv_sender, tv_inform_time,
			tv_event_details;
	private LinearLayout ll_back;
	/**
	 * code, message and info hold the top-level fields of the last parsed response, but only info
	 * is read again.
	 */
	private String Message_PropertyDetail_message_URL, code, message, info;
	private String sethtmlStr, cMessageContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.info_property_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_titlebar_back);

		title_name = (TextView) findViewById(R.id.page_name);
		title_name.setText("社区信息");
		// initView has to run before the extras are shown below, because it binds the views they
		// are written into.
		initView();

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle bundle = getIntent().getExtras();
		// The id is stored in AppConstant first because the URL's last segment reads it back from
		// there, giving a path such as
		// /tel/<user>/community/<communityId>/house/<houseId>/cMessage/<messageId>.
		AppConstant.Property_cMessageId = bundle.getString("property_cMessageId");
		tv_event_title.setText(bundle.getString("property_Title"));
		// The list hands the community's name; "物业" follows it, as on the home screen.
		tv_sender.setText(bundle.getString("property_Sender")
				+ "物业");
		tv_inform_time.setText(bundle.getString("property_Time"));
		// 拼接URL
		Message_PropertyDetail_message_URL = "http://"
				+ AppConstant.User_Select_Community_IP
				+ "/Village/BelranixAppService/tel/"
				+ AppConstant.getUsername()
				+ "/community/"
				+ AppConstant.User_Select_Community_ID
				+ "/house/"
				+ AppConstant.User_Select_House_ID
				+ "/cMessage/"
				+ AppConstant.Property_cMessageId;	
		// The URL is already built on the main thread, so this thread only creates the call and
		// queues it; enqueue runs the request on OkHttp's own threads.
		new Thread() {
			public void run() {
				get_Cloud_Json();
			};
		}.start();

	}

	private void initView() {
		tv_event_title = (TextView) findViewById(R.id.tv_event_title);
		tv_sender = (TextView) findViewById(R.id.tv_sender);
		tv_inform_time = (TextView) findViewById(R.id.tv_inform_time);
		tv_event_details = (TextView) findViewById(R.id.tv_event_details);
	}
	private void get_Cloud_Json() {
//发送http get请求
			// 创建OkHttpClient对象。
			OkHttpClient mOkHttpClient = new OkHttpClient();
			// 创建一个Request
			final Request request = new Request.Builder().url(Message_PropertyDetail_message_URL).build();
			Log.i("get_Cloud_Json", "创建一个Request");
			// new call
			Call call = mOkHttpClient.newCall(request);
			Log.i("get_Cloud_Json", "向服务器发送出去了");
			// 请求加入调度
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
				}

				@Override
				public void onResponse(Response response) throws IOException {
					// string() reads the whole body, and the regex alternation removes every
					// carriage return and line feed before parsing.
					String htmlStr = response.body().string();
					sethtmlStr = htmlStr.replaceAll("\r|\n", "");
					try {
						// A malformed body or a missing key throws JSONException, which is only
						// printed here, so the details view is not updated.
						parser_Cloud_Json(sethtmlStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
	}
	//解析JSON
	public void parser_Cloud_Json(String jsonString) throws JSONException {
		JSONObject jsonobject = new JSONObject(jsonString);
		code = jsonobject.getString("code");
		message = jsonobject.getString("message");
		info = jsonobject.getString("info");
		// info is read as a string holding nested JSON, so it is parsed a second time to reach
		// cMessageContent.
		JSONObject infoObject = new JSONObject(info);
		// The content goes into shared AppConstant and is not passed along; AnotherTask reads it
		// back from there.
		AppConstant.Property_cMessageContent = infoObject.getString("cMessageContent");	
		
		
		new Thread() {
			public void run() {
				
				new AnotherTask().execute("JSON");
			    
			};
			}.start();
	}
	
	/**
	 * doInBackground only returns its first argument, and onPostExecute ignores that result and
	 * sets the details text from AppConstant.Property_cMessageContent instead.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String>{
        
		@Override
        protected void onPostExecute(String result) {
        	tv_event_details.setText(AppConstant.Property_cMessageContent);
        }

		@Override
		protected String doInBackground(String... arg0) {
			return arg0[0];
		}
}
}
