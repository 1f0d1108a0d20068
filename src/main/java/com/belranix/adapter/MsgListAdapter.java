/*
 * Adapts a list of maps, held by the caller, to rows of the info_item_property layout. Count, item
 * and id come straight from that list and from the position. getView inflates a row the first time
 * it is needed, looks up its icons and text views into an itemZujian holder, and keeps the holder
 * as the row's tag, so a recycled row skips those lookups.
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

/**
 * @ClassName: MsgListAdapter
 * @Description: 【消息类】-消息列表-信息写入-适配器
 */
public class MsgListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the reference passed in, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<Map<String, Object>> data;
    private LayoutInflater layoutInflater;

    public MsgListAdapter(Context context, List<Map<String, Object>> inForList) {
        this.context = context;
        this.data = inForList;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list shows no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the map at this position; a position outside the list makes List.get throw
        // IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 通过ViewHoder 查找并缓存listview每一项的控件
    public View getView(int position, View convertView, ViewGroup parent) {
        itemZujian mHoder = null;
        // Only a new row is inflated; a reused row gets its holder back from the tag below.
        if (convertView == null) {
            mHoder = new itemZujian();
            // The layout is inflated with a null parent, so the row is not attached here; the list
            // attaches it after getView returns.
            convertView = layoutInflater.inflate(R.layout.info_item_property,
                    null);

            mHoder.iv_propterty_message = (ImageView) convertView
                    .findViewById(R.id.iv_propterty_message);
            mHoder.iv_property_rightmore = (ImageView) convertView
                    .findViewById(R.id.iv_property_rightmore);
            mHoder.tv_community_news = (TextView) convertView
                    .findViewById(R.id.tv_community_news);
            mHoder.tv_management_center = (TextView) convertView
                    .findViewById(R.id.tv_management_center);
            mHoder.tv_inform_date = (TextView) convertView
                    .findViewById(R.id.tv_inform_date);
            mHoder.tv_inform_time = (TextView) convertView
                    .findViewById(R.id.tv_inform_time);
            convertView.setTag(mHoder);
        } else {
            mHoder = (itemZujian) convertView.getTag();
        }
        return convertView;
    }

    /**
     * As a non-static inner class, each holder also keeps a reference to the adapter that made it.
     */
    public final class itemZujian {
        // item_property_message_details.xml  详情  收件箱  控件
        public ImageView iv_propterty_message_details,
        iv_property_rightmore_details;
        public TextView tv_management_center_details,
        tv_community_news_details,
        tv_inform_date_details,
        tv_inform_time_details,
        tv_activity_date_details,
        tv_activity_time_details,
        tv_activity_place_details,
        tv_activity_conten_detailst;
        public ImageView iv_propterty_message;// 新消息图标
        public ImageView iv_property_rightmore;// 查看更多，图标
        public TextView tv_community_news;// 小区通知图标
        public TextView tv_management_center;// 物业中心
        public TextView tv_inform_date; // 事件消息通知
        public TextView tv_inform_time; // 事件消息通知时间

    }

}
