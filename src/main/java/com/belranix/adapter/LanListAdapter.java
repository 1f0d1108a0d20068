/*
 * Binds a list of DeviceInfo entries to rows of the lanitem layout, with each row showing the
 * entry's DeviceName. Row views are reused through a ViewHolder stored as the view's tag.
 */
package com.belranix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatra.DongSDK.DeviceInfo;
import com.dalvavio.intercom.R;

import java.util.ArrayList;

/**
 * The door stations found on the local network, one row (lanitem) each showing the device name.
 */
public class LanListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Starts empty, so getCount is 0 before setData is called, and setData(null) puts back an
     * empty list instead of null.
     */
    private ArrayList<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();

    public LanListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows the given list; the adapter keeps the caller's list, so call notifyDataSetChanged
     * after changing it.
     */
    public void setData(ArrayList<DeviceInfo> list) {
        deviceList = list == null ? new ArrayList<DeviceInfo>() : list;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public DeviceInfo getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < deviceList.size()) {
            return deviceList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a device when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A row is inflated only when there is no view to recycle; its TextView is looked up
            // once and cached in the holder.
            convertView = mInflater.inflate(R.layout.lanitem, null);
            holder.deviceName = (TextView) convertView.findViewById(R.id.deviceName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row never keeps the previous device's
        // name.
        holder.deviceName.setText(deviceList.get(position).DeviceName);
        return convertView;
    }

    static class ViewHolder {
        public TextView deviceName;
    }
}
