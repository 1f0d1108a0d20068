/*
 * Collects a visitor name, an honorific and a visit time for a QR code, and opens
 * Activity_Apply_Qr_Code once both the name and the time are filled. The values go to the next
 * screen through static AppConstant fields, not intent extras. The picked time goes to
 * QR_Come_Time in onActivityResult, an image tap sets MrOrMs, and the create tap stores the
 * trimmed name in Qr_User_Name.
 */
package com.belranix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.activity.Activity_Apply_Qr_Code;
import com.belranix.activity.Activity_Dialog_DataPicker_QR_Time;
import com.belranix.contant.AppConstant;
import com.dalvavio.intercom.R;

public class Activity_Apply_Qr_Fragment extends Fragment implements View.OnClickListener{

	
	private ImageView iv_man;
	private ImageView iv_woman;
	private LinearLayout ll_visit_time;
    private TextView tv_visit_time;
	
	private Button bt_create_qc;
	private String Time;
	private EditText et_validation_username;
	private String validation_username;
    
	/**
	 * REQUEST_CODE 2 marks results from this fragment's time picker, and of those only result code
	 * 101 changes the shown time.
	 */
	final int RESULT_CODE = 101;
	final int REQUEST_CODE = 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		  View view = inflater.inflate(R.layout.apply_qr_code, container, false);  
		  
		  bt_create_qc = (Button) view.findViewById(R.id.bt_create_qc);
		  bt_create_qc.setOnClickListener(this);
		  
		  ll_visit_time = (LinearLayout) view.findViewById(R.id.ll_visit_time);
		  ll_visit_time.setOnClickListener(this);
		  iv_man        = (ImageView) view.findViewById(R.id.iv_man);   
		  iv_man.setOnClickListener(this);
		  iv_woman      = (ImageView) view.findViewById(R.id.iv_woman);
		  iv_woman.setOnClickListener(this);
		  
		  tv_visit_time = (TextView) view.findViewById(R.id.tv_visit_time);
		  et_validation_username = (EditText) view.findViewById(R.id.et_validation_username);	//访客名字
			
		  
		  return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);	//requestCode 请求码  resultCode 返回码
	     if(requestCode == REQUEST_CODE)
	     {
	    	 if(resultCode == RESULT_CODE)
	    	 {
				// The time is saved to AppConstant as well as shown, because
				// Activity_Apply_Qr_Code is started with no extras.
				String time = data.getStringExtra("Time");
				AppConstant.QR_Come_Time = time;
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
			Intent intent = new Intent(getActivity().getApplicationContext(), Activity_Dialog_DataPicker_QR_Time.class);
			startActivityForResult(intent, REQUEST_CODE);
			break;
			
		case R.id.iv_man :
			
			// The other option's background is reset first, so only one of the two looks selected.
			// MrOrMs is also written by the verification fragment, so the last tap on either
			// screen wins.
			iv_woman.setBackgroundResource(R.drawable.p_key_btn_options_normal);
			iv_man.setBackgroundResource(R.drawable.p_key_btn_options_selected);
			AppConstant.MrOrMs = "先生";
			break;
			
		case R.id.iv_woman:
			
			iv_man.setBackgroundResource(R.drawable.p_key_btn_options_normal);
			iv_woman.setBackgroundResource(R.drawable.p_key_btn_options_selected);
			AppConstant.MrOrMs = "女士";
			break;
			
		case R.id.bt_create_qc:
			validation_username = et_validation_username.getText().toString().trim();
			// The name is stored before the check, so an empty name is written to AppConstant even
			// when the toast is shown.
			AppConstant.Qr_User_Name = validation_username;
			// Because the name is trimmed, input of only spaces counts as empty. The time is
			// checked only for length, so any non-empty text from the picker passes.
			if(tv_visit_time.getText().length() != 0 && validation_username.length() != 0)
			{
				Intent intent2 = new Intent(getActivity().getApplicationContext(), Activity_Apply_Qr_Code.class);
				startActivity(intent2);
			}
			else
			{
				Toast.makeText(getActivity().getApplicationContext(), "使用者姓名或时间不能为空", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}
}
