/*
 * A password reset screen where the user enters a phone number, a verification code and a new
 * password. The send-code button posts GetIdentCode with the phone number. Submit checks that all
 * three fields are non-empty, then posts UpdateOwnerPass. Both requests go to
 * AppConstant.requestUrlString as a JSON object with method, dateTime and data, where data is a
 * JSON string. Both callbacks handle the reply the same way: a null reply or a null code shows
 * sys_error, "-1" shows the server message and "0" a success toast. The action bar's Up button
 * closes the screen.
 */
package com.belranix.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belranix.contant.AppConstant;
import com.belranix.util.GsonUtil;
import com.belranix.util.LogUtils;
import com.dalvavio.intercom.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Activity_GetPass extends Activity{
    private String TAG="Activity_GetPass";
    private EditText etphone,etidentcode,etpass;
    private Button submitButton,sendcodeButton;

    private AQuery aq;
    private String phone,identcode,pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_forget_password);
        aq= new AQuery(this);

        // getActionBar returns null when the theme has no action bar, so this screen needs a theme
        // that provides one.
        ActionBar ab=getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        etphone=(EditText)findViewById(R.id.et_phone);
        etidentcode=(EditText)findViewById(R.id.et_verification_code);
        etpass=(EditText)findViewById(R.id.et_password);
        submitButton=(Button)findViewById(R.id.bt_register_submit);
        sendcodeButton=(Button)findViewById(R.id.bt_get_code);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_button();
            }
        });
        sendcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendcode();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the id the action bar gives its Up button.
        if (item.getItemId()==android.R.id.home){
            LogUtils.LOGE(TAG,"back home");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit_button(){
        phone=etphone.getText().toString();
        pass=etpass.getText().toString();
        identcode=etidentcode.getText().toString();

        // Checks run in the order phone, password, code, and the first empty one stops the submit.
        // Only the exact empty string is rejected, so spaces pass.
        if ("".equals(phone)){
            Toast.makeText(getApplicationContext(),R.string.login_phone_empty,Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(pass)){
            Toast.makeText(getApplicationContext(),R.string.login_pass_empty,Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(identcode)){
            Toast.makeText(getApplicationContext(),R.string.login_identcode_empty,Toast.LENGTH_SHORT).show();
            return;
        }
        //prepare the data
        JSONObject jobj = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("method","UpdateOwnerPass");
            param.put("dateTime","000");
            // The inner object is turned into a string before it is stored, so the server receives
            // data as text holding phone, identcode and newpass.
            param.put("data",new JSONObject().put("phone",etphone.getText().toString()).put("identcode",identcode).put("newpass",pass).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.LOGE(TAG,"request method=UpdateOwnerPass");

        aq.post(AppConstant.requestUrlString,param,JSONObject.class,new AjaxCallback<JSONObject>(){
            public void callback(String url,JSONObject object,AjaxStatus status){
                // Logged before the null check; a null reply prints as "null".
                LogUtils.LOGE(TAG,"response data="+object);

                try {
                    // The null test comes first so get is never called on null. A reply without
                    // "code" throws JSONException and ends in the catch.
                    if (object == null || object.get("code") == null) {
                        Toast.makeText(getApplicationContext(), R.string.sys_error, Toast.LENGTH_SHORT).show();
                    } else {
                        if (object.get("code").toString().equals("-1")) {
                            Toast.makeText(getApplicationContext(), object.get("message").toString(), Toast.LENGTH_SHORT).show();
                        } else if (object.get("code").toString().equals("0")) {
                            // On success only a toast is shown; the screen stays open until the
                            // user leaves.
                            Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
                        } else {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendcode(){
        // Only the phone number is needed to request a code; the other fields are not checked
        // here.
        phone=etphone.getText().toString();

        if ("".equals(phone)){
            Toast.makeText(getApplicationContext(),R.string.login_phone_empty,Toast.LENGTH_SHORT).show();
            return;
        }

        //prepare the data
        JSONObject jobj = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("method","GetIdentCode");
            param.put("dateTime","000");
            param.put("data",new JSONObject().put("phone",etphone.getText().toString()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full request, including the phone number, through GsonUtil.
        LogUtils.LOGE(TAG,"request param="+ GsonUtil.toJsonNoEncode(param));

        aq.post(AppConstant.requestUrlString,param,JSONObject.class,new AjaxCallback<JSONObject>(){
            public void callback(String url,JSONObject object,AjaxStatus status){
                LogUtils.LOGE(TAG,"response data="+object);

                try {
                    if (object == null || object.get("code") == null) {
                        Toast.makeText(getApplicationContext(), R.string.sys_error, Toast.LENGTH_SHORT).show();
                    } else {
                        if (object.get("code").toString().equals("-1")) {
                            Toast.makeText(getApplicationContext(), object.get("message").toString(), Toast.LENGTH_SHORT).show();
                        } else if (object.get("code").toString().equals("0")) {
                            // Success only confirms that the code was sent. Checking the code
                            // against the phone number is left to UpdateOwnerPass on the server.
                            Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                        } else {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
