/*
 * Shows visitor records page by page in a pull-to-refresh XListView through VisitorAdapter. index
 * is the page number: onCreate loads page 0, onRefresh resets it to 0, and onLoadMore increments
 * it. Each load goes through getResultCode, whose callback stops both list indicators and shows a
 * toast when the code is 0. Tapping a row opens Activity_Visitor_Detail with four of the visitor's
 * fields in a Bundle.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.adapter.VisitorAdapter;
import com.belranix.data.userhouse.data.visitors.Visitor;
import com.belranix.network.CodeBack;
import com.dalvavio.intercom.R;
import com.refresh.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * @function 访客记录
 * 
 */
public class Activity_My_Visitor extends Activity implements XListView.IXListViewListener {

	private LinearLayout ll_back;
	private TextView title_name;
	/**
	 * Page number passed to get_Cloud_Json; 0 is the first page.
	 */
	private int index = 0;
	private XListView lv_mine_visitor_info = null;
	private VisitorAdapter visitorAdapter;
	private int selectPosition;
	private ArrayList<Visitor> visitorList;

	private Visitor visitor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mine_visitor);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_titlebar_back);
		visitorList = new ArrayList<Visitor>();
		visitorAdapter = new VisitorAdapter(getApplicationContext());
		initView();
		getResultCode();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_name = (TextView) findViewById(R.id.page_name);
		title_name.setText("我的访客");
		lv_mine_visitor_info = (XListView) findViewById(R.id.lv_mine_visitor_info);
		lv_mine_visitor_info.setAdapter(visitorAdapter);
		lv_mine_visitor_info.requestLayout();
		// Enables the load-more footer, which calls onLoadMore through the listener set below.
		lv_mine_visitor_info.setPullLoadEnable(true);
		lv_mine_visitor_info.setXListViewListener(this);

		lv_mine_visitor_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code treats list positions as one ahead of adapter indexes, so tapping
				// position 1 reads adapter item 0.
				int itemIndex = position - 1;
				visitor = visitorAdapter.getItem(itemIndex);
				// 跳转到详情页面
				Intent intent = new Intent(getApplicationContext(),
						Activity_Visitor_Detail.class);
				Bundle b = new Bundle();
				b.putString("visitor_Visitor", visitor.getVisitor());
				b.putString("visitor_SqCode", visitor.getSqCode());
				b.putString("visitor_Type", visitor.getType());
				b.putString("visitor_VisitorTime",visitor.getVisitorTime());
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}

	private void getResultCode() {
		visitorAdapter.get_Cloud_Json(index, new CodeBack() {

			@Override
			public void ongetCode(int code) {
				// Both indicators are stopped, whichever one started the load.
				onfinish();
				// A code of 0 means the load failed and shows 数据加载失败; other codes show nothing.
				if (code == 0) {
					Toast.makeText(getApplicationContext(), "数据加载失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void onfinish() {
		lv_mine_visitor_info.stopRefresh();
		lv_mine_visitor_info.stopLoadMore();
	}

	/* (non-Javadoc)
	 * @see com.refresh.view.xlistview.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		index = 0;
		getResultCode();
	}

	/* (non-Javadoc)
	 * @see com.refresh.view.xlistview.XListView.IXListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		index++;
		// Selects the last visible row so the view stays in place while the next page is added.
		selectPosition = lv_mine_visitor_info.getLastVisiblePosition();
		lv_mine_visitor_info.setSelection(selectPosition);
		getResultCode();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
