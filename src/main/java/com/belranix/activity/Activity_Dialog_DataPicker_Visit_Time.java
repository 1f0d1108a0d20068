/*
 * Shows a calendar dialog and returns the chosen day in the "Time" extra with result code 101,
 * built as year-month-day without zero padding. The listener stores each tapped day. Confirm sends
 * it, or today's date if nothing was tapped, and cancel finishes without setting a result.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;

import com.dalvavio.intercom.R;

import java.util.Calendar;

/**
 * 弹出访问时间对话框
 */
public class Activity_Dialog_DataPicker_Visit_Time extends Activity implements View.OnClickListener {
	private Button bt_cancel, bt_confirm;
	private CalendarView calendarView;
	/**
	 * Time starts empty so that the confirm check can tell no day was chosen.
	 */
	private String Time = "";
	final int RESULT_CODE = 101;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_datapicker_visit);
		bt_confirm = (Button) findViewById(R.id.bt_house_confirm);
		bt_confirm.setOnClickListener(this);
		bt_cancel = (Button) findViewById(R.id.bt_house_cancel);
		bt_cancel.setOnClickListener(this);
		calendarView = (CalendarView) findViewById(R.id.cv_select_visit_time);
		calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
				// CalendarView months are 0-based, so the month is shifted by one; values are not
				// padded, so month index 2 and day 7 give year-3-7.
				Time = year + "-" + (month+1)+ "-" + dayOfMonth;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_house_cancel:
			finish();
			break;
		case R.id.bt_house_confirm:
			if (null != Time && !"".equals(Time)) {
				Intent intent = new Intent();
				intent.putExtra("Time", Time);
				setResult(RESULT_CODE, intent);
				System.out.println("1111 else Time():--" + Time);
				finish();
			} else {
				// 未选择日期时取当天
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// Uses the same unpadded form as the listener, built from today's date taken from
				// Calendar.
				Time = year + "-" + (month + 1) + "-" + day;
				Intent intent = new Intent();
				intent.putExtra("Time", Time);
				setResult(RESULT_CODE, intent);
				System.out.println("1111 if Time():--" + Time);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
