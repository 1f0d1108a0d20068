/*
 * Binds a caller-supplied list of string-keyed maps to list rows that show two icons and four text
 * fields. A row is inflated only when no recycled view is passed in. Its views are then looked up
 * once and cached in an itemZujian holder stored as the view's tag. Every call, new or recycled,
 * rebinds the holder's views from the map at that position, so rows always show the current map
 * values. The list reference is kept as given, so getCount and getView read the caller's list
 * directly.
 */
package com.belranix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvavio.intercom.R;

import java.util.List;
import java.util.Map;

public class AlarmAdapter extends BaseAdapter {	
	//数据
	private List<Map<String, Object>> data;
	private LayoutInflater layoutInflater;
	private Context context;
	
	public AlarmAdapter(Context context, List<Map<String, Object>> data){
		this.context=context;
		this.data=data;
		this.layoutInflater=LayoutInflater.from(context);
		// The inflater is taken again from the context's layout inflater service, replacing the
		// one assigned just above; getView uses whichever was set last.
		layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each map must hold an Integer drawable id under "iv_property_rightmore" and Strings under
	 * the four text keys; a missing image key unboxes null and throws NullPointerException, and a
	 * value of another type throws ClassCastException.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		itemZujian zuJian=null;
		if(convertView==null){
			zuJian=new itemZujian();
			// Inflating with a null parent means the row root's layout parameters are not resolved
			// against the list.
			convertView=layoutInflater.inflate(R.layout.info_item_property, null);
			zuJian.iv_propterty_message=(ImageView)convertView.findViewById(R.id.iv_propterty_message);
			zuJian.iv_property_rightmore=(ImageView)convertView.findViewById(R.id.iv_property_rightmore);
			zuJian.tv_community_news=(TextView)convertView.findViewById(R.id.tv_community_news);
			zuJian.tv_management_center=(TextView)convertView.findViewById(R.id.tv_management_center);
			zuJian.tv_inform_date=(TextView)convertView.findViewById(R.id.tv_inform_date);
			zuJian.tv_inform_time=(TextView)convertView.findViewById(R.id.tv_inform_time);
		
			convertView.setTag(zuJian);
			
			
		}else{
			zuJian=(itemZujian)convertView.getTag();
		}
		zuJian.iv_property_rightmore.setBackgroundResource((Integer)data.get(position).get("iv_property_rightmore"));
		zuJian.iv_propterty_message.setBackgroundResource((Integer)data.get(position).get("iv_property_rightmore"));
		zuJian.tv_management_center.setText((String)data.get(position).get("tv_management_center"));
		zuJian.tv_community_news.setText((String)data.get(position).get("tv_community_news"));
		zuJian.tv_inform_date.setText((String)data.get(position).get("tv_inform_date"));
		zuJian.tv_inform_time.setText((String)data.get(position).get("tv_inform_time"));
	
				
		return convertView;
	}
	
 /**
  * Caches the view references found once per inflated row; getView assigns only the first six
  * fields.
  */
 public final class itemZujian {

        public ImageView iv_propterty_message;
        public ImageView iv_property_rightmore;
        public TextView tv_community_news;
        public TextView tv_management_center;
        public TextView tv_inform_date;
        public TextView tv_inform_time;
        
        
        public TextView tv_inform_date_details;
        public TextView tv_inform_time_details;
        public TextView tv_management_center_details;
        public ImageView iv_property_rightmore_details;
        public ImageView iv_propterty_message_details;
        public TextView tv_community_news_details;
        public TextView tv_activity_date_details;
        public TextView tv_activity_place_details;
        public TextView tv_activity_time_details;
        public TextView tv_activity_conten_detailst;
    }
	
	

}
