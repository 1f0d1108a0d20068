/*
 * Shows a paged, pull-to-refresh list of call records loaded through CallHistoryAdapter, and opens
 * a detail screen for a tapped record. onCreate builds the adapter before initView so the list can
 * be bound to it, then requests the first page. The index field is the page number handed to the
 * adapter: refresh resets it to 0 and load-more increments it. Each fetch's callback ends the
 * list's refresh and load-more states, and shows a failure toast when the code is 0.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.adapter.CallHistoryAdapter;
import com.belranix.data.userhouse.data.callhistory.Callhistory;
import com.belranix.network.CodeBack;
import com.dalvavio.intercom.R;
import com.refresh.view.xlistview.XListView;
import com.refresh.view.xlistview.XListView.IXListViewListener;

/*****************************************************
 * 呼叫记录主界面
 *****************************************************/

public class Activity_CallHistory extends Activity implements IXListViewListener {
	private TextView page_name;
	private LinearLayout ll_back;
	private XListView lv_visitor_info = null;
	private CallHistoryAdapter callHistoryAdapter;
	private Callhistory callhistory;
	/**
	 * Page number passed to get_Cloud_Json; e.g. after two load-more gestures it is 2, and a
	 * refresh puts it back to 0.
	 */
	private int index = 0;
	private int selectPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, for the
		// custom title bar layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_callhistory);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		callHistoryAdapter = new CallHistoryAdapter(getApplicationContext());
		initView();
		getResultCode();
	}

	private void initView() {
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("访客记录");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_visitor_info = (XListView) findViewById(R.id.lv_visitor_info);
		lv_visitor_info.setAdapter(callHistoryAdapter);
		lv_visitor_info.requestLayout();
		// Enables the load-more footer, so onLoadMore is reported to this activity through the
		// listener set next.
		lv_visitor_info.setPullLoadEnable(true);
		lv_visitor_info.setXListViewListener(this);
		lv_visitor_info.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's positions run one ahead of the adapter's, so tapping the first record
				// (position 1) reads adapter item 0.
				callhistory = callHistoryAdapter.getItem(position - 1);
				Intent intent = new Intent(getApplicationContext(), Activity_CallHistoryDetails.class);
				Bundle bundle = new Bundle();
				// The detail screen reads these exact keys back from its extras, so they must
				// match on both sides.
				bundle.putString("main_CallHistory_Addr", callhistory.getCallAddr());
				bundle.putString("main_CallHistory_VistorImage", callhistory.getVistorImage());
				bundle.putString("main_CallHistory_Date", callhistory.getCallDate());
				bundle.putString("main_Property_Statuse", callhistory.getCallStatus());
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
	}

	private void getResultCode() {
		callHistoryAdapter.get_Cloud_Json(index, new CodeBack() {
			@Override
			public void ongetCode(int code) {
				// Both loading states are stopped whatever the result, so the indicator does not
				// stay shown after a failed fetch.
				onfinish();
				if (code == 0) {
					Toast.makeText(getApplicationContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void onfinish() {
		lv_visitor_info.stopRefresh();
		lv_visitor_info.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		index = 0;
		getResultCode();
	}

	@Override
	public void onLoadMore() {
		// Keeps the list positioned at the last visible row while the next page is requested.
		selectPosition = lv_visitor_info.getLastVisiblePosition();
		lv_visitor_info.setSelection(selectPosition);
		index++;
		getResultCode();
	}
}
