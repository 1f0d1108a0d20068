/*
 * Lists the family members of the selected house and lets each row be edited or deleted.
 * get_Family_Json clears the list, fetches the house's "/family" resource, and parser_Cloud_Json
 * appends the entries of info.familys. The delete button sends a DELETE for that member's ID, and
 * the row is removed only if the server message equals the expected success text. The modify
 * button copies the member into AppConstant static fields, opens the modify screen through the
 * static Activity_My_Family.activity_my_family, and drops the row locally. The callback field and
 * those statics are shared between calls.
 */
package com.belranix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.activity.Activity_My_Family;
import com.belranix.activity.Activity_My_Family_Modify;
import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.userfamily.Family;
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
 * @activity_mine_family_info_item:家庭成员界面显示的Adapter
 */
public class FamilyAdapter extends BaseAdapter {
	private LayoutInflater mInflater=null;
	private ArrayList<Family> familyArrayList;
	private CommunityNetData getNetData;
	private CodeBack callback = null;
    /**
     * Keeps the last successful family-list response body.
     */
    private String sethtmlStr ;
	private Context context;



	public FamilyAdapter(Context c){
		this.context=c;
		mInflater=LayoutInflater.from(context);
		this.familyArrayList=new ArrayList<Family>();
		this.getNetData=new CommunityNetData();
	}
	@Override
	public int getCount() {
		return familyArrayList.size() ;
	}
	@Override
	public Family getItem(int position) {
		Family family=null;
		if (position >= 0 && position < (familyArrayList.size() )) {
			family = familyArrayList.get(position);
		}
		return family;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_mine_family_info_item,
					null);
			holder.iv_delect =(ImageView)convertView.findViewById(R.id.iv_delect) ;
			holder.iv_family_pictures =(ImageView)convertView.findViewById(R.id.iv_family_pictures) ;
			holder.tv_house_address =(TextView)convertView.findViewById(R.id.tv_house_address) ;
			holder.tv_member_name =(TextView)convertView.findViewById(R.id.tv_member_name) ;
			holder.tv_modify =(TextView)convertView.findViewById(R.id.tv_modify) ;
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String familyname = familyArrayList.get(position).getFamilyname();
		// Every row's address shows the currently selected house name, not a value from the member
		// record.
		String houseName=AppConstant.User_Select_House_Name;
		holder.tv_member_name.setText(familyname) ;
		holder.tv_house_address.setText(houseName) ;
		holder.iv_family_pictures.setImageResource(R.drawable.p_my_icon_family);
	
		
		
		holder.tv_modify.setText("修改");
		holder.tv_modify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Family family = familyArrayList.get(position);
				// The member reaches the modify screen only through these static fields; the
				// Intent carries no extras.
				AppConstant.User_Modify_Family_Name=family.getFamilyname();
				AppConstant.User_Modify_Family_Phone=family.getFamilytel();
				AppConstant.User_Modify_Family_ID=family.getFamilyId();
				
				Activity_My_Family.activity_my_family.startActivity(new Intent(Activity_My_Family.activity_my_family,Activity_My_Family_Modify.class));
				// The row is removed locally right after the modify screen opens; no refetch
				// happens here.
				familyArrayList.remove(position);
				notifyDataSetChanged();
				
				
			}
		});
		
		holder.iv_delect.setImageResource(R.drawable.p_my_btn_delete_normal);
		holder.iv_delect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // The CodeBack passed here ignores the result; removing the row is handled inside
				 // Delect_Family_Json.
				 Delect_Family_Json(position,new CodeBack() {
			        	
			        	@Override
			        	public void ongetCode(int resultCode) {
			        		
			        	}
			        });
			}
		});
	   
		
		return convertView;
	}
	
	
	static class ViewHolder {
		public  ImageView iv_delect ;
	    public  TextView  tv_house_address ;
	    public TextView  tv_member_name ;
	    public ImageView  iv_family_pictures ;
	    public TextView tv_modify;
	}
	
	

	/**
	 * Builds ".../family/<familyId>" from the member at the position and sends it with deleterun;
	 * an IOException is caught and ignored, with no callback.
	 */
	public void Delect_Family_Json(int position,CodeBack callback) {
		this.callback = callback;
		String houseUrl=null;
		try {
			houseUrl = "http://"+AppConstant.User_Select_Community_IP
					 + "/Village/BelranixAppService" + "/tel/"
					+ AppConstant.getUsername() + "/community/"+ AppConstant.User_Select_Community_ID+ "/house/"+ AppConstant.User_Select_House_ID+ "/family" +"/"+familyArrayList.get(position).getFamilyId();
			getNetData.deleterun(houseUrl, new NetCallBack() {
				
				
				@Override
				public void onGetNetData(int resultCode, Object sethtmlStr) throws JSONException {
					String  htmlStr;
					FamilyAdapter.this.callback.ongetCode(resultCode);
					if (resultCode == 1) {
						htmlStr = (String) sethtmlStr;
						// Removes the row only on code 1 and a matching success message.
						if (parser_Delect_family_Json(htmlStr)) {
							familyArrayList.remove(position);
					        notifyDataSetChanged();
						}
					}
				}
			});
		}  catch (IOException e) {

		}
		
	}
	public boolean parser_Delect_family_Json(String htmlStr) throws JSONException{
		
			JSONObject jsonObject= new JSONObject(htmlStr);
			// The value is discarded, but the call still throws if "code" is missing, so the
			// response must contain both keys.
			jsonObject.getString("code");
			String message=jsonObject.getString("message");
			
			// The server message is shown for every parsed response, success or not.
			Toast.makeText( Activity_My_Family.activity_my_family, message,Toast.LENGTH_SHORT).show(); 
			return message.equals("删除成功"); // as the add and modify screens read "添加成功" and "更新成功"
	}
	/**--------------------网络获取数据 ---------------------**/
	public void get_Family_Json(CodeBack callback) {
		String houseUrl=null;
		// Each fetch replaces the whole list; there is no paging.
		familyArrayList.clear();
		notifyDataSetChanged();
		    this.callback = callback;
			try {
				houseUrl = "http://"+ AppConstant.User_Select_Community_IP
						 + "/Village/BelranixAppService" + "/tel/"
						+ AppConstant.getUsername() + "/community/"+ AppConstant.User_Select_Community_ID+ "/house/"+ AppConstant.User_Select_House_ID+ "/family";
				
				getNetData.getrun(houseUrl, new NetCallBack() {
					
					
					@Override
					public void onGetNetData(int resultCode, Object sethtmlStr) {
						FamilyAdapter.this.callback.ongetCode(resultCode);
						if (resultCode == 1) {
							// Stored in the field before parsing, so the last successful body
							// stays available afterwards.
							FamilyAdapter.this.sethtmlStr = (String) sethtmlStr;
						
							parser_Cloud_Json(FamilyAdapter.this.sethtmlStr);
							notifyDataSetChanged();
						}
						
					}
				});
			} catch (IOException e) {
			}
		
	}
	/**--------------------解析服务器数据 ---------------------**/
	public void parser_Cloud_Json(String cloudinfo) {
		Gson gson = new Gson();
		Family modle;
		String resultStr;
		try {
			JSONObject jsonObjectAll = new JSONObject(cloudinfo);
			resultStr = jsonObjectAll.getString("info");
			JSONObject jsonObject = new JSONObject(resultStr);
			// 取出数据链表
			JSONArray jsonArray = jsonObject.getJSONArray("familys");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				// 读取每列数据
				modle = gson.fromJson(String.valueOf(jsonArray.get(i)), Family.class);
				familyArrayList.add(modle);
			
			}
		

		} catch (JSONException e) {
			// A parse failure stops the loop; members already appended stay in the list.
			e.printStackTrace();
		}
		
	}
	

}
