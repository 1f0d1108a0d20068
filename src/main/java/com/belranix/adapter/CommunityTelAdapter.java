/*
 * Shows a community's phone directory, each row giving an entry's name and number. setList parses
 * a server response into a new list of CommunityPhoneModel objects and swaps it in whole. getView
 * looks the two text views up again on every bind instead of caching them. getModelPhone gives
 * callers the number at a position.
 */
package com.belranix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.model.CommunityPhoneModel;
import com.dalvavio.intercom.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @CommunityTel:社区电话的Adapter
 */
public class CommunityTelAdapter extends BaseAdapter {

	private ArrayList<CommunityPhoneModel> list = new ArrayList<CommunityPhoneModel>();
	private Context context;
	
	public CommunityTelAdapter(Context c){
		this.context=c;
	}

	/**
	 * Does not notify observers; the swap only shows once the view is redrawn or notified by the
	 * caller.
	 */
	public void setList(String dataStr) {
		Gson gson = new Gson();
		CommunityPhoneModel model;
		ArrayList<CommunityPhoneModel> tempList = new ArrayList<CommunityPhoneModel>();
		String resultStr;
		try {
			// 取出数据
			JSONObject jsonObject = new JSONObject(dataStr);
			// If "info" is missing, the exception skips the loop and the empty list created above
			// replaces the current one.
			resultStr = jsonObject.getString("info");
			/** ---------------解析链表 --------------- **/
			JSONObject neighbourObject = new JSONObject(resultStr);
			JSONArray neighbourArray = neighbourObject.getJSONArray("phone");
			int len = neighbourArray.length();
			tempList = new ArrayList<CommunityPhoneModel>();
			for (int i = 0; i < len; i++) {
				model = gson.fromJson(String.valueOf(neighbourArray.get(i)),
						CommunityPhoneModel.class);
				tempList.add(model);
			}
		} catch (JSONException e) {
		}
		list = tempList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < list.size()) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a holder, both text views are found again on each call, for recycled rows too.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.fjcommunity_tel_item, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.cTelName);
		CommunityPhoneModel model = list.get(position);
		nameView.setText(model.getPhoneName());
		TextView numView = (TextView) convertView.findViewById(R.id.cTelNum);
		numView.setText(model.getPhoneNum());
		return convertView;
	}

	/**
	 * Returns null when the position is outside the list, because getItem does.
	 */
	public String getModelPhone(int position) {
		CommunityPhoneModel model = (CommunityPhoneModel) getItem(position);
		if (model != null) {
			return model.getPhoneNum();
		} else {
			return null;
		}
	}

}
