package com.refresh.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the XListView pull-to-refresh library, which no registry serves: a ListView with
 * one header row and one footer row, both built in code. Pulling the list down past its header
 * and letting go calls {@link IXListViewListener#onRefresh()}; with pull-load enabled, pulling up
 * at the end of the list (or tapping the footer) calls {@link IXListViewListener#onLoadMore()}.
 * {@link #stopRefresh()} and {@link #stopLoadMore()} end those states. The header is always item
 * 0, so adapter positions are list positions minus 1.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The header follows the finger at half its speed. */
	private static final float PULL_RATIO = 0.5f;

	private final TextView headerText;
	private final TextView footerText;
	/** How far (px) the header or footer must be pulled to start a refresh or a load. */
	private final int triggerPx;
	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private float lastY = -1;
	/** Pull distance of the current gesture: above 0 pulls the header down, below 0 pulls up at the end. */
	private float pulled;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		triggerPx = (int) (60 * getResources().getDisplayMetrics().density);

		headerText = new TextView(context);
		headerText.setGravity(android.view.Gravity.CENTER);
		LinearLayout header = new LinearLayout(context);
		header.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		footerText = new TextView(context);
		footerText.setGravity(android.view.Gravity.CENTER);
		footerText.setPadding(0, triggerPx / 4, 0, triggerPx / 4);
		footerText.setText("查看更多");
		footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!enable) {
			loading = false;
		}
		footerText.setText(loading ? "正在加载..." : "查看更多");
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) { // the down went to a row
				lastY = ev.getRawY();
			}
			float dy = (ev.getRawY() - lastY) * PULL_RATIO;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || (pulled == 0 && dy > 0))) {
				pulled = Math.max(0, pulled + dy);
				setHeaderHeight((int) pulled);
				headerText.setText(pulled >= triggerPx ? "松开刷新数据" : "下拉刷新");
			} else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1
					&& (pulled < 0 || (pulled == 0 && dy < 0))) {
				pulled = Math.min(0, pulled + dy);
				footerText.setText(-pulled >= triggerPx ? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (pulled > 0) {
				if (up && pulled >= triggerPx) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (pulled < 0) {
				if (up && -pulled >= triggerPx) {
					startLoadMore();
				} else {
					footerText.setText("查看更多");
				}
			}
			pulled = 0;
			lastY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(triggerPx);
		headerText.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerText.getLayoutParams();
		lp.height = height;
		headerText.setLayoutParams(lp);
	}
}
