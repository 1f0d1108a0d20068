/*
 * Lists door-opening keys from the fixed array data through PassListViewAdapter. Tapping a row
 * copies entries of data into AppConstant's DoorOpenPass* fields and opens Activity_Pass_Detail. A
 * long press asks for confirmation, then posts a DelDoorPass request carrying the id from data[6]
 * to AppConstant.requestUrlString. When the server answers code "0", getPass rebuilds the list.
 * getPass does nothing until keyManage has been found.
 */
package com.belranix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belranix.adapter.PassListViewAdapter;
import com.belranix.contant.AppConstant;
import com.belranix.util.LogUtils;
import com.dalvavio.intercom.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Door_Pass extends Activity {
    private String TAG="Activity_Door_Pass";

    //列表中的项目
    private String[] data = {"示例小区","001","2016-06-20","2016-06-21","开门","","删除按钮"};
    private AQuery aq;
    private Intent intentQcDetail;
    private PassListViewAdapter listAdapter;
    private ListView keyManage;
    private Integer delpos;
    private String delid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aq= new AQuery(getApplicationContext());
        setContentView(R.layout.actvity_qc_main);
        keyManage = (ListView) findViewById(R.id.listview_key_manage);
        getPass();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.actvity_qc_main, container, false);
        keyManage = (ListView) view.findViewById(R.id.listview_key_manage);
        getPass();
        return container;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(!isVisibleToUser){
            LogUtils.LOGE(TAG,"" + TAG + "is hidden");
        }else{
            LogUtils.LOGE(TAG,""+ TAG + "is Visible");
            getPass();
            AppConstant.mainActivity.setTitle("密钥");
        }
    }

    private void getPass(){
        // Without the ListView there is nothing to bind, so every call before it is found is a
        // no-op.
        if (keyManage!=null) {
            LogUtils.LOGE(TAG, "getPass");
            // A new adapter is built on every call. The listeners below are set again each time,
            // replacing the previous ones.
            if (data.length > 0) {
                listAdapter = new PassListViewAdapter(getApplicationContext(), data);
                keyManage.setAdapter(listAdapter);
            }

            keyManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is not used, so whichever row is tapped, the values come from
                    // the single data array.
                    intentQcDetail=new Intent(getApplicationContext(),Activity_Pass_Detail.class);
                    AppConstant.DoorOpenPass=data[4];
                    AppConstant.DoorOpenPassEnd=data[3];
                    AppConstant.DoorOpenPassStart=data[2];
                    AppConstant.DoorOpenPassBuilding=data[1];
                    AppConstant.DoorOpenPassPinitName=data[0];

                    startActivity(intentQcDetail);
                }
            });

            keyManage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                    delpos=position;
                    AlertDialog alertDialog = new AlertDialog.Builder(Activity_Door_Pass.this).create();
                    alertDialog.setTitle("删除");
                    alertDialog.setMessage("确认删除该密钥嘛？");
                    alertDialog.setButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The id is read when the user confirms, not when the long press
                            // happens.
                            delid= data[6];
                            submit_delpass();
                        }
                    });

                    // An empty listener still makes the second button dismiss the dialog.
                    alertDialog.setButton2("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    alertDialog.show();
                    return true;
                }
            });
        }
    }

    private void submit_delpass(){
        JSONObject jobj = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("method","DelDoorPass");
            param.put("dateTime","000");
            // "data" holds a JSON string rather than a nested object: delid "7" gives {"id":"7"}
            // as text.
            param.put("data","{\"id\":\""+delid+"\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        aq.post(AppConstant.requestUrlString,param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {

                // object is null when the request fails.
                if (object == null) {
                    Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtils.LOGE(TAG,"response data="+object.toString());

                try {
                    // org.json get throws JSONException for a missing key, so a reply without
                    // "code" goes to the catch below rather than this branch.
                    if (object.get("code") == null) {
                        Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
                    } else {
                        // "-1" shows the server's message, "0" refreshes the list, and any other
                        // code is ignored.
                        if (object.get("code").toString().equals("-1")) {
                            Toast.makeText(getApplicationContext(), object.get("message").toString(), Toast.LENGTH_SHORT).show();
                        } else if (object.get("code").toString().equals("0")) {
                            Toast.makeText(getApplicationContext(), "密钥删除成功", Toast.LENGTH_SHORT).show();
                            // Rebuilds from the same local data array; nothing is re-read from the
                            // server.
                            getPass();

                        } else {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onDestroyView() {
        LogUtils.LOGE(TAG,"onDestroyView start");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
