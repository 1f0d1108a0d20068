/*
 * Lists a community's repair types and submits a new repair of the tapped type. onCreate builds
 * the repair-type URL from the selected community and user, then fetches it asynchronously.
 * parser_Cloud_Json fills addRepairTypeList, and AnotherTask then binds an adapter that reads that
 * list. A tap stores the type name in AppConstant, marks the row's icon and posts the repair from
 * a worker thread. post_parser_Cloud_Json then either stores the new repair id and closes on code
 * 10002, or toasts the server message and closes on 10004. Response fields such as Code, Message
 * and Info are shared by both flows.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.About;
import com.belranix.data.userhouse.Community;
import com.belranix.data.userhouse.Communitys;
import com.belranix.data.userhouse.Houses;
import com.belranix.data.userhouse.data.repair.AddRepairType;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Dialog_Add_Repairs_Type extends Activity implements OnClickListener {
	private RelativeLayout rl_cancel;
	private ListView lv_add_repairs_type;
	private String Url_community_IP;
	private Communitys communityslist;
	private Community communitylist;
	private Houses houseslist;
	private String sethtmlStr;
	private AddRepairType addRepairType;
	private String Code;
	private String Message;
	private String Info;
	private String holderhousename;
	/**
	 * Filled only by parser_Cloud_Json; the adapter and the click handler both index it by list
	 * position.
	 */
	private ArrayList<AddRepairType> addRepairTypeList;
	private String add_repairs_Url;
	private String submit_repairs_Url;
	/**
	 * Gains one row icon per getView call, in call order; the click handler picks the entry at the
	 * tapped position.
	 */
	private ArrayList<ImageView> Imagelist;
	private Repairs_TypeAdapter repairs_TypeAdapter;
	private ViewHolder holder;

	/**
	 * Content type for the JSON body sent by postJson.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private String postsethtmlStr;
	private JSONObject repair_Type_JS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_add_repairs_type);
		initView();
		// Stretches the window to full width and height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Built before the fetch thread starts, because get_Cloud_Json reads this field; the path
		// ends in /tel/<user>/community/<community id>/repairType.
		add_repairs_Url = "http://" + AppConstant.User_Select_Community_IP + "/Village/BelranixAppService/tel/"
				+ AppConstant.getUsername() + "/community/" + AppConstant.User_Select_Community_ID + "/repairType";
		// Both lists are created before the fetch, so the parser and adapter never see them null.
		Imagelist = new ArrayList<ImageView>();
		addRepairTypeList = new ArrayList<AddRepairType>();
		new Thread() {
			public void run() {
				get_Cloud_Json();
			}
		}.start();
	}

	private void initView() {
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
		rl_cancel.setOnClickListener(this);
		lv_add_repairs_type = (ListView) findViewById(R.id.lv_add_repairs_type);
		lv_add_repairs_type.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is kept in global AppConstant fields, which postJson then reads to
				// build the request body.
				AppConstant.Repair_TypeName = addRepairTypeList.get(position).getRepairTypeName();
				AppConstant.Repair_DataType = 0;
				submit_repairs_Url = "http://" + AppConstant.User_Select_Community_IP + "/Village/BelranixAppService/tel/"
						+ AppConstant.getUsername() + "/community/" + AppConstant.User_Select_Community_ID + "/house/"
						+ AppConstant.User_Select_House_ID + "/repair";
				// Switches the tapped row's icon to the selected image before the submission
				// starts.
				Imagelist.get(position).setImageResource(R.drawable.p_key_btn_options_selected);
				// postJson uses a blocking execute call, so it is run off the main thread.
				new Thread() {
					@Override
					public void run() {
						postJson();
					}
				}.start();
			}
		});
	}

	private void postJson() {
		OkHttpClient client = new OkHttpClient();
		repair_Type_JS = new JSONObject();
		try {
			// The body sent is, e.g., {"repairId":-1,"repairTypeName":<tapped
			// name>,"dataType":0,"data":""}; a JSONException while building it is only printed.
			repair_Type_JS.put("repairId", -1);
			repair_Type_JS.put("repairTypeName", AppConstant.Repair_TypeName);
			repair_Type_JS.put("dataType", AppConstant.Repair_DataType);
			repair_Type_JS.put("data", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(JSON, String.valueOf(repair_Type_JS));
		Request request = new Request.Builder().url(submit_repairs_Url).post(body).build();
		try {
			Response response = client.newCall(request).execute();
			// Line breaks are removed from the reply before parsing, and it is parsed only for a
			// successful HTTP status.
			postsethtmlStr = response.body().string().replaceAll("\r|\n", "");
			if (response.isSuccessful()) {
				post_parser_Cloud_Json(postsethtmlStr);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void post_parser_Cloud_Json(String responsedata) {
		try {
			JSONObject json = new JSONObject(responsedata);
			Code = json.getString("code");
			Message = json.getString("message");
			// Code 10002 carries info.repairId, which is stored in AppConstant with a "1"
			// completion flag before finishing. Any code other than 10002 or 10004 leaves the
			// screen open.
			if (Code.equals("10002")) {
				Info = json.getString("info");
				JSONObject infoJson = new JSONObject(Info);
				String repairId = infoJson.getString("repairId");
				AppConstant.New_Repair_ID = repairId;
				AppConstant.Repair_submit_Complete = "1";
				finish();
			} else if (Code.equals("10004")) {
				// The message toast is shown by BackTask's onPostExecute, and the activity
				// finishes right after the task is started.
				new Thread() {
					public void run() {
						new BackTask().execute("JSON");
						finish();
					}
				}.start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cancel:
			finish();
			break;
		}
	}

	/**
	 * Sends the GET with enqueue, so OkHttp delivers the reply to the callback on its own thread.
	 * Failures are ignored and the list stays empty.
	 */
	private void get_Cloud_Json() {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(add_repairs_Url).build(); // 创建一个Request
		Log.i("get_Cloud_Json", "创建一个Request");
		Call call = client.newCall(request);
		Log.i("get_Cloud_Json", "向服务器发送出去了");
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Request arg0, IOException arg1) {
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String htmlStr = response.body().string(); // 获得返回的结果
				// Strips line breaks before handing the text to the parser; a JSONException there
				// is printed and no list is shown.
				sethtmlStr = htmlStr.replaceAll("\r|\n", "");
				try {
					parser_Cloud_Json(sethtmlStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void parser_Cloud_Json(String responsedata) throws JSONException {
		JSONObject json = new JSONObject(responsedata);
		Code = json.getString("code");
		Message = json.getString("message");
		// getString returns the info value as text, which is parsed again to reach the repairType
		// array.
		Info = json.getString("info");
		JSONObject infoJson = new JSONObject(Info);
		JSONArray array = infoJson.getJSONArray("repairType");
		addRepairType = new AddRepairType();
		// Records the number of repair types in About.Size.
		About.Size = array.length();
		// Appends one AddRepairType per array entry, in server order; each call adds to whatever
		// the list already holds.
		for (int i = 0; i < array.length(); i++) {
			JSONObject itemObj = (JSONObject) array.get(i);
			addRepairType = new AddRepairType();
			addRepairType.setRepairTypeName(itemObj.getString("repairTypeName"));
			addRepairType.setRepairTypeId(itemObj.getString("repairTypeId"));
			addRepairTypeList.add(addRepairType);
		}
		// The adapter is created in AnotherTask's onPostExecute, so the ListView is not touched
		// from the OkHttp callback thread.
		new Thread() {
			public void run() {
				new AnotherTask().execute("JSON");
			}
		}.start();
	}

	/**
	 * Reads addRepairTypeList live, so its count follows the list; getItem and getItemId both
	 * return the position itself.
	 */
	public class Repairs_TypeAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private Repairs_TypeAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return addRepairTypeList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// New rows are inflated and their views cached in a ViewHolder tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.activity_dialog_add_repairs_type_item, null);
				holder.iv_select_type = (ImageView) convertView.findViewById(R.id.iv_select_type);
				holder.tv_repairs_type_text = (TextView) convertView.findViewById(R.id.tv_repairs_type_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Imagelist.add(holder.iv_select_type);
			holderhousename = addRepairTypeList.get(position).getRepairTypeName();
			holder.tv_repairs_type_text.setText(holderhousename);
			// Every bound row starts with the unselected icon, so a recycled row does not keep an
			// earlier selected image.
			holder.iv_select_type.setImageResource(R.drawable.p_key_btn_options_normal);
			return convertView;
		}

	}

	static class ViewHolder {
		TextView tv_repairs_type_text;
		ImageView iv_select_type;
	}

	/**
	 * doInBackground just passes its argument through; the task is used only for its
	 * onPostExecute.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			repairs_TypeAdapter = new Repairs_TypeAdapter(getApplicationContext());
			lv_add_repairs_type.setAdapter(repairs_TypeAdapter);
			repairs_TypeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same pass-through pattern, used to show the server message in a toast.
	 */
	private class BackTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
		}
	};
}
