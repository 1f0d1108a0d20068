/*
 * Loads message notices for the selected community and house one page at a time and lists each one
 * with its time and title. get_Cloud_Json builds a URL from AppConstant's selected IP, user name,
 * community and house, with a page size of 10. Page 0 empties the list first, and later pages add
 * to it. On reply code 1 the body goes to parser_Cloud_Json, which turns each entry of the
 * "cmessages" array inside "info" into a Propertyinfo with Gson and appends it, and then the list
 * is redrawn.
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
import com.belranix.data.userhouse.data.property.Propertyinfo;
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
 * @ClassName: PropertyInfoAdapter
 * @Description: 【消息类】通过这个方法获取到的数据 （服务器管理中心 消息通知） 这个文件是一个模板写入文件
 */
public class PropertyInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;// 布局显示
    private CodeBack callBack = null;// 请求结果回调
    private Context context;// 上下文
    private CommunityNetData getNetData;// 网络请求对象
    /**
     * Grows page by page; only a request for page 0 empties it.
     */
    private ArrayList<Propertyinfo> propertyinfoList;// 消息列表对象


    public PropertyInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        propertyinfoList = new ArrayList<Propertyinfo>();
        getNetData = new CommunityNetData();
    }

    @Override
    public int getCount() {
        return propertyinfoList.size();
    }

    @Override
    public Propertyinfo getItem(int position) {
        // Out-of-range positions give null instead of an exception.
        if (position >= 0 && position < propertyinfoList.size()) {
            return propertyinfoList.get(position);
        }
        return null;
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
            convertView = mInflater.inflate(R.layout.property_information_item, null);
            holder.iv_info_icon = (ImageView) convertView.findViewById(R.id.iv_info_icon);
            holder.iv_info_more = (ImageView) convertView.findViewById(R.id.iv_info_more);
            holder.tv_info_time = (TextView) convertView.findViewById(R.id.tv_info_time);
            holder.tv_info_title = (TextView) convertView.findViewById(R.id.tv_info_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only time and title differ from row to row; both icons are the same fixed drawables on
        // every row.
        Propertyinfo propertyinfo = propertyinfoList.get(position);
        holder.tv_info_time.setText(propertyinfo.getTime());
        holder.tv_info_title.setText(propertyinfo.getTitle());
        holder.iv_info_icon.setImageResource(R.drawable.p_main_icon_bulletin);
        holder.iv_info_more.setImageResource(R.drawable.p_share_icon_arrow1);
        return convertView;
    }

    // 将数据保存到列表中
    public void parser_Cloud_Json(String json) {
        // Expects "info" as a value that is read as text and parsed again, holding a "cmessages"
        // array.
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            JSONObject jsonObject2 = new JSONObject(info);
            JSONArray jsonArray = jsonObject2.getJSONArray("cmessages");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // Each element is turned back into JSON text and mapped onto Propertyinfo fields
                // by Gson, using the key names.
                Propertyinfo propertyinfo = gson.fromJson(String.valueOf(jsonArray.get(i)), Propertyinfo.class);
                propertyinfoList.add(propertyinfo);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop; messages appended before it stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * 从服务器获取
     * @param page
     * @param callBack
     */
    public void get_Cloud_Json(int page, CodeBack callBack) {
        // On page 0 the old rows disappear at once, before the reply arrives.
        if (page == 0) {
            propertyinfoList.clear();
            notifyDataSetChanged();
        }
        this.callBack = callBack;
        try {
            // For page 2, the path ends in /cMessage/page/2/pageSize/10.
            String url = "http://" + AppConstant.User_Select_Community_IP
                    + "/Village/BelranixAppService/tel/"
                    + AppConstant.getUsername() + "/community/"
                    + AppConstant.User_Select_Community_ID + "/house/"
                    + AppConstant.User_Select_House_ID + "/cMessage/page/"
                    + page + "/pageSize/10";
            getNetData.getrun(url, new NetCallBack() {
                @Override
                public void onGetNetData(int code, Object data) {
                    // The caller is told every reply code before any parsing, including codes
                    // other than 1.
                    PropertyInfoAdapter.this.callBack.ongetCode(code);
                    if (code == 1) {
                        String sethtmlStr = (String) data;
                        parser_Cloud_Json(sethtmlStr);
                        // Redraws after appending, so the new page appears below the earlier ones.
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (IOException e) {

        }
    }

    // 显示列表内容
    static class ViewHolder {
        public ImageView iv_info_icon;// 信息图标
        public ImageView iv_info_more;// 展开容器
        public TextView tv_info_time, tv_info_title;// 时间 标题


    }
}
