/*
 * Shows a read-only date picker set to the key's limit date and, on submit, posts an AddKey
 * request for the owner's phone and the Bluetooth key. The key and date come from static fields of
 * Activity_Main_Fragment, so that fragment must have set them before this screen opens. onCreate
 * builds its view through a Fragment-style onCreateView. The server's reply code chooses between
 * an error toast, the server's message, or success and closing.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belranix.contant.AppConstant;
import com.belranix.fragment.Activity_Main_Fragment;
import com.belranix.util.LogUtils;
import com.dalvavio.intercom.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Request_Key extends Activity {
    private String TAG = "Activity_Request_Key";
    private Button submit;
    private AQuery aq;
    private String key_bluetooth;
    private String lmtdate;
    private DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this.getApplicationContext(), "Activity_Apply_Key", Toast.LENGTH_LONG).show();
        // Passing a null container makes inflate return the unattached layout root, which
        // setContentView then installs.
        setContentView(onCreateView(getLayoutInflater(), null, savedInstanceState));

    }

    /**
     * Builds the view and the submit listener in Fragment style; onCreate shows the view it
     * returns.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View addview = inflater.inflate(R.layout.request_key_add, container,
                false);
        submit = (Button) addview.findViewById(R.id.btn_addkey_submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit_addkey();
            }
        });
        aq = new AQuery(Activity_Request_Key.this);
        setTitle("申请钥匙");
        datePicker = (DatePicker) addview.findViewById(R.id.datePicker_key);
        key_bluetooth = Activity_Main_Fragment.key_bluetooth;
        lmtdate = Activity_Main_Fragment.lmtdate;
        // Removing the dashes turns a date shaped YYYY-MM-DD into YYYYMMDD, so fixed offsets can
        // be cut: 0 to 4 year, 4 to 6 month, 6 to 8 day. A string shorter than eight characters
        // makes substring throw.
        lmtdate = lmtdate.replace("-", "");
        int year = Integer.valueOf(lmtdate.substring(0, 4));
        LogUtils.LOGE(TAG, "year=" + year);
        int month = Integer.valueOf(lmtdate.substring(4, 6));
        LogUtils.LOGE(TAG, "month=" + month);
        int day = Integer.valueOf(lmtdate.substring(6, 8));
        LogUtils.LOGE(TAG, "dayOfMonth=" + day);
        // DatePicker months count from zero, hence month - 1; a month of 12 is passed as 11.
        datePicker.updateDate(year, month - 1, day);
        // Disabled so the date is shown but cannot be changed; submit_addkey does not read the
        // picker.
        datePicker.setEnabled(false);
        return addview;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Activity 没有可委托的父类实现，这里不做处理
    }

    public void submit_addkey() {
        JSONObject param = new JSONObject();
        param = new JSONObject();
        try {
            param.put("method", "AddKey");
            param.put("dateTime", "000");
            // Reads the static fields again rather than the local copies, so validdate keeps its
            // dashes while the picker used the stripped form. The data value is JSON text held in
            // a string.
            param.put("data", "{" + "\"" + "phone" + "\"" + ":" + "\"" + AppConstant.OwnerPhone + "\"" + "," + "\"" + "key_bluetooth" + "\"" + ":" + "\"" + Activity_Main_Fragment.key_bluetooth + "\"" + "," + "\"" + "validdate" + "\"" + ":" + "\"" + Activity_Main_Fragment.lmtdate + "\"" + "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        aq.post(AppConstant.requestUrlString, param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject data, AjaxStatus status) {
                LogUtils.LOGE(TAG, "response data=" + data);
                try {
                    // A missing "code" key throws inside get and is caught below, so this null
                    // branch handles only a failed request (no data).
                    if (data == null || data.get("code") == null) {
                        Toast.makeText(Activity_Request_Key.this.getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
                    } else if (data.get("code").toString().equals("-1")) {
                        Toast.makeText(Activity_Request_Key.this.getApplicationContext(), data.get("message").toString(), Toast.LENGTH_SHORT).show();
                    } else if (data.get("code").toString().equals("0")) {
                        Toast.makeText(Activity_Request_Key.this.getApplicationContext(), "钥匙申请成功", Toast.LENGTH_SHORT).show();
                        Activity_Request_Key.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen's tag as the current activity name in shared AppConstant state each
        // time it comes to the front.
        AppConstant.Activity_Name = TAG;
    }
}
