/*
 * A confirmation dialog that shows a fixed notice that the message was sent, and closes when the
 * confirm area is tapped.
 */
package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvavio.intercom.R;

public class Activity_Dialog_Send_Code extends Activity {
    private RelativeLayout rl_confirm;
    private TextView tv_hint_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_send_code);

        rl_confirm=(RelativeLayout)findViewById(R.id.rl_confirm);
        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_hint_message=(TextView)findViewById(R.id.tv_hint_message);
        // Set in code, so this text replaces whatever the layout gives the view.
        tv_hint_message.setText("信息已发送至,请注意查收。");
    }
}
