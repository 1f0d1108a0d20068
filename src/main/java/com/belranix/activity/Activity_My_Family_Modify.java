/*
 * Edits a family member's name and phone number and saves them to the community server. The fields
 * start with AppConstant.User_Modify_Family_Name and _Phone. Tapping modify builds the member URL
 * from the selected community IP, the username and the community, house and family ids, then runs
 * postJson on a new thread. postJson sends a PUT with a JSON body, and on a successful HTTP status
 * parser_Cloud_Json stores the reply's code and message. AnotherTask then shows the message and
 * closes the screen only when it equals 更新成功.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.contant.AppConstant;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_My_Family_Modify extends Activity{

	private LinearLayout ll_back;
	private TextView page_name;
	private Button bt_modify, bt_modify_login;
	private EditText et_modify_username, et_modify_phnum,et_validation_username, et_validation_phnum;
	private String modify_User_URL,Info,Message,Code,House_Url,sethtmlStr;
	private JSONObject family_modify_message;
	/**
	 * Content type of the PUT body sent by postJson.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mine_modify_family);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back );
		initView();
	}
	
	private void initView() {
		page_name = (TextView)findViewById(R.id.page_name);
		page_name.setText("修改");
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_modify_username = (EditText)findViewById(R.id.et_modify_username);
		et_modify_username.setText(AppConstant.User_Modify_Family_Name);
		et_modify_phnum = (EditText)findViewById(R.id.et_modify_phnum);
		et_modify_phnum.setText(AppConstant.User_Modify_Family_Phone);
		bt_modify = (Button)findViewById(R.id.bt_modify);
		bt_modify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modify_User_URL = "http://"+AppConstant.User_Select_Community_IP+
						"/Village/BelranixAppService/tel/"+AppConstant.getUsername()+"/community/"+
						AppConstant.User_Select_Community_ID+"/house/"+AppConstant.User_Select_House_ID+
						"/family/"+AppConstant.User_Modify_Family_ID;
		        // execute() in postJson blocks until the reply arrives, and Android forbids
		        // network calls on the main thread, so the request runs on its own thread.
		        new Thread(){
					public void run() {
						postJson();
					};
				}.start();
				
			}
		});
		
	}
	
	private void postJson(){
		OkHttpClient client = new OkHttpClient();
		family_modify_message = new JSONObject();
		try {
			family_modify_message.put("name", et_modify_username.getText());
			family_modify_message.put("aTel", et_modify_phnum.getText());
			family_modify_message.put("password", "123456");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// String.valueOf turns the JSONObject into its JSON text for the request body.
		RequestBody body = RequestBody.create(JSON, String.valueOf(family_modify_message));
		Request request = new Request.Builder()
        .url(modify_User_URL)
        .put(body)
        .build();
		 try {
		        Response response = client.newCall(request).execute();
		        // Carriage returns and line feeds are stripped so the reply is a single line
		        // before parsing.
		        sethtmlStr = response.body().string().replaceAll("\r|\n","");
		        // Only 2xx replies are parsed; other statuses and IOExceptions only print a stack
		        // trace, so the user sees no toast.
		        if(response.isSuccessful()){
		        	try {
						parser_Cloud_Json(sethtmlStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
		     }

		 } catch (IOException e) {
		        e.printStackTrace();
		 }
	}

	/**
	 * getString throws JSONException when "code" or "message" is missing; postJson catches it, and
	 * no toast is shown.
	 */
	public void parser_Cloud_Json(String jsonstring) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonstring);
		Code = jsonObject.getString("code");
		Message = jsonObject.getString("message");
		
		new Thread() {
			public void run() {
				new AnotherTask().execute("JSON");
			}
		}.start();
	}
	
	/**
	 * doInBackground just passes its argument through; the work is in onPostExecute, which toasts
	 * Message and finishes on an exact match with the success text.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT)
					.show();
			if(Message.equals("更新成功")) {
				finish();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			return params[0];
		}

	}
}
