/*
 * Backs a list of sleep-mode security zones. get_Cloud_Json fetches the zones from the selected
 * community's server, parser_Cloud_Json turns the reply into SecuritySettingSleep items appended
 * to settingSleepList, and getView draws each item with an on/off switch. Tapping a switch flips
 * the item's status in place, then Change_Open_Json sends a PUT with the zone id, name and new
 * status. The CodeBack built in getView rolls the item back when the result is not success. All
 * three request methods store their callback in the shared callBack field, so each new request
 * replaces the one that a pending reply will report to.
 */
package com.belranix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.security.SecuritySettingSleep;
import com.belranix.network.CodeBack;
import com.belranix.network.CommunityNetData;
import com.belranix.network.NetCallBack;
import com.dalvavio.intercom.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecuritySleepingAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Zone items in display order; getView and getItem index straight into it by position, and in
	 * this class it only grows, through parser_Cloud_Json.
	 */
	private ArrayList<SecuritySettingSleep> settingSleepList;// 数据

	private CommunityNetData getNetData;// 获取网络数据的类
	private LayoutInflater mInflater = null;
	/**
	 * Last callback handed to any request method; a network reply reports its code to whatever is
	 * stored here when it arrives.
	 */
	private CodeBack callBack = null;
	/**
	 * Id, new status and name of the most recently tapped zone, filled in by the switch click
	 * handler just before the PUT request.
	 */
	private String Slip_ID;
	private String Slip_state;
	private String Slip_Name;

	public SecuritySleepingAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		settingSleepList = new ArrayList<SecuritySettingSleep>();// 初始化ArrayList
		getNetData = new CommunityNetData();

	}

	@Override
	public int getCount() {
		return settingSleepList.size();
	}

	@Override
	public SecuritySettingSleep getItem(int i) {
		// Out-of-range positions return null instead of throwing.
		if (i >= 0 && i < settingSleepList.size()) {
			return settingSleepList.get(i);
		}
		return null;
	}

	@Override
	public long getItemId(int i) {
		// Row ids are plain positions, so an item's id changes if the items before it shift.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder = null;
		// A row is inflated once and its child views are cached in a ViewHolder kept as the view's
		// tag, so recycled rows skip findViewById.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.security_livinghome_item, null);
			viewHolder.iv_livinghome_item_icon = (ImageView) view
					.findViewById(R.id.iv_livinghome_item_icon);
			viewHolder.iv_livinghome_open = (ImageView) view
					.findViewById(R.id.iv_livinghome_open);
			viewHolder.tv_livinghome_item_place = (TextView) view
					.findViewById(R.id.tv_livinghome_item_place);

			viewHolder.tv_livinghome_hint = (TextView) view
					.findViewById(R.id.tv_livinghome_hint);
			System.out.println("j...........................");

			view.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) view.getTag();
		viewHolder.tv_livinghome_hint.setText("长按更改防区名字");
		viewHolder.tv_livinghome_item_place.setText(settingSleepList.get(
				position).getSecurityArea());
		viewHolder.iv_livinghome_item_icon
				.setImageResource(R.drawable.p_security_icon_sleep);

		// Status "0" shows the off image and "1" the on image; any other value leaves whatever
		// image the recycled row already had.
		if (settingSleepList.get(position).getSecurityStatus().equals("0")) {

			viewHolder.iv_livinghome_open
					.setImageResource(R.drawable.p_share_btn_off);
		} else if (settingSleepList.get(position).getSecurityStatus()
				.equals("1")) {

			viewHolder.iv_livinghome_open
					.setImageResource(R.drawable.p_share_btn_on);
		}

		// A new listener is set on every bind, so it captures the current position and replaces
		// the listener from the row's earlier use.
		viewHolder.iv_livinghome_open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item and its old status are captured so the reply callback can restore them,
				// even though the shared Slip_ fields may have changed by then.
				final SecuritySettingSleep sleep = settingSleepList.get(position);
				final String before = sleep.getSecurityStatus();
				Slip_ID = settingSleepList.get(position).getSecurityAreaId();

				// The status is flipped in the list at once, but the row image only changes when
				// notifyDataSetChanged runs after a reply. Example: "0" becomes "1" and the PUT
				// carries "1"; network code 1 with a 10004 reply keeps it, and anything else puts
				// "0" back.
				if (settingSleepList.get(position).getSecurityStatus()
						.equals("0")) {
					Slip_state = "1";
					settingSleepList.get(position).setSecurityStatus(Slip_state);
				} else if (settingSleepList.get(position).getSecurityStatus()
						.equals("1")) {
					System.out.println("R.drawable.p_share_btn_off");
					Slip_state = "0";
					settingSleepList.get(position).setSecurityStatus(Slip_state);
				}
				System.out.println("onClickSlip_ID:--" + Slip_ID
						+ "--Slip_state:--" + Slip_state);
				Slip_Name = settingSleepList.get(position)
						.getSecurityArea().toString();
				Change_Open_Json(new CodeBack() {

					@Override
					public void ongetCode(int code) {
						// A switch that failed or was refused puts the zone back as it was.
						if (code != 1) {
							sleep.setSecurityStatus(before);
							notifyDataSetChanged();
						}
					}
				}, Slip_ID, Slip_Name, Slip_state);

			}
		});

		return view;
	}

	/**
	 * Holds the four child views of one row so rebinding avoids repeated lookups.
	 */
	static class ViewHolder {
		public TextView tv_livinghome_item_place;
		public TextView tv_livinghome_hint;
		public ImageView iv_livinghome_item_icon;
		public ImageView iv_livinghome_open;

	}

	// 请求修改安防名字
	public void Change_Security_Name_Json(CodeBack callback, String Slip_ID,
			String Slip_Name, String Slip_Open) {
		String url = "";
		// Builds the same three-field body as Change_Open_Json and sends it by PUT to the same
		// house security path; only the reply handling differs.
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("securityAreaId", Slip_ID);
			jsonObject.put("securityArea", Slip_Name);
			jsonObject.put("securityStatus", Slip_Open);

		} catch (JSONException e) {

			e.printStackTrace();

		}

		// Replaces any callback stored by an earlier request.
		callBack = callback;
		try {

			url = "http://" + AppConstant.User_Select_Community_IP
					+ "/Village/BelranixAppService/tel/"
					+ AppConstant.getUsername() + "/community/"
					+ AppConstant.User_Select_Community_ID
					+ "/house/" + AppConstant.User_Select_House_ID
					+ "/security/"
					+ "securityType/4";
			System.out.println("CallHistoryAdapterurl:--" + url);

			// The callback hears the network code first; only code 1 carries a body, which is then
			// checked for its own reply code.
			getNetData.putrun(url, new NetCallBack() {

				@Override
				public void onGetNetData(int code, Object object) {
					callBack.ongetCode(code);
					if (code == 1) {
						String htmlStr = (String) object;
						System.out.println("CallHistoryAdaptersethtmlStr"
								+ htmlStr);
						try {
							parser_Change_Name_Json(htmlStr);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, jsonObject);
		} catch (IOException e) {
		}

	}

	// 解析修改安防名字的返回值
	public void parser_Change_Name_Json(String htmlStr) throws JSONException {
		System.out.println("方法parserJson执行了");
		JSONObject jsonObject = new JSONObject(htmlStr);

		String Code = jsonObject.getString("code");
		String Message = jsonObject.getString("message");
		System.out.println("Code-" + Code + "-Message-" + Message);
		// Only reply code 10004 refreshes the list; other codes are just logged. A body missing
		// code or message throws JSONException, which the caller prints.
		if ("10004".equals(Code)) {
			this.notifyDataSetChanged();// 更新列表
		}

	}

	// 请求云端安防
	public void get_Cloud_Json(final CodeBack callback) {
		String url = "";
		// Zones from the reply are appended to whatever the list already holds; nothing is cleared
		// first.
		callBack = callback;
		try {

			url = "http://" + AppConstant.User_Select_Community_IP
					+ "/Village/BelranixAppService/tel/"

					+ AppConstant.getUsername() + "/community/"
					+ AppConstant.User_Select_Community_ID + "/house/"
					+ AppConstant.User_Select_House_ID + "/security/"
					+ "securityType/4";
			System.out.println("SecuritySleepUrl:--" + url);

			getNetData.getrun(url, new NetCallBack() {

				@Override
				public void onGetNetData(int code, Object object) {
					callBack.ongetCode(code);
					if (code == 1) {
						String htmlStr = (String) object;
						System.out.println("sethtmlStr" + htmlStr);

						// Parsing runs before the refresh so the new items are already in the list
						// when the ListView rebinds.
						parser_Cloud_Json(htmlStr);
						notifyDataSetChanged();
					}
				}
			});
		} catch (IOException e) {
		}

	}

	// 解析云端安防的值
	public void parser_Cloud_Json(String htmlStr) {

		Gson gson = new Gson();
		try {
			// The info value is read as a string and parsed again as its own JSON object, which
			// holds the security array.
			String info = new JSONObject(htmlStr).getString("info");
			JSONObject infoObject = new JSONObject(info);
			JSONArray jsonArray = infoObject.getJSONArray("security");
			int len = jsonArray.length();
			// Each array element is turned back into text and mapped onto SecuritySettingSleep by
			// Gson; a JSONException stops the loop but keeps the items added before it.
			for (int i = 0; i < len; i++) {
				SecuritySettingSleep bean = gson.fromJson(
						String.valueOf(jsonArray.get(i)),
						SecuritySettingSleep.class);
				settingSleepList.add(bean);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	// 请求修改安防开关
	public void Change_Open_Json(CodeBack callback, String Slip_ID,
			String Slip_Name, String Slip_Open) {
		String url = "";
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("securityAreaId", Slip_ID);
			jsonObject.put("securityArea", Slip_Name);
			jsonObject.put("securityStatus", Slip_Open);

		} catch (JSONException e) {

			e.printStackTrace();

		}

		callBack = callback;
		try {

			url = "http://" + AppConstant.User_Select_Community_IP
					+ "/Village/BelranixAppService/tel/"
					+ AppConstant.getUsername() + "/community/"
					+ AppConstant.User_Select_Community_ID
					+ "/house/" + AppConstant.User_Select_House_ID
					+ "/security/"
					+ "securityType/4";
			System.out.println("CallHistoryAdapterurl:--" + url);

			getNetData.putrun(url, new NetCallBack() {

				@Override
				public void onGetNetData(int code, Object object) {
					// Network code 1 is reported here first; the body check below may then report
					// 0 through the same callback, which rolls the switch back.
					callBack.ongetCode(code);
					if (code == 1) {
						String htmlStr = (String) object;
						System.out.println("CallHistoryAdaptersethtmlStr"
								+ htmlStr);
						try {
							parser_Change_Open_Json(htmlStr);
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, jsonObject);
		} catch (IOException e) {
		}

	}

	// 解析修改安防开关的返回值
	public void parser_Change_Open_Json(String htmlStr) throws JSONException {
		System.out.println("方法parserJson执行了");
		JSONObject jsonObject = new JSONObject(htmlStr);

		String Code = jsonObject.getString("code");
		String Message = jsonObject.getString("message");
		System.out.println("Code-" + Code + "-Message-" + Message);
		// Any reply code other than 10004 is reported as 0, which makes the click handler restore
		// the old status; the list refreshes either way.
		if (!"10004".equals(Code)) {
			callBack.ongetCode(0);
		}

		this.notifyDataSetChanged();// 更新列表

	}

}
