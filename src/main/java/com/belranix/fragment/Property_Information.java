/*
 * Shows a paged, pull-to-refresh list of property messages, but only when the saved receive
 * setting allows it. onCreateView copies that setting into the shared
 * AppConstant.Propert_Whether_Receive field, and every later method branches on that field. The
 * field index is the page number: refresh resets it to 0, load-more increments it, and
 * getResultCode asks the adapter to fetch that page. Tapping a row opens the detail activity with
 * that message's id, time and title, plus the selected community name.
 */
package com.belranix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belranix.activity.Activity_Message_PropertyDetails;
import com.belranix.adapter.PropertyInfoAdapter;
import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.property.Propertyinfo;
import com.belranix.network.CodeBack;
import com.dalvavio.intercom.R;
import com.refresh.view.xlistview.XListView;

public class Property_Information extends Fragment implements XListView.IXListViewListener{
	private XListView iv_property_message = null;
	private Propertyinfo propertyinfo;
	private PropertyInfoAdapter propertyInfoAdapter;
	private int index = 0;
	private int selectPosition;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Reads "Propertyinforeceiving" from the private "User" preferences, defaulting to "0" when
	 * absent, so later checks always see "0" or the stored string.
	 */
	private void getUserInfo() {
		SharedPreferences share_user_Info = getActivity().getSharedPreferences(
				"User", Context.MODE_PRIVATE);
		
		AppConstant.Propert_Whether_Receive = share_user_Info.getString("Propertyinforeceiving", "0");
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_property_fm, container, false);
		getUserInfo();
		
		propertyInfoAdapter = new PropertyInfoAdapter(getActivity().getApplicationContext());
		iv_property_message = (XListView) view.findViewById(R.id.iv_property_message);
		// Only "0" and "1" are acted on; with "0" the list gets no adapter and no refresh
		// listener, so it stays empty.
		if (AppConstant.Propert_Whether_Receive.equals("0"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "请到\"设置\"中,允许接收物业信息", Toast.LENGTH_SHORT).show();
		}else if(AppConstant.Propert_Whether_Receive.equals("1"))
		{
			// The fetch is started before the adapter is attached; the adapter receives the data
			// itself through get_Cloud_Json.
			getResultCode();
			iv_property_message.setAdapter(propertyInfoAdapter);
			iv_property_message.requestLayout();
			
			iv_property_message.setPullLoadEnable(true);
			iv_property_message.setXListViewListener(this);
		}
		
		// The click listener is attached in every case, whatever the setting.
		iv_property_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// the list has a header row, so item positions are offset by one
					propertyinfo = propertyInfoAdapter.getItem(position-1);
					Intent i = new Intent(getActivity().getApplicationContext(),Activity_Message_PropertyDetails.class);
					Bundle b = new Bundle();
					b.putString("property_cMessageId", propertyinfo.getCmessageId());
					b.putString("property_Sender", AppConstant.User_Select_Community_Name);
					b.putString("property_Time", propertyinfo.getTime());
					b.putString("property_Title", propertyinfo.getTitle());
					i.putExtras(b);
					startActivity(i);
				}
		});
		
		return view;
	}

	/**
	 * The callback calls onfinish first for every code, so the refresh and load-more indicators
	 * stop even on failure; only code 0 shows a toast, and only while the fragment is still
	 * attached.
	 */
	private void getResultCode() {
		propertyInfoAdapter.get_Cloud_Json(index, new CodeBack() {
			
			@Override
			public void ongetCode(int code) {
				onfinish();
				switch (code) {
				case 0:
					if (getActivity() != null)
						Toast.makeText(getActivity().getApplicationContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
					break;

				}
			}
		});
	}

	@Override
	public void onRefresh() {
		if (AppConstant.Propert_Whether_Receive.equals("0"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "请到\"设置\"中,允许接收物业信息", Toast.LENGTH_SHORT).show();
		}else if (AppConstant.Propert_Whether_Receive.equals("1"))
		{
			// A refresh reloads from the first page.
			index =0;
			getResultCode();
		}
		
	}

	/**
	 * Ends both the pull-down and the load-more animations, because either gesture may have
	 * started this fetch.
	 */
	private void onfinish() {
		iv_property_message.stopRefresh();
		iv_property_message.stopLoadMore();
		iv_property_message.setClickable(true);
	}

	@Override
	public void onLoadMore() {
		if (AppConstant.Propert_Whether_Receive.equals("0"))
		{
			Toast.makeText(getActivity().getApplicationContext(), "请到\"设置\"中,允许接收物业信息", Toast.LENGTH_SHORT).show();
		}else if (AppConstant.Propert_Whether_Receive.equals("1"))
		{
			// Keeps the scroll at the last visible row, then asks for the next page; after the
			// first load-more, index goes from 0 to 1.
			selectPosition = iv_property_message.getLastVisiblePosition();
			iv_property_message.setSelection(selectPosition);
			index ++;
			getResultCode();
		}
		
	}
}
