/*
 * Loads the selected house's call history from the community server page by page and shows each
 * call's date and address beside a fixed icon. get_Cloud_Json builds the paged URL from
 * AppConstant's selected community address, user name, community and house IDs. It passes that URL
 * to CommunityNetData.getrun and forwards each result code to the caller's CodeBack. On code 1,
 * parser_Cloud_Json appends the entries of info.call to callhistoryList and then notifies the view
 * itself. Page 0 clears the list first; other pages add to it.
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
import com.belranix.data.userhouse.data.callhistory.Callhistory;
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
 * @UserHouseActivity:呼叫历史记录的Adapter
 */
public class CallHistoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater=null;
	private ArrayList<Callhistory> callhistoryList;
	private CommunityNetData getNetData;
	/**
	 * Replaced by every get_Cloud_Json call; the response callback reads it when it fires, so
	 * overlapping requests report to the last one stored.
	 */
	private CodeBack callBack = null;
	private Context context;

	

	public CallHistoryAdapter(Context c){
		this.context=c;
		mInflater=LayoutInflater.from(context);
		this.callhistoryList=new ArrayList<Callhistory>();
		this.getNetData=new CommunityNetData();
	}
	@Override
	public int getCount() {
		return callhistoryList.size() ;
	}
	@Override
	public Callhistory getItem(int position) {
		Callhistory callhistory=null;
		// Returns null for positions outside the list instead of throwing.
		if (position >= 0 && position < (callhistoryList.size() )) {
			callhistory = callhistoryList.get(position);
		}
		return callhistory;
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
			convertView = mInflater.inflate(R.layout.activity_callhistory_item,
					null);
			holder.iv_call_icon =(ImageView)convertView.findViewById(R.id.iv_call) ;
			holder.tv_callDate =(TextView)convertView.findViewById(R.id.tv_callDate) ;
			holder.tv_callAddr =(TextView)convertView.findViewById(R.id.tv_callAddr) ;
			
			
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Callhistory callhistory = callhistoryList.get(position);
		holder.tv_callDate.setText(callhistory.getCallDate()) ;
		holder.tv_callAddr.setText(callhistory.getCallAddr()) ;
		
		// The same missed-call icon is set on every row; nothing in the record chooses it.
		holder.iv_call_icon
				.setImageResource(R.drawable.p_visitor_icon_missed);
				
		
		return convertView;
	}
	static class ViewHolder {
		public  ImageView iv_call_icon ;
	    public  TextView  tv_callDate ;
	    public TextView  tv_callAddr ;
	    	
	}
	
	/**--------------------解析服务器数据 ---------------------**/
	public void parser_Cloud_Json(String htmlStr) {
		Gson gson = new Gson();
		Callhistory modle;
		String resultStr;
		try {
			JSONObject jsonObjectAll = new JSONObject(htmlStr);
			resultStr = jsonObjectAll.getString("info");
			// "info" is read as text and parsed again as an object holding the "call" array.
			JSONObject jsonObject = new JSONObject(resultStr);
			// 取出数据链表
			JSONArray jsonArray = jsonObject.getJSONArray("call");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				// 读取每列数据
				modle = gson.fromJson(String.valueOf(jsonArray.get(i)), Callhistory.class);
		        callhistoryList.add(modle);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSONException, so entries parsed before the failure are still shown.
		notifyDataSetChanged();
	}

	/**--------------------网络获取数据 ---------------------**/
	public void get_Cloud_Json(int page,CodeBack callBack) {
		String houseUrl="";
		// Page 0 empties the list and redraws at once, before any response arrives.
		if (page == 0) {
			callhistoryList.clear();
			notifyDataSetChanged();
		}
		this.callBack = callBack;
		try {
			// Ten records per page, e.g. page 1 ends in "/call/page/1/pageSize/10"; an IOException
			// from getrun is ignored and no CodeBack is called.
			houseUrl = "http://"+ AppConstant.User_Select_Community_IP
					+ "/Village/BelranixAppService" + "/tel/"
					+ AppConstant.getUsername() + "/community/"
					+ AppConstant.User_Select_Community_ID + "/house/"
					+ AppConstant.User_Select_House_ID
					+ "/call/page/"+page+"/pageSize/10";
			System.out.println("CallHistoryAdapterurl:--" + houseUrl);
			getNetData.getrun(houseUrl, new NetCallBack() {

				@Override
				public void onGetNetData(int resultCode, Object sethtmlStr) {
					String  htmlStr;
					// Reports every result code before the body is checked; only code 1 is parsed
					// as a String.
					CallHistoryAdapter.this.callBack.ongetCode(resultCode);
					if (resultCode == 1) {
						htmlStr = (String) sethtmlStr;
					
						parser_Cloud_Json(htmlStr);
					}
				}
			});
		} catch (IOException e) {

		}
	}
}
