/*
 * Loads and shows the details of one repair reply. onCreate fills the title and type from values
 * in AppConstant, then starts a thread that builds the request URL from the selected community,
 * house and repair ids and sends an asynchronous OkHttp GET. The response handler strips line
 * breaks and passes the text to parser_Cloud_Json. That method stores the reply fields in instance
 * fields and then runs openTask, whose onPostExecute copies them into the text views. Network
 * failures and JSON errors leave the detail views as the layout defines them.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.repair.Repair_History_Details;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 回复历史记录详情页
 */
public class Activity_Reply_History_Details extends Activity {
    //顶部标题栏返回按钮
    private LinearLayout ll_back;
    //标题文字
    private TextView page_name;
    private Handler mHandler;

    private TextView tv_event_title;
    private TextView tv_repair_time;
    private TextView tv_repair_type;
    private TextView tv_maintain_location;
    private TextView tv_maintain_details;
    private TextView tv_maintain_time;
    private TextView tv_maintain_personnel;

    private ArrayList<Repair_History_Details> repair_History_DetailsList;
    private Repair_History_Details repair_History_Details;
    private String repair_history_URL;
    //发送http的执行状态
    private int codestate ;
    //字符串转化
    private String sethtmlStr;


    private String Code;
    private String Message;
    private String Info;
    private String serviceDate;
    private String date;
    private String serviceMan;
    private String serciceDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_repairs_history_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_titlebar_back);
        //标题
        page_name = (TextView) findViewById(R.id.page_name);
        page_name.setText("报警详情");
        //返回事件监听
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Views are looked up before the request thread starts, so they exist by the time openTask
        // writes to them.
        initView();
        //启动数据传输子线程
        repair_History_DetailsList = new ArrayList<Repair_History_Details>();
        new Thread() {
            public void run() {
                get_Cloud_Json();
            }
        }.start();
    }
    private void initView() {
        tv_event_title = (TextView) findViewById(R.id.tv_event_title);
        tv_repair_time = (TextView) findViewById(R.id.tv_repair_time);
        tv_repair_type = (TextView) findViewById(R.id.tv_repair_type);
        tv_event_title.setText(AppConstant.Repair_History_RepairTypeName);
        tv_repair_type.setText(AppConstant.Repair_History_SolveTypeName);
        tv_maintain_location = (TextView) findViewById(R.id.tv_maintain_location);
        tv_maintain_details = (TextView) findViewById(R.id.tv_maintain_details);
        tv_maintain_time = (TextView) findViewById(R.id.tv_maintain_time);
        tv_maintain_personnel = (TextView) findViewById(R.id.tv_maintain_personnel);
    }
    /**
     * 获取网络数据.
     */
    private void get_Cloud_Json() {
        // The path segments come in a fixed order: user name, community id, house id and repair
        // id, ending in repairHistory. All are read from AppConstant at call time, so they must be
        // set before this activity opens.
        repair_history_URL = "http://" +AppConstant.User_Select_Community_IP+ "/Village/BelranixAppService/tel/" +AppConstant.getUsername()+ "/community/"+ AppConstant.User_Select_Community_ID +"/house/"+
                AppConstant.User_Select_House_ID +"/repairId/"+AppConstant.Repair_History_RepairId+"/repairHistory";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(repair_history_URL)
                .build();
        Log.i("get_Cloud_Json", "创建一个Request");
        Call call = mOkHttpClient.newCall(request);
        Log.i("get_Cloud_Json", "向服务器发送出去了");
        // enqueue returns at once, and OkHttp runs the callbacks on its own worker thread.
        call.enqueue(new Callback() {
            // Failures show no message, and the views keep their layout text.
            @Override
            public void onFailure(Request request, IOException e) {

            }
            @Override
            public void onResponse(Response response) throws IOException {
                //服务器回执信息,请求成功
                String htmlStr = response.body().string();
                codestate = 0;
                // Carriage returns and line feeds are removed before the text is parsed as JSON.
                sethtmlStr = htmlStr.replaceAll("\r|\n", "");
                try {
                    //解析返回数据
                    parser_Cloud_Json(sethtmlStr);
                } catch (JSONException e) {
                    // A malformed body or a missing key ends here with a printed stack trace, and
                    // the views are not updated.
                    e.printStackTrace();
                }
            }
        });
    }

    public void parser_Cloud_Json(String sethtmlStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(sethtmlStr);
        Code = jsonObject.getString("code");
        Message = jsonObject.getString("message");
        // info is read as a string and parsed a second time, which works whether the server sends
        // it as a nested object or as a JSON string.
        Info = jsonObject.getString("info");
        //解析json中的info
        JSONObject infoObject = new JSONObject(Info);
        //serciceDetail  serviceDate  serviceMan  date

        serviceDate = infoObject.getString("serviceDate");
        date = infoObject.getString("date");
        serviceMan = infoObject.getString("serviceMan");
        // If any of the four keys is missing, a JSONException is thrown before openTask starts, so
        // partly parsed values are never shown.
        serciceDetail = infoObject.getString("serciceDetail");
        new Thread(  ) {
            @Override
            public void run() {
                // The task carries no data of its own and its result is ignored. onPostExecute
                // reads the fields set above, so the task may only start after all four are
                // assigned.
                new  openTask().execute( "JSON" );
            }
        }.start();
    }
    /**
     * doInBackground just returns its argument; the only real work is the view update in
     * onPostExecute.
     */
    private class openTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            // The location shown is the currently selected house name, not a value from the
            // response.
            tv_maintain_location.setText(AppConstant.User_Select_House_Name);
            tv_repair_time.setText(date);
            tv_maintain_details.setText(serciceDetail);
            tv_maintain_time.setText(serviceDate);
            tv_maintain_personnel.setText(serviceMan);
        }

        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }
    }
}
