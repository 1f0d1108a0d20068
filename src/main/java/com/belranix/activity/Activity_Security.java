/*
 * Shows four security modes in a grid, each with an icon, a name and a status that starts at "0",
 * and leaves reading and changing the status to SecurityAdapter. onCreate builds the list and the
 * adapter first and then wires the grid click listener that uses them. onStart asks the adapter to
 * refresh each time the screen starts. A tapped mode is passed by position to the adapter on a new
 * thread, and a callback code of 1 shows a toast that the change is in progress. The settings
 * button opens Activity_Security_Setting.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.adapter.SecurityAdapter;
import com.belranix.data.userhouse.data.security.SecurityType;
import com.belranix.network.CodeBack;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.MediaType;

import java.util.ArrayList;

public class Activity_Security extends Activity {

    private GridView gview;
    private SecurityAdapter securityAdapter;
    private SecurityType securityType;
    private ArrayList<SecurityType> securityTypeList;
    /**
     * Parallel to iconName: the entry at each index is the icon for the name at the same index,
     * and initView reads exactly four of each.
     */
    private int[] icon = {R.drawable.p_security_btn_disarm_normal,
            R.drawable.p_security_btn_leavehome_normal,
            R.drawable.p_security_btn_athome_normal,
            R.drawable.p_security_btn_sleep_normal};
    private String[] iconName = {"撤防", "离家", "居家", "睡眠"};
    private LinearLayout ll_back;
    private ImageView iv_security_setting;
    private LinearLayout ll_add;
    /**
     * Set in onCreate to the latest instance, so other code can reach this activity through the
     * class.
     */
    public static Activity_Security activity_security;
    private TextView page_name;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView; setFeatureInt after it
        // installs the title bar layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_security);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_setting);
        activity_security = this;
        // initView runs before Onclick because the listener is attached to gview and calls
        // securityAdapter, both of which initView creates.
        initView();
        Onclick();
    }

    private void Onclick() {
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each tap runs the adapter call on its own thread, so the click handler returns
                // at once; position is final so the thread can read it.
                new Thread() {
                    public void run() {
                        securityAdapter.get_Security_Json(position, new CodeBack() {

                            @Override
                            public void ongetCode(int code) {

                                // Only code 1 produces feedback; every other code is ignored here.
                                if (code == 1) {
                                    Toast.makeText(getApplicationContext(), "正在更改状态,请稍后.", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                    }
                }.start();


            }
        });

    }

    /**
     * 每次进入时都重新获取安防状态
     */
    @Override
    protected void onStart() {

        // securityAdapter already exists here because onCreate runs before onStart; the callback
        // ignores the returned code.
        securityAdapter.get_Json(new CodeBack() {

            @Override
            public void ongetCode(int code) {

            }
        });


        super.onStart();
    }

    private void initView() {
        securityTypeList = new ArrayList<SecurityType>();
        // Index i picks the matching icon and name; every mode starts with status "0" until the
        // adapter's refresh.
        for (int i = 0; i < 4; i++) {
            securityType = new SecurityType();
            securityType.setIcon(icon[i]);
            securityType.setSecurityTypeName(iconName[i]);
            securityType.setSecurityTypeStatus("0");
            securityTypeList.add(securityType);
            System.out.println("initViewsecurityType" + securityType);
            System.out.println("initViewsecurityTypeList" + securityTypeList);
        }
        securityAdapter = new SecurityAdapter(getApplicationContext(), securityTypeList);
        gview = (GridView) findViewById(R.id.gv_security);
        gview.setSelector(new ColorDrawable(Color.TRANSPARENT));//取消点击时的默认背景
        gview.setAdapter(securityAdapter);
        page_name = (TextView) findViewById(R.id.page_name);
        page_name.setText("居家安防");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_security_setting = (ImageView) findViewById(R.id.iv_security_setting);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps in the pressed setup image before opening the settings screen.
                iv_security_setting.setImageResource(R.drawable.p_security_btn_setup_down);
                Intent intent = new Intent(Activity_Security.this, Activity_Security_Setting.class);
                startActivity(intent);

            }
        });
    }


}
