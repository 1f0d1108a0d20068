/*
 * Property notice detail screen. initView shows the title, sender, time and content cached in
 * AppConstant straight away. onCreate then builds a GET URL from the selected community's IP, the
 * username, and the community, house and message IDs, and fetches it with OkHttp. The reply's info
 * object supplies cMessageContent, which overwrites the cached content, and AnotherTask reapplies
 * all four cached values to the views from the main thread. Only the content comes from the
 * server; a failed request leaves the cached text in place.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class Activity_Message_Activities extends Activity {
	private TextView tv_main_event_title;
	private TextView tv_main_event_details;
	private TextView tv_main_sender;
	private TextView tv_main_inform_time;
	private TextView page_name;
	private LinearLayout ll_back;
	private String Code;
	private String Info;
	private String Message;
	private String Message_PropertyDetail_message_URL;
	private String sethtmlStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main_info_property_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,           
				R.layout.activity_titlebar_back);
		initView();
		// Built after initView from values that must already be set in AppConstant. After the IP,
		// the path carries the username, community ID, house ID and message ID, each behind its
		// own tel, community, house or cMessage segment.
		Message_PropertyDetail_message_URL = "http://"+AppConstant.User_Select_Community_IP+"/Village/BelranixAppService/tel/"+AppConstant.getUsername()+"/community/"+AppConstant.User_Select_Community_ID
				+"/house/"+AppConstant.User_Select_House_ID +"/cMessage/"+AppConstant.Main_Property_cMessageId;
		new Thread() {
			public void run() {
				get_Cloud_Json();
			}
		}.start();
		
	}

	private void initView() {
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("物业信息");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity_Message_Activities.this.finish();
			}
		});

		tv_main_event_title = (TextView)findViewById(R.id.tv_main_event_title);
		tv_main_sender = (TextView)findViewById(R.id.tv_main_sender);
		tv_main_inform_time = (TextView)findViewById(R.id.tv_main_inform_time);
		tv_main_event_details = (TextView)findViewById(R.id.tv_main_event_details);
		
		tv_main_event_details.setText(AppConstant.Main_Property_cMessageContent);
		tv_main_event_title.setText(AppConstant.Main_Property_Title);
		tv_main_inform_time.setText(AppConstant.Main_Property_Time);
		tv_main_sender.setText(AppConstant.Main_Property_Sender);
		
	}
	
		/**
		 * enqueue returns at once; OkHttp runs the call on its own thread and then invokes one of
		 * the callbacks below.
		 */
		private void get_Cloud_Json() {
			OkHttpClient okHttpClient = new OkHttpClient();
			Request request = new Request.Builder().url(Message_PropertyDetail_message_URL)
					.build();
			Log.i("get_Cloud_Json", "创建一个Request");
			final Call call = okHttpClient.newCall(request);
			Log.i("get_Cloud_Json", "向服务器发送出去了");
			call.enqueue(new Callback() {
				
				@Override
				public void onResponse(Response response) throws IOException {
					// The body is read whatever the HTTP status. Line breaks are removed before
					// parsing, and a parse failure is only printed.
					String htmlStr = response.body().string();
					sethtmlStr = htmlStr.replaceAll("\r|\n", "");
					try {
						parser_Cloud_Json(sethtmlStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// On failure nothing changes, so the screen keeps the cached values from initView.
				@Override
				public void onFailure(Request request, IOException e) {
				}
			});
		}
		/**
		 * code and message are stored but not shown. info is itself a JSON string whose
		 * cMessageContent replaces the cached content.
		 */
		public void parser_Cloud_Json(String str) throws JSONException {
			JSONObject jsonObject = new JSONObject(str);
			Code = jsonObject.getString("code");
			Message = jsonObject.getString("message");

			Info = jsonObject.getString("info");
			JSONObject json = new JSONObject(Info);
			AppConstant.Main_Property_cMessageContent = json.getString("cMessageContent");
			
			new Thread() {
				public void run() {
					new AnotherTask().execute("JSON");
				}
			}.start();
		}
		/**
		 * Echo task whose only job is to let onPostExecute update the views on the main thread.
		 * Title, sender and time are the same cached values set in initView.
		 */
		private class AnotherTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPostExecute(String result) {
				tv_main_event_title.setText(AppConstant.Main_Property_Title);
				tv_main_sender.setText(AppConstant.Main_Property_Sender);
				tv_main_inform_time.setText(AppConstant.Main_Property_Time);
				tv_main_event_details.setText(AppConstant.Main_Property_cMessageContent);
			}

			@Override
			protected String doInBackground(String... params) {
				return params[0];
			}

		}
}
