/*
 * Shows two message tabs over one content container: notices of the property office and alarm
 * messages. Both tab rows share onClick, which calls the matching switch method. That method
 * creates its fragment once, passes it to addOrShowFragment, and recolours the two tab icons and
 * labels. currentFragment is the state these calls share: it records which fragment is on screen,
 * so the next switch knows what to hide. onCreate opens the property tab, so it is shown first.
 */
package com.belranix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.fragment.Alarm_Information;
import com.belranix.fragment.Property_Information;
import com.dalvavio.intercom.R;

/**
 * Messages of the chosen house in two tabs: notices of the property office and alarm events.
 * Each tab's fragment is created on first use; switching tabs hides the current fragment and adds
 * or shows the other, so a fragment keeps its list.
 */
public class Activity_Message extends FragmentActivity implements View.OnClickListener {
	/**
	 * The fragment on screen now. It is null until the first switch and is compared by identity in
	 * addOrShowFragment.
	 */
	private Fragment currentFragment;
	/**
	 * Each is created lazily, once, and kept, so going back to a tab reuses the same fragment
	 * instance.
	 */
	private Fragment property_Information, alarm_Information;
	private LinearLayout ll_property_information, ll_alarm_information, ll_back;
	private ImageView iv_message_icon, iv_alarm_message;
	private TextView tv_property_information, tv_alarm_information, page_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_message);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		initUI();
		// Opening the first tab here sets currentFragment before any tap can arrive.
		property_information();
	}

	private void initUI() {
		ll_property_information = (LinearLayout) findViewById(R.id.ll_property_information);
		ll_property_information.setOnClickListener(this);
		iv_message_icon = (ImageView) findViewById(R.id.iv_message_icon);
		tv_property_information = (TextView) findViewById(R.id.tv_property_information);
		ll_alarm_information = (LinearLayout) findViewById(R.id.ll_alarm_information);
		ll_alarm_information.setOnClickListener(this);
		iv_alarm_message = (ImageView) findViewById(R.id.iv_alarm_message);
		tv_alarm_information = (TextView) findViewById(R.id.tv_alarm_information);
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("信息");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the two tab rows use this listener; the back row has its own, so any other id
		// matches no case and does nothing.
		switch (v.getId()) {
		case R.id.ll_property_information:
			property_information();
			break;
		case R.id.ll_alarm_information:
			alarm_information();
			break;
		}
	}

	private void property_information() {
		if (property_Information == null) {
			property_Information = new Property_Information();
		}
		// A new transaction is begun on every switch, because a committed transaction cannot be
		// reused.
		addOrShowFragment(getSupportFragmentManager().beginTransaction(), property_Information);
		// The selected tab gets the open icon and blue_selected text, the other tab the unopen
		// icon and text_prompt; alarm_information sets the mirror image.
		iv_message_icon.setImageResource(R.drawable.p_info_icon_info_open);
		tv_property_information.setTextColor(getResources().getColor(R.color.blue_selected));
		iv_alarm_message.setImageResource(R.drawable.p_info_icon_alarm_unopen);
		tv_alarm_information.setTextColor(getResources().getColor(R.color.text_prompt));
	}

	private void alarm_information() {
		if (alarm_Information == null) {
			alarm_Information = new Alarm_Information();
		}
		addOrShowFragment(getSupportFragmentManager().beginTransaction(), alarm_Information);
		iv_message_icon.setImageResource(R.drawable.p_info_icon_info_unopen);
		tv_property_information.setTextColor(getResources().getColor(R.color.text_prompt));
		iv_alarm_message.setImageResource(R.drawable.p_info_icon_alarm_open);
		tv_alarm_information.setTextColor(getResources().getColor(R.color.blue_selected));
	}

	/** 添加或者显示碎片 */
	private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
		// Tapping the tab already shown returns before any change, so nothing is hidden or
		// committed.
		if (currentFragment == fragment) {
			return;
		}
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		// On the first visit the fragment is added to R.id.content, and later it is only shown
		// again. For example: property shown, tap alarm, property is hidden and alarm added; tap
		// property again, alarm is hidden and property shown.
		if (!fragment.isAdded()) {
			transaction.add(R.id.content, fragment);
		} else {
			transaction.show(fragment);
		}
		transaction.commit();
		// Updated only after the commit, and skipped on the early return, so it keeps naming the
		// visible fragment.
		currentFragment = fragment;
	}
}
