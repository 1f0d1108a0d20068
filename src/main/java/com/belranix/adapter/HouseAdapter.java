/*
 * Fetches the owner's houses from the cloud service and lists each one as a row showing its
 * address and review state. get_Cloud_Json empties the list and sends a request through
 * CommunityNetData.getrun to a URL built from AppConstant values. On a reply with code 1 it passes
 * the body to parser_Cloud_Json, which walks every community and its houses and appends one
 * User_House per house; the list is then redrawn. getView reads only that list, so the row count
 * always follows its size. The callback given to get_Cloud_Json is kept in a field and is told
 * each reply code, whether or not it is 1.
 */
package com.belranix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.About;
import com.belranix.data.userhouse.Community;
import com.belranix.data.userhouse.Communitys;
import com.belranix.data.userhouse.Houses;
import com.belranix.data.userhouse.User_House;
import com.belranix.network.CodeBack;
import com.belranix.network.CommunityNetData;
import com.belranix.network.NetCallBack;
import com.dalvavio.intercom.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: HouseAdapter
 * @Description: 【户主信】查看数据绑定，用于显示列表
 */
public class HouseAdapter extends BaseAdapter {
    // 适配器的一个静态类
    static class ViewHolder {
        public ImageView iv_house_pictures;// 房屋图片
        public TextView tv_city_address;// 房屋的城市地址
        public TextView tv_review;// 审核，： 0->审核未通过 1->审核通过 2->审核中
    }
    /**
     * These parse fields are overwritten for each community and each house while parsing; only
     * user_houses_list is read when rows are drawn.
     */
    private JSONArray communityArray;
    private JSONArray houseArray;
    private Communitys communityslist;// 小区列表
    private Community communitylist;// 查询小区详细信息(小区名称)
    private Houses houseslist;// 房屋具体信息列表
    private LayoutInflater mInflater = null;// 属性布局显示
    private CodeBack callback = null;
    private Context context;// 接传的上下文
    /**
     * A new User_House is made for every house, so entries already added to the list are never
     * changed afterwards.
     */
    private User_House user_house;
    /**
     * Filled only by parser_Cloud_Json and emptied at the start of get_Cloud_Json.
     */
    private ArrayList<User_House> user_houses_list;// 接收并保存的数据列表！
    /**
     * Holds the body of the last reply that came back with code 1.
     */
    private String sethtmlStr;// 获取从服务器传来的json字符串！
    private CommunityNetData getNetData;// 网络请求！

    public HouseAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        user_houses_list = new ArrayList<User_House>();
        getNetData = new CommunityNetData();
    }

    @Override
    public int getCount() {
        // Zero until a reply has been parsed, so an empty or failed fetch shows no rows.
        return user_houses_list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
        // for each inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.activity_mine_house_info_item, null);
            holder.iv_house_pictures = (ImageView) convertView
                    .findViewById(R.id.iv_house_pictures);
            holder.tv_city_address = (TextView) convertView
                    .findViewById(R.id.tv_city_address);
            holder.tv_review = (TextView) convertView
                    .findViewById(R.id.tv_review);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The address is the single joined string that parser_Cloud_Json built, so the row does no
        // formatting of its own.
        User_House user_house = user_houses_list.get(position);
        String house_address = user_house.getHouse_address();
        String house_review = user_house.getHouse_review();
        holder.tv_city_address.setText(house_address);
        // The review code chooses text, colour and icon: "0" shows 未通过 in red with
        // p_my_icon_home2, "1" shows 已通过 in blue with p_my_icon_home, and "2" shows 审核中 in
        // 0xff1DA0F8 with p_my_icon_home2. Any other code sets none of these, so a recycled row
        // keeps what it showed before.
        if (house_review.equals("0")) {
            holder.tv_review.setText("未通过");
            holder.tv_review.setTextColor(Color.RED);
            holder.iv_house_pictures.setImageResource(R.drawable.p_my_icon_home2);
        } else if (house_review.equals("1")) {
            holder.tv_review.setText("已通过");
            holder.tv_review.setTextColor(Color.BLUE);
            holder.iv_house_pictures.setImageResource(R.drawable.p_my_icon_home);
        } else if (house_review.equals("2")) {
            holder.tv_review.setText("审核中");
            holder.iv_house_pictures.setImageResource(R.drawable.p_my_icon_home2);
            holder.tv_review.setTextColor(0xff1DA0F8);
        }
        return convertView;
    }

    /**
     * 获取图标以及显示的信息
     * <p/>
     * 从服务器获取信息！
     * @param callback
     */
    public void get_Cloud_Json(CodeBack callback) {
        // Emptying the list first means a new reply replaces the earlier rows instead of adding to
        // them.
        user_houses_list.clear();
        this.callback = callback;
        try {
            // The URL is the cloud base, then "tel/", then the owner's phone, then "/community".
            String url = AppConstant.Macro_Cloud_Url + "tel/"
                    + AppConstant.OwnerPhone + "/community";
            System.out.println("HouseAdapterUrl:--" + url);
            getNetData.getrun(url, new NetCallBack() {
                @Override
                public void onGetNetData(int code, Object data) {
                    // The caller hears the code before any parsing, so it can react to failures
                    // too.
                    HouseAdapter.this.callback.ongetCode(code);
                    // Only code 1 carries a body to parse; in that case data is cast to String.
                    if (code == 1) {
                        sethtmlStr = (String) data;
                        parser_Cloud_Json(sethtmlStr);
                        // Redraws after parsing, so rows appended before a JSON error are still
                        // shown.
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (IOException e) {

        }
    }

    /**
     * Expects a top-level "info" value that is read as text and parsed again into an object
     * holding a "communitys" array; each array entry's "community" value is handled the same way.
     */
    public void parser_Cloud_Json(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String info = jsonObject.getString("info");
            JSONObject infoObject = new JSONObject(info);
            communityArray = infoObject.getJSONArray("communitys");
            communityslist = new Communitys();
            // The community count is stored in the shared static About.Size for other code to
            // read.
            About.Size = communityArray.length();
            for (int i = 0; i < communityArray.length(); i++) {
                JSONObject object = (JSONObject) communityArray.get(i);
                String communityStr = object.getString("community");
                JSONObject community = new JSONObject(communityStr);// 小区详细信息在 community 中
                communitylist = new Community();
                communitylist.setAreaCode(community.getString("areaCode"));
                communitylist.setCommunityId(community.getString("communityId"));
                communitylist.setCommunityImage(community.getString("communityImage"));
                communitylist.setCommunityName(community.getString("communityName"));
                communitylist.setCommunityNum(community.getString("communityNum"));
                // The community is added before its houses are read, so index i below points at
                // this same community.
                communityslist.communityList.add(communitylist);
                // 房屋信息在小区详细信息中
                houseArray = community.getJSONArray("houses");
                // Each house also gets a flat User_House entry, so the list has one row per house
                // across all communities.
                for (int h = 0; h < houseArray.length(); h++) {
                    JSONObject houseinfo = (JSONObject) houseArray.get(h);
                    houseslist = new Houses();
                    houseslist.setBuilding(houseinfo.getString("building"));
                    houseslist.setDoorNum(houseinfo.getString("doorNum"));
                    houseslist.setHouse(houseinfo.getString("house"));
                    houseslist.setHouseId(houseinfo.getString("houseId"));
                    houseslist.setHouseName(houseinfo.getString("houseName"));
                    houseslist.setReview(houseinfo.getString("review"));
                    houseslist.setUnit(houseinfo.getString("unit"));
                    communitylist.housesList.add(houseslist);

                    user_house = new User_House();
                    // The lists grow in step with i and h, so these lookups return the Houses just
                    // filled. For example, community "A", building "3", unit "2" and house "501"
                    // give the address A3幢2单元501室.
                    user_house.setHouse_address(communityslist.communityList
                            .get(i).getCommunityName()
                            + communityslist.communityList.get(i).housesList
                            .get(h).getBuilding()
                            + "幢"
                            + communityslist.communityList.get(i).housesList
                            .get(h).getUnit()
                            + "单元"
                            + communityslist.communityList.get(i).housesList
                            .get(h).getHouse()
                            + "室");
                    // The review value is copied as its raw string; getView turns it into a label.
                    user_house
                            .setHouse_review(communityslist.communityList
                                    .get(i).housesList.get(h).getReview());
                    user_houses_list.add(user_house);
                }

            }
        } catch (JSONException e) {
            // A JSON error stops the walk, but rows appended before it stay in the list.
            e.printStackTrace();
        }
    }
}
