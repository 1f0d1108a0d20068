/*
 * Shows a calendar dialog and returns the chosen day to the caller as a zero-padded yyyy-MM-dd
 * string in the "Time" extra, with result code 101. The date listener keeps Time current. Confirm
 * sends it, or today's date if no day was touched, and cancel closes without a result.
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
 * 弹出设置二维码时间对话框
 */
public class Activity_Dialog_DataPicker_QR_Time extends Activity implements
		View.OnClickListener {
	private Button bt_cancel, bt_confirm;
	private CalendarView calendarView;
	private String Time;
	/**
	 * The caller must match 101; cancel never sets a result, so the caller then sees the default
	 * canceled result.
	 */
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
		calendarView
				.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

					// CalendarView months start at 0, so month is shifted by one and single digits
					// are padded: month 2 and day 7 become "03" and "07".
					@Override
					public void onSelectedDayChange(CalendarView view,
							int year, int month, int dayOfMonth) {
						// 月、日不足两位时补零
						String monthold = String.valueOf((month + 1));
						if ((monthold.length()) < 2) {
							monthold = "0" + monthold;
						}

						String dayold = String.valueOf((dayOfMonth));
						if ((dayold.length()) < 2) {
							dayold = "0" + dayold;
						}
						Time = year + "-" + monthold + "-" + dayold;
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
			// Time is still null if the date was never changed, so the else branch builds today's
			// date instead.
			if (null != Time && !"".equals(Time)) {
				Intent intent = new Intent();
				intent.putExtra("Time", Time);
				setResult(RESULT_CODE, intent);
				finish();
			} else {
				// Calendar.MONTH is also 0-based, hence the same +1 shift and padding as in the
				// listener.
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// 未选择日期时取当天，月、日不足两位时补零
				String monthold = String.valueOf((month + 1));
				if ((monthold.length()) < 2) {
					monthold = "0" + monthold;
				}

				String dayold = String.valueOf((day));
				if ((dayold.length()) < 2) {
					dayold = "0" + dayold;
				}
				Time = year + "-" + monthold + "-" + dayold;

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
