/*
 * Lets the user request a door QR code of type 1 or type 2 and posts the request to
 * AppConstant.requestUrlString through AQuery. Type 1 uses the time picker as a duration from now,
 * capped at AppConstant.validhour hours. Type 2 uses the date picker for an expiry day, capped at
 * Activity_Main_Fragment.lmtdate. The radio listener, submit_addqc and the server callback all
 * share qc_type. On a code of 0, a type 1 code's content is stored in AppConstant and
 * Activity_QcDeTail is opened, then this screen finishes.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belranix.contant.AppConstant;
import com.belranix.fragment.Activity_Main_Fragment;
import com.belranix.util.GsonUtil;
import com.belranix.util.LogUtils;
import com.dalvavio.intercom.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_RequestQc_Add extends Activity {
	/**
	 * Used for log tags and also stored in AppConstant as the activity name on resume.
	 */
	private String TAG = "Activity_RequestQc_Add";
	private Button submit;
	private RadioGroup radioGroup;
	private RadioButton radioButtonType1;
	private RadioButton radioButtonType2;
	/**
	 * Holds "1" or "2". It starts as "1" to match the initial picker state set in onCreateView.
	 */
	private String qc_type = "1"; // 二维码类型
	private String vailddate = "";
	private DatePicker datePicker;
	private TimePicker timePicker;
	
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated without a parent and then set as the content.
		setContentView(onCreateView(getLayoutInflater(), null, savedInstanceState));

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_request_qc_add, container, false);


		datePicker = (DatePicker) view.findViewById(R.id.datePicker_add_qc);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker_add_qc);
		timePicker.setIs24HourView(true);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		radioButtonType1 = (RadioButton) view.findViewById(R.id.radioButton_qc_type1);
		radioButtonType2 = (RadioButton) view.findViewById(R.id.radioButton_qc_type2);

		// 1 只能在当天使用,此时显示时间
		timePicker.setVisibility(View.VISIBLE);
		// The initial state mirrors the type 1 branch: the duration starts at the maximum from
		// AppConstant.validhour with 0 minutes. A non-numeric validhour makes parseInt throw.
		timePicker.setCurrentHour(Integer.parseInt(AppConstant.validhour));
		timePicker.setCurrentMinute(0);
		datePicker.setVisibility(View.GONE);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radioButtonType1.getId()) {
					// 1 只能在当天使用,此时显示时间
					timePicker.setVisibility(View.VISIBLE);
					timePicker.setCurrentHour(Integer.parseInt(AppConstant.validhour));
					timePicker.setCurrentMinute(0);
					datePicker.setVisibility(View.GONE);
					qc_type = "1";
				} else if (checkedId == radioButtonType2.getId()) {
					// 2 显示日期
					timePicker.setVisibility(View.GONE);
					datePicker.setVisibility(View.VISIBLE);
					qc_type = "2";
				}
			}
		});

		submit = (Button) view.findViewById(R.id.btn_addkey_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try {
					submit_addqc();
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});
		aq = new AQuery(this);
	
		setTitle("申请二维码");
		return view;
	}

	private void submit_addqc() throws ParseException {
		// For type 1, the picked hour and minute are a duration in minutes. For example, 2:30
		// gives 150; with validhour 3 the limit is 180, so 150 passes and 3:01 (181) is refused.
		if (qc_type.equals("1")) {
			// 只能在当天使用,判断时间差
			int nowmn = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
			// 时间差最长为validhour小时
			if (nowmn > Integer.valueOf(AppConstant.validhour) * 60) {
				Toast.makeText(getApplicationContext(), "有效时长设置错误，最大设置为" + AppConstant.validhour + "时", Toast.LENGTH_SHORT).show();
				return;
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar now = Calendar.getInstance();
			// The expiry is the current time plus that duration, so it can fall on the next day.
			now.add(Calendar.MINUTE, nowmn);
			vailddate = sdf.format(now.getTime());

		}

		if (qc_type.equals("2")) {
			int year = datePicker.getYear();
			int month = datePicker.getMonth() + 1;
			String str_month = "";
			// The picker's month is zero-based, hence the +1, and it is padded to two digits. The
			// day is not padded, but the parse still reads a one-digit day.
			if (month < 10) {
				str_month = "0" + month;
			}
			else
				str_month = String.valueOf(month); 
			
			int day = datePicker.getDayOfMonth();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date sdate = sdf.parse(year + "-" + str_month + "-" + day + " 00:00:00");
			Date ldate = sdf.parse(Activity_Main_Fragment.lmtdate);
			// A chosen day whose midnight is later than lmtdate is refused, while a day equal to
			// it is allowed. A malformed lmtdate throws ParseException, which onClick only prints.
			if (sdate.getTime() > ldate.getTime()) {
				Toast.makeText(getApplicationContext(), "有效时长设置错误，最大设置为" + Activity_Main_Fragment.lmtdate, Toast.LENGTH_SHORT).show();
				return;
			}
			vailddate = sdf.format(sdate);
		}
        LogUtils.LOGE(TAG,"submit_addqc vailddate="+vailddate);
        //post提交
        JSONObject metadata = new JSONObject();
        /**
		 * 生成二维码
		 * method : AddQc
		 * data : 
		 * {"phone":...,"key_bluetooth":...,"qctype":...,"validdate":"yyyy-MM-dd HH:mm:ss"}
		 */
		metadata = new JSONObject();
		try {
			metadata.put("method", "AddQc");
			metadata.put("dateTime", "000");
			// The data value is JSON text built by string concatenation and sent as a string, not
			// as a nested object.
			metadata.put("data", "{\"phone\":\"" + AppConstant.OwnerPhone + "\",\"key_bluetooth\":\"" + Activity_Main_Fragment.key_bluetooth + "\",\"qctype\":\"" + qc_type + "\",\"validdate\":\"" + vailddate + "\"}");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils.LOGE(TAG, "request param="+GsonUtil.toJsonNoEncode(metadata));
		aq.post(AppConstant.requestUrlString, metadata, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				try {
					// A null json, as from a failed request, shows the login error text. A
					// response without a code key throws JSONException, which is printed.
					if(json!=null && json.get("code")!=null)
					{
						
						LogUtils.LOGE(TAG, "response data="+json.toString());
						//-1 提示数据返回的message信息
						if(json.get("code").toString().equals("-1"))
						{
							Toast.makeText(getApplicationContext(), json.get("message").toString(), Toast.LENGTH_SHORT).show();
						}
						//code=0 ，二维码申请成功
						if(json.get("code").toString().equals("0"))
						{
							
							JSONObject jsonData = new JSONObject(json.getString("data"));
							//开始时间，结束时间
							Date cdate = new Date(jsonData.getString("createTime"));
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String s_time = sdf.format(cdate);
							Date vdate = new Date(jsonData.getString("validDate"));
							String e_time = sdf.format(vdate);
							LogUtils.LOGE(TAG, "添加sql语句insert sql=");
							//当天使用的二维码，跳转到二维码显示
							if(qc_type.equals("1"))
							{
								//显示二维码
								AppConstant.DoorQrInfo= jsonData.getString("qcContent");
								Intent intent = new Intent(getApplicationContext(), Activity_QcDeTail.class);
								startActivity(intent);
							}
							 // Both types end here with a success toast and finish. Any code other
							 // than 0 or -1 leaves the screen open with no message.
							 Toast.makeText(getApplicationContext(), "钥匙申请成功", Toast.LENGTH_SHORT).show();
							finish();
						}
						
						
					}
					else
						Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Records this screen as the current one each time it comes to the foreground.
		AppConstant.Activity_Name = TAG;

	}
}
