package com.belranix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvavio.intercom.R;

public class Activity_Dialog_Send_Code extends Activity {
    private RelativeLayout rl_negativeButton;
    private TextView tv_hint_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_send_code);

        // The field is named rl_negativeButton, but it is bound to the rl_confirm view; tapping it
        // only closes the dialog.
        rl_negativeButton=(RelativeLayout)findViewById(R.id.rl_confirm);
        rl_negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_hint_message=(TextView)findViewById(R.id.tv_hint_message);
        // The hint is fixed text and does not name where the message was sent.
        tv_hint_message.setText("信息已发送至,请注意查收。");
    }
}
