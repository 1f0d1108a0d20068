/*
 * Shows the house's security modes in a grid and switches the active mode on the server. get_Json
 * fetches the mode list for the selected community and house. On code 1 the list is cleared and
 * refilled by parser_Cloud_Json, which gives entry i the i-th normal and pressed icon; any other
 * code shows a toast on Activity_Security.activity_security. get_Security_Json sends
 * securityTypeStatus 1 for the mode at position + 1. On reply code 10004, parser_Security_Json
 * sets that mode alone to "1" and redraws. getView shows the pressed icon for a mode whose status
 * is "1" and the normal icon for the others.
 */
package com.belranix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.activity.Activity_Security;
import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.security.SecurityType;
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
 * @ClassName: SecurityAdapter
 * @Description: 【通用业务类】 注释：获取服务器中数据的文件之一（安防设置）
 */

public class SecurityAdapter extends BaseAdapter {


    private LayoutInflater mInflater = null;
    /**
     * This is the caller's own list, which the adapter clears and refills in place, so the caller
     * sees the same contents.
     */
    private ArrayList<SecurityType> securityTypeList;
    private CodeBack callBack = null;
    private String sethtmlStr;
    private Context context;
    private JSONObject CompileSecurityObj;
    private CommunityNetData getNetData;
    private int clicknum = 5;

    /**
     * The normal icons are indexed by mode position, and entry i pairs with iconselect[i]; each
     * array holds four drawables.
     */
    private int[] icon = {R.drawable.p_security_btn_disarm_normal,
            R.drawable.p_security_btn_leavehome_normal,
            R.drawable.p_security_btn_athome_normal,
            R.drawable.p_security_btn_sleep_normal
    };
    private int[] iconselect = {R.drawable.p_security_btn_disarm_down,
            R.drawable.p_security_btn_leavehome_down,
            R.drawable.p_security_btn_athome_down,
            R.drawable.p_security_btn_sleep_down};

    public SecurityAdapter(Context context,
                           ArrayList<SecurityType> securityTypeList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.securityTypeList = securityTypeList;
        System.out.println("SecurityAdaptersecurityTypeList" + securityTypeList);
        getNetData = new CommunityNetData();
    }

    @Override
    public int getCount() {
        return securityTypeList.size();
    }

    @Override
    public SecurityType getItem(int position) {
        // Positions outside the list give null instead of throwing.
        if (position >= 0 && position < securityTypeList.size()) {
            return securityTypeList.get(position);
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
            convertView = mInflater
                    .inflate(R.layout.security_gridview_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.text);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (clicknum == position) {
            System.out.println("clicknum==position" + position);
            holder.title.setText(securityTypeList.get(position)
                    .getSecurityTypeName());
            holder.image.setImageResource(securityTypeList.get(position)
                    .getIconselect());
        }
        // Each row first gets its name and normal icon, so a recycled cell never keeps a pressed
        // icon from another mode.
        SecurityType securityType = securityTypeList.get(position);
        holder.title.setText(securityType.getSecurityTypeName());
        holder.image.setImageResource(securityType.getIcon());
        System.out.println(securityType.getSecurityTypeName());
        // A status of "1" marks the active mode, and the image is switched to the pressed icon.
        if (securityType.getSecurityTypeStatus().equals("1")) {
            holder.title.setText(securityType.getSecurityTypeName());
            System.out.println("SecurityTypeposition" + position);
            holder.image.setImageResource(securityType.getIconselect());
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView title;
        public ImageView image;
    }

    public void get_Json(CodeBack callBack) {
        this.callBack = callBack;
        try {
            String url = "http://" + AppConstant.User_Select_Community_IP
                    + "/Village/BelranixAppService/tel/"
                    + AppConstant.getUsername() + "/community/"
                    + AppConstant.User_Select_Community_ID + "/house/"
                    + AppConstant.User_Select_House_ID + "/security";
            System.out.println("SecurityUrl:--" + url);
            getNetData.getrun(url, new NetCallBack() {
                @Override
                public void onGetNetData(int code, Object data) {
                    SecurityAdapter.this.callBack.ongetCode(code);
                    if (code == 1) {
                        // The list is cleared only once a reply has code 1, so a failed fetch
                        // leaves the current grid in place.
                        securityTypeList.clear();
                        sethtmlStr = (String) data;
                        System.out.println("sethtmlStr" + sethtmlStr);
                        parser_Cloud_Json(sethtmlStr);
                        notifyDataSetChanged();
                    } else {
                        // The toast uses the static activity reference held by Activity_Security,
                        // not this adapter's context.
                        Toast.makeText(Activity_Security.activity_security, "服务器暂无数据",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IOException e) {
        }
    }

    public void parser_Cloud_Json(String string) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(string);
            String info = jsonObject.getString("info");
            JSONObject infoObject = new JSONObject(info);
            JSONArray jsonArray = infoObject.getJSONArray("security");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                SecurityType Security = gson.fromJson(
                        String.valueOf(jsonArray.get(i)), SecurityType.class);
                // Icons are given by array index, so the server's order decides which picture each
                // mode shows.
                Security.setIcon(icon[i]);
                Security.setIconselect(iconselect[i]);
                securityTypeList.add(Security);
            }
            System.out.println("parser_Cloud_JsonsecurityTypeList"
                    + securityTypeList);
        } catch (JSONException e) {
            // A JSON error ends the loop, and modes added before it remain in the list.
            e.printStackTrace();
        }
        System.out.println("alarminfoList.size():--" + securityTypeList.size());
    }

    // 发送到服务器端，
    public void get_Security_Json(int position, CodeBack callBack) {
        // The body always asks for status 1; which mode to switch is carried in the URL alone.
        CompileSecurityObj = new JSONObject();
        try {
            CompileSecurityObj.put("securityTypeStatus", 1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        this.callBack = callBack;
        try {
            // Grid position 0 maps to securityType/1, and position 3 to securityType/4.
            String url = "http://"
                    + AppConstant.User_Select_Community_IP
                    + "/Village/BelranixAppService/tel/"
                    + AppConstant.getUsername() + "/community/"
                    + AppConstant.User_Select_Community_ID + "/house/"
                    + AppConstant.User_Select_House_ID + "/security/"
                    + "securityType/" + (position + 1);
            System.out.println("CallHistoryAdapterurl:--" + url);
            getNetData.putrun(url, new NetCallBack() {
                        @Override
                        public void onGetNetData(int code, Object data) {
                            SecurityAdapter.this.callBack.ongetCode(code);
                            // Only code 1 is parsed; a malformed body throws JSONException, which
                            // is printed here and changes nothing in the grid.
                            if (code == 1) {
                                sethtmlStr = (String) data;
                                System.out.println("CallHistoryAdaptersethtmlStr"
                                        + sethtmlStr);
                                try {
                                    parser_Security_Json(sethtmlStr, position);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, CompileSecurityObj
            );
        } catch (IOException e) {
        }
    }

    /**
     * 主界面 安防处理
     *
     * @param string
     * @param position
     * @throws JSONException
     */
    public void parser_Security_Json(String string, int position)
            throws JSONException {
        System.out.println("方法parserJson执行了");
        // The reply must have top-level "code" and "message" keys, or getString throws
        // JSONException back to the caller.
        JSONObject jsonObject = new JSONObject(string);
        String code = jsonObject.getString("code");
        String message = jsonObject.getString("message");
        System.out.println("code-" + code + "-message-" + message);
        // Only a reply with code 10004 changed the mode; any other keeps the grid as it was.
        if (!code.equals("10004")) {
            return;
        }

        // Clears the first four modes, so the list must hold at least four entries.
        for (int i = 0; i < 4; i++) {
            securityTypeList.get(i).securityTypeStatus = "0";
        }
        System.out.println("parser_Security_Jsonposition" + position);
        // Only the chosen mode is set to "1".
        securityTypeList.get(position).securityTypeStatus = "1";
        // 记录一下是哪个点击为 1，引起起他变化
        if (code.equals("10004")) {
            Toast.makeText(Activity_Security.activity_security, "设置成功", Toast.LENGTH_SHORT)
                    .show();
        }
        // The redraw lets getView show the pressed icon on the new mode and normal icons on the
        // rest.
        notifyDataSetChanged();
    }

}
