/*
 * Lets the user add a family member to the currently selected house. The add button checks that
 * the name and phone fields are filled and that the phone is an 11-character mobile number. It
 * then builds the target URL from the community and house IDs in AppConstant and starts postJson
 * on a background thread. postJson posts the JSON synchronously with OkHttp and, on a successful
 * status, passes the text to parser_Cloud_Json. That method stores code and message in fields and
 * starts AnotherTask, which toasts the message and closes the screen on success.
 */
package com.belranix.activity;

import android.app.Activity;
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

public class Activity_Add_Family extends Activity {

    /**
     * Content type for every POST body, parsed once and shared as a static value.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private LinearLayout ll_back;
    private TextView page_name;
    private EditText et_validation_username, et_validation_phnum;
    private Button bt_modify_login;
    private JSONObject family_message;
    private String sethtmlStr, Code, Message, House_Url, Info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置actionbar布局
        this.requestWindowFeature(
                Window.FEATURE_CUSTOM_TITLE);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
        // the custom title bar layout to be applied.
        this.setContentView(R.layout.mine_add_family);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_titlebar_back);
        initView();
    }

    private void initView() {
        page_name = (TextView) findViewById(R.id.page_name);
        page_name.setText("添加");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        et_validation_username = (EditText) findViewById(R.id.et_validation_username);
        et_validation_phnum = (EditText) findViewById(R.id.et_validation_phnum);
        bt_modify_login = (Button) findViewById(R.id.bt_modify_login);
        //校验成员信息后提交添加请求
        bt_modify_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty fields are rejected first, so only non-empty input reaches the phone
                // pattern check.
                if (et_validation_phnum.getText().length() == 0 || et_validation_username.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "请输入正确的成员信息", Toast.LENGTH_SHORT).show();
                } else {
                    String phnum = et_validation_phnum.getText().toString();
                    //如果输入字数不为11位或者不符合，则提示错误
                    String regex = "1[3|4|5|7|8]\\d{9}$";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(phnum);
                    if (!matcher.matches()) {
                        Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "正在添加,请稍后", Toast.LENGTH_SHORT).show();


                        String communityIp = AppConstant.User_Select_Community_IP;
                        // Built on the UI thread from the current AppConstant selection and kept
                        // in a field, because postJson reads it from the worker thread.
                        House_Url = "http://" + communityIp + "/Village/BelranixAppService/tel/" + AppConstant.getUsername() + "/community/" + AppConstant.User_Select_Community_ID + "/house/" + AppConstant.User_Select_House_ID + "/family";
                        // Runs on a plain thread because execute() in postJson blocks until the
                        // server answers.
                        new Thread() {
                            public void run() {
                                postJson();

                            }
                        }.start();

                    }

                }


            }
        });


    }

    private void postJson() {
        OkHttpClient client = new OkHttpClient();
        family_message = new JSONObject();
        try {
            // Name and phone are read from the edit texts again at send time, not taken from the
            // values checked in the click handler.
            family_message.put("name", et_validation_username.getText());

            family_message.put("aTel", et_validation_phnum.getText());

            family_message.put("password", "123456");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, String.valueOf(family_message));
        Request request = new Request.Builder()
                .url(House_Url)
                .post(body)
                .build();


        try {
            Response response = client.newCall(request).execute();
            // Carriage returns and line feeds are removed before the text is parsed as JSON.
            sethtmlStr = response.body().string().replaceAll("\r|\n", "");

            // Only a 2xx status leads to parsing and a toast; other statuses and an IOException
            // end with at most a printed stack trace.
            if (response.isSuccessful()) {

                try {
                    parser_Cloud_Json(sethtmlStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * getString throws JSONException when code or message is missing; postJson catches it, so no
     * toast appears in that case.
     */
    public void parser_Cloud_Json(String strResult) throws JSONException {
        JSONObject jsonObjRecv = new JSONObject(strResult);
        Code = jsonObjRecv.getString("code");
        Message = jsonObjRecv.getString("message");
        // Message is assigned before the task starts, so onPostExecute can read it.
        new Thread() {
            public void run() {
                AnotherTask mTask = new AnotherTask();
                mTask.execute("JSON");
            }
        }.start();
    }

    /**
     * doInBackground only returns its argument; the task exists to run onPostExecute, which shows
     * the stored server message.
     */
    private class AnotherTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        protected void onPostExecute(String result) {

            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
            // Only this exact success text closes the screen; any other message leaves the form
            // open for another try.
            if (Message.equals("添加成功"))
                finish();


        }
    }
}
