/*
 * Lets the owner pick two scan timings on number pickers, post them to the server, and log out.
 * onCreate seeds both pickers from the values held in AppConstant. Each picker's listener copies
 * every change into scan_value or scan_wait_value, and submit_update reads those fields when the
 * update button is tapped. The reply code chooses between an error toast, the server's own
 * message, or a success toast followed by closing the screen. The exit button asks for
 * confirmation before closing this screen and the main activity and opening the login screen.
 */
package com.belranix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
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
public class Activity_RequestSetting extends Activity {
    private String TAG = "Activity_RequestSetting";
    private AQuery aq;
    public String key_bluetooth = "";
    public String lmtdate = "";
    private Button updateButton;
    private Button exitButton;
    private Intent loginintent;

    private NumberPicker np_scan;
    /**
     * These defaults are replaced in onCreate by the AppConstant values, so they matter only
     * before that point.
     */
    private Integer scan_value = 2;
    private NumberPicker np_scan_wait;
    private Integer scan_wait_value = 10;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_setting);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("参数设置");
        loginintent = new Intent(this, Activity_Login.class);

        LogUtils.LOGE(TAG, "OwnerScanTime=" + AppConstant.OwnerScanTime);
        LogUtils.LOGE(TAG, "OwnerScanWaitTime=" + AppConstant.OwnerScanWaitTime);
        // Integer.valueOf parses the stored owner settings; a stored non-numeric string would
        // throw here and stop onCreate.
        scan_value = Integer.valueOf(AppConstant.OwnerScanTime);
        scan_wait_value = Integer.valueOf(AppConstant.OwnerScanWaitTime);

        aq = new AQuery(this);
        np_scan = (NumberPicker) findViewById(R.id.numberPicker_scan);
        // The range is set before setValue so the saved value is placed within 1 to 6; the wait
        // picker below uses 8 to 18.
        np_scan.setMinValue(1);
        np_scan.setMaxValue(6);
        np_scan.setValue(scan_value);
        np_scan.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                // Keeps scan_value equal to what the picker shows, since submit_update reads the
                // field and not the picker.
                scan_value = newVal;
            }

        });
        np_scan_wait = (NumberPicker) findViewById(R.id.numberPicker_scan_wait);
        np_scan_wait.setMinValue(8);
        np_scan_wait.setMaxValue(18);
        np_scan_wait.setValue(scan_wait_value);
        np_scan_wait.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                scan_wait_value = newVal;
            }

        });

        updateButton = (Button) findViewById(R.id.btn_upuatescan_submit);
        updateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit_update();

            }
        });
        exitButton = (Button) findViewById(R.id.btn_exitlogin_submit);
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit_exit();
            }
        });
    }

    /**
     * Builds the request, posts it asynchronously through AQuery, and handles the reply in the
     * callback, which also runs when the request fails and data is null.
     */
    private void submit_update() {
        JSONObject param = new JSONObject();
        try {
            param = new JSONObject();
            param.put("method", "UpdateScanTime");
            param.put("dateTime", "000");
            // The "data" value is JSON text stored as a string, not a nested object, and both
            // numbers are quoted; with scan 3 and wait 10 it reads
            // {"phone":"<OwnerPhone>","scantime":"3","scanwaittime":"10"}.
            param.put("data", "{" + "\"" + "phone" + "\"" + ":" + "\""
                    + AppConstant.OwnerPhone + "\"" + ","
                    + "\"" + "scantime" + "\"" + ":" + "\"" + scan_value + "\""
                    + "," + "\"" + "scanwaittime" + "\"" + ":" + "\""
                    + scan_wait_value + "\"" + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.LOGE(TAG, "request param=" + GsonUtil.toJsonNoEncode(param));
        aq.post(AppConstant.requestUrlString, param, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject data,
                                         AjaxStatus status) {
                        LogUtils.LOGE(TAG, "response data=" + data);
                        try {
                            // JSONObject.get throws JSONException for a missing key instead of
                            // returning null, so a reply without "code" goes to the catch and
                            // shows no toast; a failed request (no data) shows the error.
                            if (data == null || data.get("code") == null) {
                                Toast.makeText(Activity_RequestSetting.this.getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
                            } else if (data.get("code").toString().equals("-1")) {
                                Toast.makeText(Activity_RequestSetting.this.getApplicationContext(), data.get("message").toString(), Toast.LENGTH_SHORT).show();
                            } else if (data.get("code").toString().equals("0")) {
                                Toast.makeText(Activity_RequestSetting.this.getApplicationContext(), "参数设置成功", Toast.LENGTH_SHORT).show();
                                // Only a "0" reply closes the screen, so the user stays on it
                                // after an error and can retry.
                                Activity_RequestSetting.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void submit_exit() {
        // A confirmation dialog stands between the exit button and logging out, so a stray tap
        // does not end the session.
        AlertDialog isExit = new AlertDialog.Builder(this).create();

        isExit.setTitle("删除");

        isExit.setMessage("确认退出应用吗？");

        isExit.setButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // finish only marks the activity to close, so startActivity still works from this
                // listener after it.
                Activity_RequestSetting.this.finish();
                AppConstant.mainActivity.finish();
                startActivity(loginintent);
            }
        });

        // The cancel listener is empty because the dialog dismisses itself on either button.
        isExit.setButton2("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });

        isExit.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and just closes the
            // screen like back.
            case (android.R.id.home):
                LogUtils.LOGE(TAG, "back home");
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
