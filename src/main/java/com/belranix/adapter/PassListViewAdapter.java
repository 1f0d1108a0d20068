/*
 * Shows one pass as a single list row, taken from a string array given to the constructor.
 * getCount decides whether that row exists. getView writes the first four array entries into four
 * text views and reuses the row's ViewHolder tag when the list recycles the view.
 */
package com.belranix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.util.LogUtils;
import com.dalvavio.intercom.R;

/**
 * @ClassName:PassListViewAdapter
 * @Description:二维码列表 内容适配 工具
 */
public class PassListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The only constructor replaces this default with the caller's array.
     */
    private  String[] arrays = {"竹海水韵", "001", "2016-06-20", "2016-06-21", "开门"};
    private  String  TAG="PassListViewAdapter";
    public PassListViewAdapter(Context context, String[] sArrays){
        this.mContext = context;
        arrays = sArrays;
    }

    @Override
    public int getCount() {
        // The array is one pass, its fields shown in the one row: name, building, start and end;
        // an array without all four shows no row.
        return arrays.length >= 4 ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the list's item lookup gives nothing back for this
        // row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // A fresh inflater is taken from the context each time a new row is built.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pass_manage_listviewitem, null);
            holder.textview_floorname =(TextView) convertView.findViewById(R.id.textview_floorname);
            holder.textview_doorname =(TextView) convertView.findViewById(R.id.textview_doorname);
            holder.textview_qc_createtime = (TextView) convertView.findViewById(R.id.textview_qc_createtime);
            holder.textview_qc_vaildtime =(TextView) convertView.findViewById(R.id.textview_qc_vaildtime);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Logs the first entry to the error log under this adapter's tag.
        LogUtils.LOGE(TAG, "---title="+arrays[0]+"---");
        LogUtils.LOGE(TAG, "----title="+arrays[0]+"----");
        // Entries 0 to 3 go to textview_floorname, textview_doorname, textview_qc_createtime and
        // textview_qc_vaildtime. A fifth entry, like the default's, is not shown. position is not
        // read, because there is never more than one row.
        holder.textview_floorname.setText(arrays[0]);
        holder.textview_doorname.setText(arrays[1]);
        holder.textview_qc_createtime.setText(arrays[2]);
        holder.textview_qc_vaildtime.setText(arrays[3]);

        return convertView;
    }
    final static class ViewHolder{
        TextView textview_floorname;
        TextView textview_doorname;
        TextView textview_qctype;
        TextView textview_qc_createtime;
        TextView textview_qc_vaildtime;
        ImageView ItemImage;
    }
}
