/*
 * Shows the house's security zones of security type 3 as switch rows and keeps their on/off state
 * and names in step with the community server. get_Cloud_Json loads the zones with a GET,
 * parser_Cloud_Json fills the list with SecuritySetting entries, and getView draws one row per
 * entry. A tap on a switch flips the entry at once, and Change_Open_Json sends it with a PUT. A
 * reply code other than 1 in the click's CodeBack restores the old status. The callBack field is
 * shared by all three request methods, and each call replaces it.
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
import com.belranix.data.userhouse.data.security.SecuritySetting;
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

public class SecurityLivingHomeAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	/**
	 * Replaced by every request method and read when a reply arrives, so replies reach the
	 * callback of the most recent request.
	 */
	private CodeBack callBack = null;
	private CommunityNetData getNetData;
	/**
	 * Entries drawn by getView; appended to by parser_Cloud_Json and changed in place when a
	 * switch is tapped.
	 */
	private ArrayList<SecuritySetting> securitySettingList;
	private Context context;
	private String Slip_ID;//开关ID
	private String Slip_Name;//防区名称
	private String Slip_state;//开关状态

	public SecurityLivingHomeAdapter(Context context) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		securitySettingList = new ArrayList<SecuritySetting>();
		getNetData = new CommunityNetData();
	}

	public int getCount() {
		return securitySettingList.size();
	}

	/**
	 * Positions below 0 or at getCount() and beyond give null instead of an exception.
	 */
	public SecuritySetting getItem(int i) {
		if (i >= 0 && i < securitySettingList.size()) {
			return securitySettingList.get(i);
		} else {
			return null;
		}
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(final int position, View view,
			ViewGroup viewgroup) {
		View convertView = null;
		ViewHolder holder;
		// Reuses the recycled row and its tagged ViewHolder when one is passed in; otherwise
		// inflates the item layout and stores new holder views.
		if (view == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.security_livinghome_item,
					null);
			holder.iv_livinghome_item_icon = (ImageView) convertView
					.findViewById(R.id.iv_livinghome_item_icon);
			holder.iv_livinghome_open = (ImageView) convertView
					.findViewById(R.id.iv_livinghome_open);
			holder.tv_livinghome_item_place = (TextView) convertView
					.findViewById(R.id.tv_livinghome_item_place);
			holder.tv_livinghome_hint = (TextView) convertView
					.findViewById(R.id.tv_livinghome_hint);
			System.out.println("j...........................");
			convertView.setTag(holder);

		} else {

			convertView = view;
			holder = (ViewHolder) convertView.getTag();

		}

		// All views are reset on each call, since a recycled row still shows the last zone drawn
		// in it.
		holder.tv_livinghome_hint.setText("长按更改防区名字");
		holder.tv_livinghome_item_place.setText(securitySettingList.get(position)
				.getSecurityArea());
		holder.iv_livinghome_item_icon.setImageResource(R.drawable.p_security_icon_athome);

		// A status other than "0" or "1" sets no switch image, so the row keeps the image it had
		// before.
		if (securitySettingList.get(position).getSecurityStatus()
				.equals("0")) {
			holder.iv_livinghome_open
					.setImageResource(R.drawable.p_share_btn_off);
		} else if (securitySettingList.get(position)
				.getSecurityStatus().equals("1")) {
			holder.iv_livinghome_open
					.setImageResource(R.drawable.p_share_btn_on);
		}

		holder.iv_livinghome_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the entry at click time with the position captured when the row was bound;
				// before keeps the status for a possible rollback.
				SecuritySetting  SECURITYSETTING=securitySettingList.get(position);
				final String before = SECURITYSETTING.getSecurityStatus();
				Slip_ID=SECURITYSETTING.getSecurityAreaId();//开关ID
				// The status flips in the list before the server answers. If it is neither "0" nor
				// "1", nothing changes and Slip_state still holds the previous click's value.
				if (SECURITYSETTING.getSecurityStatus().equals("0")) {
					Slip_state = "1";
					SECURITYSETTING.setSecurityStatus(Slip_state);
				} else if (SECURITYSETTING.getSecurityStatus()
						.equals("1")) {
					System.out.println("R.drawable.p_share_btn_off");
					Slip_state = "0";
					SECURITYSETTING.setSecurityStatus(Slip_state);
				}
				System.out.println("onClickSlip_ID:--"+Slip_ID+"--Slip_state:--"+Slip_state);

				Slip_Name = SECURITYSETTING.getSecurityArea().toString();

				// Example: a zone showing "1" is tapped and set to "0". If the network code is 1
				// and the server answers "10004", nothing is undone. Any other network code, or
				// another server code, makes ongetCode see a value other than 1, and the entry
				// returns to "1".
				Change_Open_Json(new CodeBack() {
					@Override
					public void ongetCode(int code) {
						// A switch that failed or was refused puts the zone back as it was.
						if (code != 1) {
							SECURITYSETTING.setSecurityStatus(before);
							notifyDataSetChanged();
						}
					}
				}, Slip_ID, Slip_Name, Slip_state);
			}
		});
		return convertView;
	}

	/**
	 * PUTs the id, name and status as JSON to the type 3 URL. The callback gets the network code
	 * before any parsing, and the list redraws only for server code "10004". No list entry is
	 * renamed here.
	 */
	public void Change_Security_Name_Json(CodeBack callBack,String securityAreaId,String securityArea,String securityStatus){
	    JSONObject jsonObj=new JSONObject();
	    try {
	        jsonObj.put("securityAreaId",securityAreaId );
	        jsonObj.put("securityArea",securityArea );
	        jsonObj.put("securityStatus",securityStatus );
	     } catch (JSONException e) {
	      e.printStackTrace();
	     }
		this.callBack = callBack;
		try {
			// Built from the community address and id, user name and house id currently selected
			// in AppConstant; type 3 selects this adapter's zones.
			String LINGHOMEURL="http://"
                    +AppConstant.User_Select_Community_IP
                    +"/Village/BelranixAppService/tel/"
                    +AppConstant.getUsername()
                    +"/community/"
                    +AppConstant.User_Select_Community_ID
                    +"/house/"
                    +AppConstant.User_Select_House_ID
                    +"/security/securityType/3";
				System.out.println("SecurityLivingHomeAdapterurl:--"+LINGHOMEURL);
				getNetData.putrun(LINGHOMEURL, new NetCallBack() {

				@Override
				public void onGetNetData(int code, Object data) {
					SecurityLivingHomeAdapter.this.callBack.ongetCode(code);
					if (code == 1) {
						final String htmlStr = (String) data;
						System.out.println("SecurityLivingHomeAdaptersethtmlStr"+htmlStr);
						try {
							parser_Change_Name_Json(htmlStr);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				},jsonObj);
		} catch (IOException e) {
		}
	}
	/**
	 * A missing "code" or "message" key makes getString throw, and the caller prints the
	 * exception.
	 */
	public void parser_Change_Name_Json(String htmlStr)throws JSONException {
		System.out.println("living方法parser_Change_Name_Json执行了");
		JSONObject jsonObj = new JSONObject(htmlStr);
		String code=jsonObj.getString("code");
		String message=jsonObj.getString("message");
		System.out.println("Code-"+code+"-Message-"+message);
		if("10004".equals(code)){
			notifyDataSetChanged();
		}
	}
	/**
	 * GETs the zone list. The callback hears the code first; only on code 1 are the entries parsed
	 * and the list redrawn.
	 */
	public void get_Cloud_Json(CodeBack callBack) {
		this.callBack = callBack;
		try {
			String SECURITYLIVINGHOMEURL="http://"
                    +AppConstant.User_Select_Community_IP
                    +"/Village/BelranixAppService/tel/"
                    +AppConstant.getUsername()
                    +"/community/"
                    +AppConstant.User_Select_Community_ID
                    +"/house/"
                    +AppConstant.User_Select_House_ID
                    +"/security/securityType/3";
				System.out.println("SecurityLivingUrl:--"+SECURITYLIVINGHOMEURL);
				getNetData.getrun(SECURITYLIVINGHOMEURL, new NetCallBack() {

				@Override
				public void onGetNetData(int code, Object data) {
					SecurityLivingHomeAdapter.this.callBack.ongetCode(code);
					if (code == 1) {
						final String htmlStr = (String) data;
						System.out.println("sethtmlStr" + htmlStr);
						parser_Cloud_Json(htmlStr);
						notifyDataSetChanged();
					}
				}
				});
		} catch (IOException e) {
		}

	}

	/**
	 * The root's "info" value must hold a "security" array. Gson maps each element to a
	 * SecuritySetting, which is added after the entries already in the list.
	 */
	public void parser_Cloud_Json(String htmlStr) {
		SecuritySetting securitySetting = null;
		Gson gson = new Gson();
		try {
			JSONObject rootobj = new JSONObject(htmlStr);
			String info = rootobj.getString("info");
			JSONObject  infoobj=new JSONObject(info);
			JSONArray jsonArray=infoobj.getJSONArray("security");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				securitySetting = gson.fromJson(String.valueOf(jsonArray.get(i)),SecuritySetting.class);
				securitySettingList.add(securitySetting);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same request body and URL as Change_Security_Name_Json; the reply is handled by
	 * parser_Change_Open_Json.
	 */
	public void Change_Open_Json(CodeBack callBack,String securityAreaId,String securityArea,String securityStatus) {
		JSONObject jsonObj=new JSONObject();
	    try {
	        jsonObj.put("securityAreaId",securityAreaId );
	        jsonObj.put("securityArea",securityArea );
	        jsonObj.put("securityStatus",securityStatus );
	     } catch (JSONException e) {
			 e.printStackTrace();
	     }
		this.callBack = callBack;
		try {
			String LINGHOMECHANGEURL="http://"
                    +AppConstant.User_Select_Community_IP
                    +"/Village/BelranixAppService/tel/"
                    +AppConstant.getUsername()
                    +"/community/"
                    +AppConstant.User_Select_Community_ID
                    +"/house/"
                    +AppConstant.User_Select_House_ID
                    +"/security/securityType/3";
				System.out.println("LivingChange_Open_Jsonurl:--"+LINGHOMECHANGEURL);
				getNetData.putrun(LINGHOMECHANGEURL, new NetCallBack() {
				@Override
				public void onGetNetData(int code, Object data) {
					SecurityLivingHomeAdapter.this.callBack.ongetCode(code);
					if (code == 1) {
						final String htmlStr = (String) data;
						System.out.println("LivingAdaptersethtmlStr"+htmlStr);
						try {
							parser_Change_Open_Json(htmlStr);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				},jsonObj);
		} catch (IOException e) {
		}
	}
	/**
	 * Redraws on server code "10004"; for any other code it passes 0 to the current callback, and
	 * the click's callback then restores the old status and redraws.
	 */
	public void parser_Change_Open_Json(String htmlStr) throws JSONException {
		System.out.println("方法parserJson执行了");
		JSONObject jsonObj = new JSONObject(htmlStr);
		String code=jsonObj.getString("code");
		String message=jsonObj.getString("message");
		System.out.println("Code-"+code+"-Message-"+message);
		if("10004".equals(code)){
			notifyDataSetChanged();
		} else {
			callBack.ongetCode(0);
		}

	}

	/**
	 * Row views cached in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public ImageView iv_livinghome_item_icon;
		public ImageView iv_livinghome_open;
		public TextView tv_livinghome_item_place;
		public TextView tv_livinghome_hint;
	}

}
