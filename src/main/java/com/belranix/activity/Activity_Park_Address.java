/*
 * Lists the community entries the cloud server returns for the user's chosen area as radio
 * buttons, and stores the entry the user taps in AppConstant before closing. onResume builds the
 * request URL from the user name and the selected province, city, county and town, and a
 * background thread hands it to an asynchronous OkHttp call. The reply has its line breaks removed
 * and is parsed on the UI thread into community_AddList. One RadioButton per entry goes into a
 * code-built RadioGroup, and each button's id is its index in that list. An AsyncTask then places
 * the group inside the layout's ll_park_address container.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.addhouse.Community_Add;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Park_Address extends Activity {

	private TextView tv_mine_park, tv_mine_house_address;
	private LinearLayout ll_mine_park, ll_mine_house_address;
	private LinearLayout linearlayout,ll_back;
	private RadioButton radioButton;
	private RelativeLayout  rl_cancel;
	/**
	 * Built in code rather than from the layout and reused for every reply: parser_Cloud_Json
	 * empties it before refilling it, and AnotherTask moves it into linearlayout.
	 */
	private RadioGroup group;
	private String[] result = null;
	private Intent mIntent;
	private Community_Add community_Add;
	private String currentSelected;
	/**
	 * Holds the parsed entries in server order; the check listener uses a button's id as the index
	 * into this list. It is created in onCreate, before onResume can start the request that fills
	 * it.
	 */
	private ArrayList<Community_Add> community_AddList = null;
	private TextView page_name;
	private String Cloud_Url,sethtmlStr,Code,Message,Info,Address;
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_dialog_park_address);
		initview();
		address();
		community_AddList=new ArrayList<Community_Add>();
		
	}

	private void initview() {
		
		group = new RadioGroup(this);
		
		mIntent = new Intent();
		mIntent.setClass(this, Activity_House_Address2.class);
		linearlayout = new LinearLayout(this);
		linearlayout = (LinearLayout) findViewById(R.id.ll_park_address);
		
		// Tapping the cancel area closes the dialog and changes no selection.
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_park_cancel);
		rl_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Activity_Park_Address.this.finish();
			}
		});
		
		

	}
	@Override
	protected void onResume() {
		super.onResume();
		//设置一个subpath信息。
		if (AppConstant.User_Select_Address=true) {
			// The path alternates keys and values, e.g. Macro_Cloud_Url +
			// "tel/<user>/province/<p>/city/<c>/county/<co>/town/<t>", using the five AppConstant
			// values as they stand when the screen resumes.
			Cloud_Url= AppConstant.Macro_Cloud_Url +"tel/"+ AppConstant.getUsername()+"/province/"+ AppConstant.User_Select_Province+"/city/"
					+ AppConstant.User_Select_City+"/county/"+ AppConstant.User_Select_County+"/town/"+ AppConstant.User_Select_Town;
			// A new thread starts on each resume; get_Cloud_Json only enqueues the call, so the
			// request itself runs on OkHttp's own threads.
			new Thread() {
				public void run() {
					get_Cloud_Json();
				}
			}.start();
		}
	}
	
	/**
	 * Sends a GET to Cloud_Url without blocking; the reply callback runs off the main thread, so
	 * parsing is posted back with runOnUiThread because it builds views.
	 */
	private void get_Cloud_Json() {
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(Cloud_Url).build();
			Log.i("get_Cloud_Json","创建一个Request");
            Call call =client.newCall(request);
            Log.i("get_Cloud_Json","向服务器发送出去了");
              Callback callback=new Callback() {
				
				@Override
				public void onResponse(Response response) throws IOException {
					String htmlStr = response.body().string();
					// Carriage returns and newlines are removed before parsing; the result is kept
					// in the sethtmlStr field, which the posted Runnable reads.
					sethtmlStr=htmlStr.replaceAll("\r|\n", "");					
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								parser_Cloud_Json(sethtmlStr);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
				
				@Override
				public void onFailure(Request request, IOException e) {
					
				}
			};
			call.enqueue(callback);
	}

	/**
	 * Expects {code, message, info}, where info holds an array of objects with communityName,
	 * communityId and communityIP strings. getString throws if code, message or info is missing,
	 * and that exception reaches the catch in get_Cloud_Json's Runnable.
	 */
	public void parser_Cloud_Json(String sethtmlStr) throws JSONException {	
		// clearCheck runs first so the listener receives -1 and ignores it; then the old buttons
		// are removed.
		group.clearCheck();
		group.removeAllViews();
		
		JSONObject parser = new JSONObject(sethtmlStr);
		Code = parser.getString("code");
		Message = parser.getString("message");
		// This message means the area has no entries: the flag is set to "2" and the activity is
		// asked to close. finish only schedules the close, so the parsing below still runs.
		if(Message.equals("暂无数据")){
			AppConstant.User_Select_Park_IS = "2";
			finish(); 
		}
		Info = parser.getString("info");
		// getString returns info as text, which is parsed again as an array.
		JSONArray jarr = new JSONArray(Info);
        result = new String[jarr.length()];
        community_AddList.clear();
        // For three entries that all parse, the buttons get ids 0, 1 and 2, which match their list
        // indexes.
        for (int i = 0; i < jarr.length(); i++) {
            community_Add = new Community_Add();
            
            try {
                JSONObject item = (JSONObject) jarr.get(i);
                community_Add.setCommunityName((String) item.get("communityName"));
                community_Add.setCommunityId((String) item.get("communityId"));
                community_Add.setCommunityIP((String) item.get("communityIP"));
                community_AddList.add(community_Add);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
    		if(community_AddList.size()>0){
    			radioButton = new RadioButton(this);
    			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
    					RadioGroup.LayoutParams.WRAP_CONTENT,
    					RadioGroup.LayoutParams.WRAP_CONTENT);
    			params.setMargins(40, 15, 15, 20);// 设置radioButton的位置
    			radioButton.setLayoutParams(params);
    			radioButton.setText(community_Add.getCommunityName());
    			// This is overwritten for each entry, so until the user picks one, AppConstant
    			// keeps the last entry's IP.
    			AppConstant.User_Select_Park_IP =community_Add.getCommunityIP();
    			radioButton.setTextSize(15);
    			radioButton.setButtonDrawable(android.R.color.transparent);
    			radioButton.setGravity(Gravity.CENTER);
    			radioButton.setPadding(40, 15, 15, 20);
    			radioButton.setId(i);
    			// The unchecked icon replaces the transparent button set above; the check listener
    			// swaps in the selected icon.
    			Drawable drawableLeft = getResources().getDrawable(R.drawable.p_my_btn_options_normal);
    			radioButton.setButtonDrawable(drawableLeft);
    			radioButton.setTextColor(getResources().getColorStateList(R.color.black));
    			group.addView(radioButton);
    			// The listener is set again on each pass and only the last one stays. It serves
    			// every button because it reads the list by checkedId.
    			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    				
    				@Override
    				public void onCheckedChanged(RadioGroup group, int checkedId) {
    					if (checkedId == -1) return; // clearCheck 重新加载时没有选中项
    					RadioButton rb = (RadioButton) group.findViewById(checkedId);
    					 currentSelected = rb.getText().toString();

    					rb.setSelected(true);
    					Drawable drawableLeft = getResources().getDrawable(R.drawable.p_login_btn_options_selected);
    					rb.setButtonDrawable(drawableLeft);
    					 
    					// The button text and the park name both come from the chosen entry's
    					// communityName; the id and IP come from the same list index.
    					AppConstant.User_Select_House_Name=currentSelected;
    					AppConstant.User_Select_Park_Name=community_AddList.get(checkedId).getCommunityName();
    					AppConstant.User_Select_Park_ID=community_AddList.get(checkedId).getCommunityId();
    					AppConstant.User_Select_Park_IP=community_AddList.get(checkedId).getCommunityIP();
    					// A choice closes the dialog at once, so the result is left only in
    					// AppConstant.
    					finish();
    					
    				}
    				
    			});
    			
    			// Started once per entry; each run of AnotherTask ends by putting the same group
    			// into linearlayout.
    			new Thread() {
    				public void run() {
    					new AnotherTask().execute("JSON");
    				}
    			}.start();
    		}
            
        }
	
	}
	
	
	/**
	 * doInBackground only returns its argument; the real work is in onPostExecute, which replaces
	 * the container's contents with the group.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return params[0];
		}

		// 执行结束调用
		@Override
		protected void onPostExecute(String result) {
			// Clearing first detaches the group from an earlier run, since addView refuses a view
			// that already has a parent.
			linearlayout.removeAllViews();
			linearlayout.removeAllViewsInLayout();
			linearlayout.addView(group);								
		}

	}
	
	private void address() {

	}
}
