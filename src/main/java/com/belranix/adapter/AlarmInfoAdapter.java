/*
 * Loads the selected house's alarm records from the community server page by page and shows each
 * as a row with a title and a time. get_Cloud_Json builds a paged URL from the AppConstant
 * selection and passes it to CommunityNetData.getrun. The request's callback reports the result
 * code to the caller's CodeBack. On code 1, parser_Cloud_Json appends the response's alarms to
 * alarminfoList and the list is redrawn. Page 0 empties the list first, so each later page is
 * added below the rows already loaded.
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
import com.belranix.data.userhouse.data.property.Alarminfo;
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

/**
 * @UserHouseResidence:报警信息的Adapter
 */
public class AlarmInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater=null;
	private ArrayList<Alarminfo> alarminfoList;
	private CommunityNetData getNetData;
	/**
	 * Holds the CodeBack of the latest get_Cloud_Json call; the network callback reads this field
	 * when it fires, so overlapping requests all report to whichever callback was stored last.
	 */
	private CodeBack callback = null;
	private Context context;



	public AlarmInfoAdapter(Context c){
		this.context=c;
		mInflater=LayoutInflater.from(context);
		this.alarminfoList=new ArrayList<Alarminfo>();
		this.getNetData=new CommunityNetData();
	}

	@Override
	public int getCount() {
		return alarminfoList.size() ;
	}
	@Override
	public Alarminfo getItem(int position) {
		Alarminfo alarminfo=null;
		// Out-of-range positions yield null rather than an exception; getView, by contrast,
		// indexes the list directly.
		if (position >= 0 && position < (alarminfoList.size() )) {
			alarminfo = alarminfoList.get(position);
		}
		return alarminfo;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.alarm_information_item,
					null);
			holder.iv_alarm_icon =(ImageView)convertView.findViewById(R.id.iv_alarm_icon) ;
			holder.iv_alarm_more =(ImageView)convertView.findViewById(R.id.iv_alarm_more) ;
			holder.tv_alarm_title =(TextView)convertView.findViewById(R.id.tv_alarm_title) ;
			holder.tv_alarm_time =(TextView)convertView.findViewById(R.id.tv_alarm_time) ;
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Alarminfo alarminfo = alarminfoList.get(position);
		holder.tv_alarm_time.setText(alarminfo.getTime()) ;	
		holder.tv_alarm_title.setText(alarminfo.getAlarmTitle()) ;
	
		// Every row gets the same fixed icon and arrow, whatever the alarm.
		holder.iv_alarm_icon.setImageResource(R.drawable.p_main_icon_bulletin);
		holder.iv_alarm_more.setImageResource(R.drawable.p_share_icon_arrow1);
		
		
		return convertView;
	}
	static class ViewHolder {
		public  ImageView iv_alarm_icon ;
	    public  TextView  tv_alarm_time ;
	    public ImageView  iv_alarm_more ;
	    public TextView  tv_alarm_title ;
	}
	
	/**--------------------解析服务器数据 ---------------------**/
	public void parser_Cloud_Json(String htmlStr) {
		Gson gson = new Gson();
		Alarminfo modle;
		String resultStr;
		try {
			JSONObject jsonObjectAll = new JSONObject(htmlStr);
			// The "info" value is read as text and parsed as its own JSON object, which must
			// contain an "alarm" array.
			resultStr = jsonObjectAll.getString("info");
			JSONObject jsonObject = new JSONObject(resultStr);
			// 取出数据链表
			JSONArray jsonArray = jsonObject.getJSONArray("alarm");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				// 读取每列数据
				modle = gson.fromJson(String.valueOf(jsonArray.get(i)), Alarminfo.class);
		           alarminfoList.add(modle);
				System.out.println("AlarmInfoAdapter modle.getTime():--" + modle.getTime());
			}

		} catch (JSONException e) {
			// A malformed body or missing key ends parsing here; alarms appended before the
			// failure stay in the list.
			e.printStackTrace();
		}
		System.out.println("AlarmInfoAdapter alarminfoList.size():--" + alarminfoList.size());
	}

	/**--------------------网络获取数据 ---------------------**/
	public void get_Cloud_Json(int page,CodeBack callback) {
		String houseUrl="";
		// Page 0 starts a fresh listing, and the immediate notify removes the old rows before the
		// response arrives.
		if (page == 0) {
			alarminfoList.clear();
			notifyDataSetChanged();
		}
		this.callback = callback;
		try {
			// Asks for ten records per page, e.g. page 2 ends in "/alarm/page/2/pageSize/10".
			houseUrl = "http://"+ AppConstant.User_Select_Community_IP
					 + "/Village/BelranixAppService" + "/tel/"
					+ AppConstant.getUsername() + "/community/"+ AppConstant.User_Select_Community_ID+ "/house/"
					+ AppConstant.User_Select_House_ID
					+ "/alarm/page/"+page+"/pageSize/10";
			System.out.println("AlarmInfoAdapter AlarmInfoUrl:--" + houseUrl);
			// If getrun throws IOException, it is caught and ignored, and the caller's CodeBack is
			// not called.
			getNetData.getrun(houseUrl, new NetCallBack() {
				
				
				@Override
				public void onGetNetData(int resultCode, Object sethtmlStr) {
					String  htmlStr;
					// The result code is forwarded for every response, failures included; only
					// code 1 is treated as success with a String body.
					AlarmInfoAdapter.this.callback.ongetCode(resultCode);
				    System.out.println("AlarmInfoAdapter resultCode" + resultCode);
					if (resultCode == 1) {
						htmlStr = (String) sethtmlStr;
						System.out.println("AlarmInfoAdapter sethtmlStr"+ htmlStr);
						parser_Cloud_Json(htmlStr);
						notifyDataSetChanged();
					}
					
				}
			});
		} catch (IOException e) {
		}
	}
}
