/*
 * Feeds house visitors to a ListView, fetching them page by page from the selected community's
 * server. get_Cloud_Json builds the visitor path for the given page with a page size of 10 and
 * sends a GET. On code 1, parser_Cloud_Json maps the reply's visitors array onto Visitor objects,
 * appends them to visitorList, and the list is refreshed. Page 0 empties the list first, so later
 * pages extend what earlier ones loaded.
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
import com.belranix.data.userhouse.data.visitors.Visitor;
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

public class VisitorAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater = null;
    private CommunityNetData getNetData;// 获取网络数据的类
    /**
     * Visitors in display order; this class clears it only when page 0 is requested.
     */
    private ArrayList<Visitor> visitorList;// 数据

    /**
     * Callback of the latest get_Cloud_Json call; a reply reports its code to whatever is stored
     * here when it arrives.
     */
    private CodeBack callBack = null;

    public VisitorAdapter(Context context) {// 构造方法
        this.context = context;
        mInflater = LayoutInflater.from(context);
        visitorList = new ArrayList<Visitor>();// 初始化ArrayList
        getNetData = new CommunityNetData();
    }

    @Override
    public int getCount() {
        return visitorList.size();
    }

    @Override
    public Visitor getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        if (i >= 0 && i < visitorList.size()) {
            return visitorList.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        ViewHolder viewHolder = null;
        // Child views are looked up only for a newly inflated row; recycled rows bring their
        // ViewHolder back in the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.mine_item_visitor, null);
            viewHolder.tv_visitor_name = (TextView) view
                    .findViewById(R.id.tv_visitor_name);
            viewHolder.tv_visitor_time = (TextView) view
                    .findViewById(R.id.tv_visitor_time);
            viewHolder.iv_visitor_icon = (ImageView) view
                    .findViewById(R.id.iv_visitor_icon);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();
        // Name and time come from the item, while the icon is the same for every row.
        Visitor visitor = visitorList.get(i);
        viewHolder.tv_visitor_name.setText(visitor.getVisitor());
        viewHolder.tv_visitor_time.setText(visitor.getVisitorTime());
        viewHolder.iv_visitor_icon
                .setImageResource(R.drawable.p_my_icon_visitor);
        return view;
    }

    static class ViewHolder {
        public TextView tv_visitor_name;
        public TextView tv_visitor_time;
        public ImageView iv_visitor_icon;
    }

    public void parser_Cloud_Json(String htmlStr) {
        Gson gson = new Gson();
        try {
            // info holds JSON as a string, so it is parsed a second time to reach the visitors
            // array.
            String info = new JSONObject(htmlStr).getString("info");
            JSONObject jsonObject = new JSONObject(info);
            JSONArray jsonArray = jsonObject.getJSONArray("visitors");
            int len = jsonArray.length();
            // Each element goes through Gson as text; a JSONException stops parsing but keeps the
            // items already appended.
            for (int i = 0; i < len; i++) {
                Visitor bean = gson.fromJson(String.valueOf(jsonArray.get(i)),
                        Visitor.class);
                visitorList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取云端Visitor列表的值
     *
     * @param page     页码，为0时先清空列表
     * @param callback 请求结果回调
     */
    public void get_Cloud_Json(int page, final CodeBack callback) {
        // Example: page 0 clears and refreshes the list before asking for the first ten visitors;
        // page 1 then asks for the next page and appends its visitors after those.
        if (page == 0) {
            visitorList.clear();
            notifyDataSetChanged();
        }
        String url = "";
        callBack = callback;
        try {

            url = "http://" + AppConstant.User_Select_Community_IP
                    + "/Village/BelranixAppService/tel/"
                    + AppConstant.getUsername() + "/community/"
                    + AppConstant.User_Select_Community_ID + "/house/"
                    + AppConstant.User_Select_House_ID + "/visitor/" + "page/"
                    + page + "/pageSize/" + 10;

            getNetData.getrun(url, new NetCallBack() {

                @Override
                public void onGetNetData(int code, Object object) {
                    // The code is reported before parsing, so the caller hears of success before
                    // the new rows are added.
                    callBack.ongetCode(code);
                    if (code == 1) {
                        String htmlStr = (String) object;

                        parser_Cloud_Json(htmlStr);
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (IOException e) {
        }
    }

}
