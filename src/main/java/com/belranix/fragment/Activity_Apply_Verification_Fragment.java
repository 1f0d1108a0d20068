/*
 * Collects a visitor's name, phone number, visit time and honorific, then posts them with a random
 * numeric code to the community server's apply/SMS endpoint. A tap on the get-key button checks
 * the three fields and the phone pattern, then runs postMessage on a new thread. A successful
 * response is parsed into Code and Message. AnotherTask's onPostExecute then shows the message,
 * disables the button and attaches the watcher, so any later edit to the name, phone or time
 * re-enables the button.
 */
package com.belranix.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.activity.Activity_Dialog_DataPicker_Visit_Time;
import com.belranix.contant.AppConstant;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Apply_Verification_Fragment extends Fragment implements View.OnClickListener {
	
	private ImageView iv_man;
	private ImageView iv_woman;
	private LinearLayout ll_visit_time;
    private TextView tv_visit_time;
	
	private Button bt_get_key;
	private EditText et_validation_username;	//访客姓名
	private EditText et_validation_phnum;	//访客手机号码
    private String Time;
    
	private String get = "1";
    /**
     * Content type for the request body in postMessage. The utf-8 charset covers the Chinese
     * honorific and any Chinese name in the JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");  
    private String sethtmlStr;
  	private String Code;
  	private String Message;
  	private String name;
  	private String tel;
  	private String randomCodeKey;

	/**
	 * REQUEST_CODE 1 ties the picker launched from ll_visit_time to onActivityResult, and
	 * RESULT_CODE is the only result code that updates the time.
	 */
	final int RESULT_CODE = 101;
	final int REQUEST_CODE = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	  
		  View view = inflater.inflate(R.layout.apply_verification_code_fm, container, false);
		  
			//防止接著输入
		  bt_get_key = (Button) view.findViewById(R.id.bt_get_key);
		  bt_get_key.setOnClickListener(this);
		  
		  ll_visit_time       = (LinearLayout) view.findViewById(R.id.ll_visit_time);
		  ll_visit_time.setOnClickListener(this);
		  
		  iv_man              = (ImageView) view.findViewById(R.id.iv_man);   
		  iv_man.setOnClickListener(this);
		  
		  iv_woman            = (ImageView) view.findViewById(R.id.iv_woman);
		  iv_woman.setOnClickListener(this);
		  
		  et_validation_username  = (EditText) view.findViewById(R.id.et_validation_username);	//访客名字
		  et_validation_phnum     = (EditText) view.findViewById(R.id.et_validation_phnum);	//访客手机号码
		  tv_visit_time           = (TextView) view.findViewById(R.id.tv_visit_time);        //到访时间选择
		  return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);	//requestCode 请求码  resultCode 返回码
	     if(requestCode == REQUEST_CODE)
	     {
	    	 // Only result code 101 copies the picked time. Any other code, such as a cancel,
	    	 // leaves tv_visit_time as it was.
	    	 if(resultCode == RESULT_CODE)
	    	 {
				String time = data.getStringExtra("Time");
				tv_visit_time.setText(time);
	    		 
	    	 }
	     }
	     
	     super.onActivityResult(requestCode, resultCode, data );
	}

    
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ll_visit_time :
			Intent intent = new Intent(getActivity().getApplicationContext(), Activity_Dialog_DataPicker_Visit_Time.class);
			startActivityForResult(intent, REQUEST_CODE);
			break;


		case R.id.iv_man :
			
			iv_woman.setBackgroundResource(R.drawable.p_key_btn_options_normal);
			iv_man.setBackgroundResource(R.drawable.p_key_btn_options_selected);
			AppConstant.MrOrMs = "先生";
			break;
			
		case R.id.iv_woman:
			
			iv_man.setBackgroundResource(R.drawable.p_key_btn_options_normal);
			iv_woman.setBackgroundResource(R.drawable.p_key_btn_options_selected);
			AppConstant.MrOrMs = "女士";
			break;
			
		case R.id.bt_get_key:
			
			// Fields are checked in the order name, phone, time, so only the first empty one is
			// reported. These checks do not trim, so a name of only spaces passes.
			if(et_validation_username.getText().toString().isEmpty())
			{
				Toast.makeText(getActivity().getApplicationContext(), "请输入使用者姓名", Toast.LENGTH_SHORT).show();
			}
			else if(et_validation_phnum.getText().toString().isEmpty())
			{
				Toast.makeText(getActivity().getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}
			
			else if(tv_visit_time.getText().toString().isEmpty())
			{
				Toast.makeText(getActivity().getApplicationContext(), "请选择到访时间", Toast.LENGTH_SHORT).show();
			}			
			else
			{
				String tel_validation     = et_validation_phnum.getText().toString();
				// matches() needs the whole input to fit: a 1, one character from the bracket set,
				// then exactly nine digits. For example, 13812345678 passes, while 1381234567,
				// with one digit too few, fails.
				Pattern pattern = Pattern.compile("1[3|4|5|7|8]\\d{9}$");  
			    Matcher matcher = pattern.matcher(tel_validation);
				if(matcher.matches())
				{
					// The HTTP call in postMessage blocks until the server answers, so it runs on
					// a new thread rather than inside the click handler.
					new Thread()
					{
						public void run()
						{
						
							postMessage();
						}
					}.start();
				}
				else
				{
					Toast.makeText(getActivity().getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		
	}

		//提交数据给云端生成软件钥匙
	private void postMessage() {
		JSONObject object = new JSONObject();
		// nextInt(999999) returns 0 to 999998, so the code ranges from 100000 to 1099998. For
		// example, 0 gives 100000 and 999998 gives 1099998.
		randomCodeKey = (new SecureRandom().nextInt(999999) + 100000) + "";
		// The code is written to AppConstant before the request is sent, so it changes on every
		// submit even when the request later fails.
		AppConstant.randomCodeKey = randomCodeKey;
			
			name = et_validation_username.getText().toString();
			tel  = et_validation_phnum.getText().toString();
			Time = tv_visit_time.getText().toString();
			// The honorific from iv_man or iv_woman is appended to the name, so Li with the first
			// button gives Li先生. The value is whatever MrOrMs last held, which the QR fragment can
			// also set.
			String visitorName = name + AppConstant.MrOrMs;
		try {
			    object.put("securityCode", randomCodeKey);
			    object.put("visitor", visitorName);
			    object.put("visitTel", tel);
			    object.put("visitTime", Time);
			    // The house id comes from the shared AppConstant selection, not from this form.
			    object.put("house", AppConstant.User_Select_House_ID);

			    System.out.println("Gson返回结果 Activity_Apply_Verification_Fragment--name:--" + visitorName + "--tel:--" + tel + "--Time:--" + Time);
				System.out.println("Gson返回结果 Activity_Apply_Verification_Fragment----AppConstant.User_Select_House_ID:--" + AppConstant.User_Select_House_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		OkHttpClient client = new OkHttpClient();  
		RequestBody requestBody = RequestBody.create(JSON, String.valueOf(object));  
		
		System.out.println("Gson返回结果 发送出去Json数据--requestBody--" + requestBody.toString());

		// The URL combines the selected community's IP and id with the owner's phone, all read
		// from AppConstant when the request is sent.
		String ApplyKeyUrl = "http://" + AppConstant.User_Select_Community_IP + "/Village/BelranixAppService/tel/" + AppConstant.OwnerPhone + "/community/" + AppConstant.User_Select_Community_ID + "/apply/SMS";
		System.out.println("Gson返回结果 ApplyKeyUrl:--" + ApplyKeyUrl);
		
		Request request = new Request.Builder().url(ApplyKeyUrl).post(requestBody).build();  
		try  
		{  
			Response response = client.newCall(request).execute();     
			String responseStr = response.body().string();
			System.out.println("Gson返回结果--houseName--" + responseStr);
			
			// A non-2xx response is read and printed but otherwise ignored, so no message is shown
			// and the button stays enabled.
			if(response.isSuccessful())
			{
				// 申请钥匙后book的json
				try {
					parser_Cloud_Json(responseStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}  
		 catch (IOException e) {  
			// A network failure only prints the stack trace, and the user sees no feedback.
			e.printStackTrace();  
		}  
	}

	/**
	 * Reads the code and message fields into the Code and Message fields. A missing field throws
	 * JSONException to postMessage before any task starts, so no toast follows that response.
	 */
	public void parser_Cloud_Json(String json) throws JSONException
	{
		JSONObject Order = new JSONObject(json);	
		
		Code     = Order.getString("code");
		Message  = Order.getString("message");
		
		new Thread()
		{
			public void run()
			{
				new AnotherTask().execute("JSON");
			}
		}.start();
		
	}
	
	private class  AnotherTask extends  AsyncTask< String, Void, String>
	{
		 //在主线程中执行
		@Override		
		protected void onPostExecute(String result)
		{
				// Only the exact server text 已经发送 counts as sent. getActivity() is checked because
				// the fragment may have been detached while the request ran.
				if(Message.equals("已经发送") && getActivity() != null)
				{
					Toast.makeText(getActivity().getApplication(), Message, Toast.LENGTH_SHORT).show();
					et_validation_username.addTextChangedListener(watcher);
					et_validation_phnum.addTextChangedListener(watcher);
					tv_visit_time.addTextChangedListener(watcher);
					// Disabling the button stops a repeat request with unchanged data, and the
					// watchers added above undo this on the next edit.
					bt_get_key.setEnabled(false);
				}
		}
		
		//在线程执行
		@Override
		protected String doInBackground(String... params)
		{
			// The argument is passed through unchanged. The task does no work of its own and
			// exists only to reach onPostExecute.
			return params[0];
		}
		
	}
	
	private TextWatcher watcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Fires on any change to any of the three watched fields, so even a one-character edit
			// re-enables sending.
			bt_get_key.setEnabled(true);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	

	
}
