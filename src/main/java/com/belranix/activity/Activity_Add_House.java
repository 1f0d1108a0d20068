/*
 * Sends a new house entry for the user to the server of the park chosen in
 * Activity_House_Address2. The picker's choice is read in onResume from static AppConstant fields,
 * which are cleared once shown. The add button checks a typed 0000-00-0000 building-unit-room
 * code, removes the dashes, builds the park URL and runs postJson on a background thread. A
 * successful response goes through parser_Cloud_Json to AnotherTask, which toasts the server
 * message and closes on success. Any other status starts Task, which shows a no-data notice.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.contant.AppConstant;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Add_House extends Activity implements View.OnClickListener {


    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private LinearLayout ll_back, ll_mine_house_address, ll_mine_park;
    private Button bt_add_house_address;
    private Intent mIntent;
    private TextView page_name, tv_mine_house_address, tv_mine_park;
    private JSONObject house_address;
    private EditText et_building_room_number;
    /**
     * Build_House holds the typed code and Build_House_Final its dash-free form; House_Url and
     * Build_House_Final are fields because the click handler sets them and postJson reads them on
     * another thread.
     */
    private String Url_community_IP, sethtmlStr, Code, Message, Build_House, House_Url, Info, Build_House_Final;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置actionbar布局
        this.requestWindowFeature(
                Window.FEATURE_CUSTOM_TITLE);
        // The custom title feature is requested before setContentView and its layout is set after
        // it, the order the window API needs.
        this.setContentView(R.layout.mine_add_house_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_titlebar_back);
        initview();
    }

    private void initview() {
        page_name = (TextView) findViewById(R.id.page_name);
        page_name.setText("添加");
        tv_mine_house_address = (TextView) findViewById(R.id.tv_mine_house_address);
        tv_mine_park = (TextView) findViewById(R.id.tv_mine_park);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The picker intent is built once and reused each time the address row is tapped.
        mIntent = new Intent();
        mIntent.setClass(this, Activity_House_Address2.class);
        ll_mine_house_address = (LinearLayout) findViewById(R.id.ll_mine_house_address);
        ll_mine_house_address.setOnClickListener(this);
        et_building_room_number = (EditText) findViewById(R.id.et_building_room_number);


        bt_add_house_address = (Button) findViewById(R.id.bt_add_house_address);

        bt_add_house_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Build_House = String.valueOf(et_building_room_number.getText());


                // An empty entry is reported before the pattern is tried.
                if (Build_House.isEmpty()) {

                    Toast.makeText(getApplicationContext(), "房屋信息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (et_building_room_number.getText().length() > 0) {

                        //定义正则表达式
                        Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{4}+", Pattern.CASE_INSENSITIVE);
                        // The pattern needs exactly four digits, a dash, two digits, a dash and
                        // four digits; the trailing possessive quantifier still means four. A
                        // matching entry is therefore always 12 characters, and CASE_INSENSITIVE
                        // has no effect on digits.
                        Matcher matcher = pattern.matcher(Build_House);
                        boolean result = matcher.matches();
                        if (result == false) {
                            Toast.makeText(getApplicationContext(), "请输入正确格式,(楼)0000-(单元)00-(房间)0000", Toast.LENGTH_SHORT).show();
                        } else if (result == true) {


                            //去掉分隔符，拼接楼、单元、房间号
                            String building = Build_House.substring(0, 4);
                            // The fixed offsets rely on that 12-character layout. For example,
                            // 0001-02-0304 gives building 0001, unit 02 and room 0304, which are
                            // joined as 0001020304.
                            String unit = Build_House.substring(5, 7);
                            String room = Build_House.substring(8, 12);

                            Build_House_Final = building +unit+room;
                            String park_ip = AppConstant.User_Select_Park_IP;
                            System.out.println("AppConstant.User_Select_Park_IP:--"+AppConstant.User_Select_Park_IP);
                            Url_community_IP = AppConstant.Macro_Cloud_Url + "tel/" + AppConstant.OwnerPhone + "/communityId/" + AppConstant.User_Select_Community_ID + "/ip";
                            // The POST target is the park server chosen in the picker, read from
                            // AppConstant at click time.
                            House_Url = "http://" + park_ip + "/Village/BelranixAppService/tel/" + AppConstant.getUsername() + "/community";

                            System.out.println("House_Url:--"+House_Url);
                            // Runs on its own thread because postJson blocks on the network call.
                            new Thread() {
                                public void run() {
                                    postJson();

                                }
                            }.start();


                        }

                    }

                }
            }
        });


    }

    private void postJson() {
        OkHttpClient client = new OkHttpClient();
        house_address = new JSONObject();
        try {
            System.out.println("AppConstant.User_Select_Park_ID:--"+AppConstant.User_Select_Park_ID+"communityId:--"+Build_House_Final);
            // The body pairs the selected park ID, under the communityId key, with the dash-free
            // house code.
            house_address.put("communityId", AppConstant.User_Select_Park_ID);
            house_address.put("house", Build_House_Final);
            System.out.println("house_address =:"+house_address);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, String.valueOf(house_address));
        Request request = new Request.Builder()
                .url(House_Url)
                .post(body)
                .build();


        try {
            Response response = client.newCall(request).execute();
            // Carriage returns and line feeds are removed before the text is parsed as JSON.
            sethtmlStr = response.body().string().replaceAll("\r|\n", "");

            if (response.isSuccessful()) {

                try {
                    parser_Cloud_Json(sethtmlStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // A non-2xx status starts Task, so the user sees the no-data toast instead of a
                // server message; an IOException only prints its stack trace.
                new Thread() {
                    public void run() {
                        Task mTask = new Task();
                        mTask.execute("JSON");
                    }
                }.start();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * doInBackground only echoes its argument; onPostExecute shows the fixed no-data notice
     * regardless of the response body.
     */
    private class Task extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        protected void onPostExecute(String result) {

            Toast.makeText(getApplicationContext(), "服务器暂无数据", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * getString throws JSONException when code or message is absent; postJson catches it, and the
     * user then gets no toast. Message is stored before AnotherTask starts so the task can read
     * it.
     */
    public void parser_Cloud_Json(String strResult) throws JSONException {
        JSONObject jsonObjRecv = new JSONObject(strResult);
        Code = jsonObjRecv.getString("code");
        Message = jsonObjRecv.getString("message");
        new Thread() {
            public void run() {
                AnotherTask mTask = new AnotherTask();
                mTask.execute("JSON");
            }
        }.start();
    }

    private class AnotherTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        protected void onPostExecute(String result) {

            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
            // Only this exact success text closes the screen; other server messages leave the form
            // open for correction.
            if (Message.equals("设置成功"))
                finish();


        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Opening the picker blanks the shown address and park and resets the shared province
            // and park name, so onResume displays only what the picker sets on this visit.
            case R.id.ll_mine_house_address: {
                startActivity(mIntent);
                tv_mine_house_address.setText("");
                tv_mine_park.setText("");
                AppConstant.User_Select_Province = "";
                AppConstant.User_Select_Park_Name = "";
            }

            break;

        }

    }

    @Override
    protected void onResume() {
        // The views are blanked first and then refilled only from values set since the last read,
        // because each value is cleared right after it is displayed.
        tv_mine_house_address.setText("");
        tv_mine_park.setText("");

        // An empty province means no new address was chosen. With province A, city B, county C and
        // town D, the view shows A-B-C-D.
        if (AppConstant.User_Select_Province.length() > 0) {
            String provience = AppConstant.User_Select_Province + "-" + AppConstant.User_Select_City + "-" + AppConstant.User_Select_County + "-" + AppConstant.User_Select_Town;
            tv_mine_house_address.setText(provience);
            AppConstant.User_Select_Province = "";

        }
        if (AppConstant.User_Select_Park_Name.length() > 0) {
            String tv_park_name = AppConstant.User_Select_Park_Name;
            tv_mine_park.setText(tv_park_name);

            AppConstant.User_Select_Park_Name = "";
            // The building-room field is made visible only after a park name has been received.
            et_building_room_number.setVisibility(View.VISIBLE);
        } else if ((AppConstant.User_Select_Park_IS == "2")) {
            Toast.makeText(getApplicationContext(), "没有找到要选择的社区", Toast.LENGTH_SHORT).show();
            AppConstant.User_Select_Park_IS = "1";

        }
        super.onResume();
    }
}
