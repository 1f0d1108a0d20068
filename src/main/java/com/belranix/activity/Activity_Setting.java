/*
 * Settings screen that mirrors three on/off options stored as "1"/"0" strings in the "User" shared
 * preferences, shows the chosen door-opening mode, and links to door choice, password change and
 * about screens. onResume reads the stored values back into the checkboxes each time the page
 * returns. Each checkbox listener writes the new value with commit, swaps the checkbox background,
 * and, for the property and alarm switches, copies the value into static AppConstant fields. An
 * update check through the Baidu auto-update SDK runs on creation and again when the about row is
 * tapped.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.belranix.contant.AppConstant;
import com.dalvavio.intercom.R;

/**
 * 个人中心--设置页面
 *
 */
public class Activity_Setting extends Activity implements View.OnClickListener {

    /**
     * tv_shake_door_select shows the door-opening mode read from preferences in onResume.
     */
    private TextView page_name, tv_shake_door_select;

    private LinearLayout ll_back, ll_open_door_choose, ll_change_password, ll_about;

    /**
     * The three switches, backed by the keys Propertyinforeceiving, Alarminforeceived and
     * InboundBell.
     */
    private CheckBox cb_property_information_receiving, cb_alarm_information_received, cb_limit_inbound_visitors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
        // custom title bar cannot be installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 标题显示在同一行
        setContentView(R.layout.activity_mine_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);

        //百度检查版本更新
        BDAutoUpdateSDK.uiUpdateAction(getApplicationContext(), new MyUICheckUpdateCallback());

        page_name = (TextView) findViewById(R.id.page_name);
        page_name.setText("设置");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        cb_property_information_receiving = (CheckBox) findViewById(R.id.cb_property_information_receiving);
        cb_alarm_information_received = (CheckBox) findViewById(R.id.cb_alarm_information_received);
        cb_limit_inbound_visitors = (CheckBox) findViewById(R.id.cb_limit_inbound_visitors);

        ll_open_door_choose = (LinearLayout) findViewById(R.id.ll_open_door_choose);
        ll_change_password = (LinearLayout) findViewById(R.id.ll_change_password);
        ll_about = (LinearLayout) findViewById(R.id.ll_about);

        tv_shake_door_select = (TextView) findViewById(R.id.tv_shake_door_select);

        // Called last, because the listeners it registers use the view fields found above.
        function();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same preferences file the checkbox listeners write to, so values saved here on one visit
        // show up on the next resume.
        SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);

        String strusername = sp.getString("name", "");
        String pwd = sp.getString("pwd", "");
        String Sh_Share_Bluetooth = sp.getString("Sh_Share_Bluetooth", "");

        // "0" shows shake-to-open and "1" shows open-on-approach; any other value, including the
        // "" default for a missing key, leaves the layout's text in place.
        if (Sh_Share_Bluetooth.equals("0")) {
            tv_shake_door_select.setText("摇一摇开门");
        } else if (Sh_Share_Bluetooth.equals("1")) {
            tv_shake_door_select.setText("接近开门");
        }

        // 物业信息接收开关
        String propertyinforeceiving = sp.getString("Propertyinforeceiving", "");
        // A missing key reads as "" and so counts as unchecked. Because listeners are already
        // registered, setChecked fires them whenever the state actually changes, which rewrites
        // the same value and sets the matching on/off background.
        if (propertyinforeceiving.equals("1")) {
            cb_property_information_receiving.setChecked(true);
        } else {
            cb_property_information_receiving.setChecked(false);
        }

        String Alarminforeceived = sp.getString("Alarminforeceived", "");
        if (Alarminforeceived.equals("1")) {
            cb_alarm_information_received.setChecked(true);
        } else {
            cb_alarm_information_received.setChecked(false);
        }

        String InboundBell = sp.getString("InboundBell", "");
        if (InboundBell.equals("1")) {
            cb_limit_inbound_visitors.setChecked(true);
        } else {
            cb_limit_inbound_visitors.setChecked(false);
        }

    }

    /**
     * Registers the three checkbox listeners and routes the three navigation rows to this
     * activity's onClick.
     */
    private void function() {

        cb_property_information_receiving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Each change writes immediately, so the stored value always matches the last
                // toggle.
                SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // 选中
                if (arg1) {
                    edit.putString("Propertyinforeceiving", "1");
                    // commit writes synchronously, so the stored value is in place before the
                    // static field below is updated.
                    edit.commit();

                    cb_property_information_receiving.setBackgroundResource(R.drawable.p_share_btn_on);

                    // Keeps AppConstant.Propert_Whether_Receive equal to the stored flag without a
                    // preferences read.
                    AppConstant.Propert_Whether_Receive = "1";
                } else {
                    edit.putString("Propertyinforeceiving", "0");
                    edit.commit();

                    cb_property_information_receiving.setBackgroundResource(R.drawable.p_share_btn_off);

                    AppConstant.Propert_Whether_Receive = "0";
                }
            }
        });

        cb_alarm_information_received.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // 选中
                if (arg1) {
                    edit.putString("Alarminforeceived", "1");
                    edit.commit();
                    cb_alarm_information_received.setBackgroundResource(R.drawable.p_share_btn_on);
                    // Same pattern as the property switch, mirrored into
                    // AppConstant.Propert_Whether_Alarm.
                    AppConstant.Propert_Whether_Alarm = "1";
                } else {
                    edit.putString("Alarminforeceived", "0");
                    edit.commit();
                    cb_alarm_information_received.setBackgroundResource(R.drawable.p_share_btn_off);
                    AppConstant.Propert_Whether_Alarm = "0";
                }
            }
        });

        // 选中状态改变时被触发
        cb_limit_inbound_visitors.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // 未选中
                if (!arg1) {
                    edit.putString("InboundBell", "0");
                    edit.commit();
                    cb_limit_inbound_visitors.setBackgroundResource(R.drawable.p_share_btn_off);
                } else {
                    edit.putString("InboundBell", "1");
                    edit.commit();
                    cb_limit_inbound_visitors.setBackgroundResource(R.drawable.p_share_btn_on);
                }
            }
        });

        // All three rows share one handler, which tells them apart by view id.
        ll_open_door_choose.setOnClickListener(this);
        ll_change_password.setOnClickListener(this);
        ll_about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //开门选择
            case R.id.ll_open_door_choose:
                Intent intent = new Intent(Activity_Setting.this, Activity_Dialog_Door_Choose.class);
                startActivity(intent);
                break;

            //修改密码
            case R.id.ll_change_password:
                Intent it_reset_password = new Intent(Activity_Setting.this, Activity_Change_Password.class);
                startActivity(it_reset_password);
                break;

            //关于
            case R.id.ll_about:
                // A fresh update check runs each time the about row is tapped, alongside opening
                // the about screen.
                BDAutoUpdateSDK.uiUpdateAction(getApplicationContext(), new MyUICheckUpdateCallback());

                Intent it_about = new Intent(Activity_Setting.this, Activity_About.class);
                startActivity(it_about);
                break;

            default:
                break;
        }

    }

    // 百度版本更新
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        /**
         * 无新版本更新回调
         */
        @Override
        public void onNoUpdateFound() {
            // Shown when the SDK reports that the installed version is current.
            Toast.makeText(getApplicationContext(), "当前版本为最新版本", Toast.LENGTH_SHORT).show();
        }

        /**
         * Nothing extra is done when the check finishes.
         */
        @Override
        public void onCheckComplete() {

        }
    }

}
