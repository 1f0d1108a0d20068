/*
 * Lets the user choose between shake-to-open and automatic door opening. Each change of the radio
 * selection is written at once to the "User" SharedPreferences under "Sh_Share_Bluetooth" and
 * copied into the static AppConstant.Shake_Door_Select. Because the choice is already stored, the
 * confirm button only shows a toast and closes, and cancel closes without reverting a change made
 * before it.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belranix.contant.AppConstant;
import com.dalvavio.intercom.R;

/**
 * 首页中摇一摇和自动开门切换，是自动开门还是摇一摇开门
 */
@SuppressWarnings("ALL")
public class Activity_Dialog_Door_Choose extends Activity implements View.OnClickListener {
    private RadioButton rb_automatically_open_door,rb_shake_open_door;
    private Button bt_open_choose_confirm,bt_open_choose_cancel;
    private RadioGroup rg_door_choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_door_choose);

        bt_open_choose_cancel = (Button)findViewById(R.id.bt_open_choose_cancel);
        bt_open_choose_confirm = (Button)findViewById(R.id.bt_open_choose_confirm);
        bt_open_choose_cancel.setOnClickListener(this);
        bt_open_choose_confirm.setOnClickListener(this);

        rb_automatically_open_door = (RadioButton) findViewById(R.id.rb_automatically_open_door);
        rb_shake_open_door = (RadioButton) findViewById(R.id.rb_shake_open_door);

        rg_door_choose = (RadioGroup) findViewById(R.id.rg_door_choose);
        // Fires only when the checked button changes, so opening the dialog and confirming without
        // touching the group stores nothing. "0" marks shake-to-open and "1" automatic, in both
        // the preference and the static field.
        rg_door_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg_door_choose, int checkdId) {
                final SharedPreferences sp = getSharedPreferences("User", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if(checkdId==R.id.rb_shake_open_door){
                    AppConstant.Shake_Door_Select = "0";
                    editor.putString("Sh_Share_Bluetooth", "0");
                    // commit() writes synchronously, so the preference is on disk before the
                    // static field is read elsewhere.
                    editor.commit();
                } else if(checkdId==R.id.rb_automatically_open_door){
                    editor.putString("Sh_Share_Bluetooth", "1");
                    editor.commit();
                    AppConstant.Shake_Door_Select = "1";

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_open_choose_cancel:
                finish();
                break;
            // Nothing is saved here; the value was stored when the radio selection changed.
            case R.id.bt_open_choose_confirm:
                Toast.makeText(getApplicationContext(),"设置成功",Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
