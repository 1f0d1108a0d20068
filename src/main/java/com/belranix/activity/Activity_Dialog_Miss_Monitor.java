/*
 * Shows the missed intercom calls held in the shared static list
 * AppConstant.monitorDeviceArrayList, one row per DeviceInfo with its name and the call time cut
 * out of its msg. Tapping an online device caches it in the application, opens Activity_Monitor,
 * sets the DeviceCome and Are_Monitoring flags and removes that entry. Tapping an offline device
 * only shows a toast. The dialog closes itself on pause once the list is empty, and it clears any
 * entries left in the list when it is destroyed.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatra.DongSDK.DeviceInfo;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.dalvavio.intercom.R;

@SuppressWarnings("ALL")
public class Activity_Dialog_Miss_Monitor extends Activity implements View.OnClickListener {
    private RelativeLayout rl_cancel;
    private ListView lv_miss_monitor_list;
    private MissMonitorAdapter missMonitorAdapter;//未接来电界面适配器
    /**
     * Reassigned on every getView call, so it only ever holds the holder of the row bound last.
     */
    private ViewHolder holder; //未接来电界面布局
    private String DeviceName,sethtmlStr,houseisnull,msg,Cloud_Url;
    private int DeviceID;
    private Button bt_house_cancel,bt_house_confirm; //控件点击按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_miss_monitor);
        initView();//控件初始化
        // Called after setContentView so the dialog-styled window is stretched to fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        missMonitorAdapter = new MissMonitorAdapter(getApplicationContext()); //未接来电列表适配器
        lv_miss_monitor_list.setAdapter(missMonitorAdapter); //未接来电列表数据适配
        missMonitorAdapter.notifyDataSetChanged();
    }

    private void initView(){
        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(this);

        lv_miss_monitor_list = (ListView) findViewById(R.id.lv_miss_monitor_list);
        lv_miss_monitor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes straight into the shared static list, so the adapter and the
                // list must stay in step, with a notifyDataSetChanged after every change.
                DeviceInfo deviceInfo = AppConstant.monitorDeviceArrayList.get(position);
                // Set before the online check, so even a tap on an offline device overwrites
                // AppConstant.DeviceName.
                AppConstant.DeviceName = deviceInfo.DeviceName;
                if (deviceInfo.IsOnline){
                    ((GViewerXApplication)getApplication()).cacheCamera(deviceInfo);
                }else{
                    Toast.makeText(getApplicationContext(),"请选择在线设备！",Toast.LENGTH_SHORT).show();
                    // Returning here leaves the offline entry in the list, so it stays visible.
                    return;
                }
                Intent intent=new Intent(getApplicationContext(),Activity_Monitor.class);
                startActivity(intent);
                AppConstant.DeviceCome="0";
                AppConstant.Are_Monitoring="1";
                // Removal runs after startActivity but before this dialog pauses. If this was the
                // last entry, onPause sees an empty list and closes the dialog.
                AppConstant.monitorDeviceArrayList.remove(position);
                missMonitorAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                finish();
                break;
        }
    }
    /**
     *
     *在Activity_Dialog_Miss_Monitor此界面中表格中的数据处理
     * */
    public class MissMonitorAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        private MissMonitorAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override //setAdapter时，获得当前的数据ArrayList的长度，大小
        public int getCount() {
            // Read live from the static list, so the row count follows any change to it once
            // notifyDataSetChanged is called.
            return AppConstant.monitorDeviceArrayList.size();
        }

        @Override  //获取item
        public Object getItem(int arg0) {
            // Returns the position itself rather than the DeviceInfo, so callers of getItem get an
            // Integer.
            return arg0;
        }

        @Override //获取item的id
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override  //填充数据的方法
        public View getView(final int position, View covertView, ViewGroup arg2) {

            if (covertView == null) {
                holder = new ViewHolder();
                covertView = mInflater.inflate(R.layout.activity_dialog_miss_monitor_item, null);//绑定item的资源文件
                //创建缓存对象，将布局资源文件中的控件取出，装入holder容器
                holder.tv_miss_monitor_name = (TextView) covertView.findViewById(R.id.tv_miss_monitor_name);
                holder.tv_miss_monitor_time = (TextView) covertView.findViewById(R.id.tv_miss_monitor_time);
                covertView.setTag(holder);
            }else {
                holder = (ViewHolder)covertView.getTag();
            }

            DeviceInfo deviceInfo = AppConstant.monitorDeviceArrayList.get(position);
            String msg = deviceInfo.msg;
            // msg must contain at least three '<', or indexing [3] throws. Example:
            // "<x><y><T>rest" splits on '<' into "", "x>", "y>", "T>rest". Element 3 is "T>rest",
            // and the split on '>' below keeps "T".
            String timePart = msg.split("<")[3];
            String callTime = timePart.split(">")[0];

            holder.tv_miss_monitor_name.setText(deviceInfo.DeviceName);
            holder.tv_miss_monitor_time.setText(callTime);

            return covertView; //将covertView返回，
        }
    }

    /**失去焦点时，若已无未接来电则关闭界面*/
    @Override
    protected void onPause() {
        super.onPause();
        // Runs when Activity_Monitor covers this dialog, which lets the tap on the last entry
        // close the dialog behind it.
        if(AppConstant.monitorDeviceArrayList.size()==0) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any missed calls still listed are dropped when the dialog is destroyed, so they are not
        // shown again.
        if (AppConstant.monitorDeviceArrayList.size()>0)
            AppConstant.monitorDeviceArrayList.clear();
    }

    /** 控件 */
    static class ViewHolder { //缓存列表项中的控件
        public TextView tv_miss_monitor_name,tv_miss_monitor_time;
    }
}
