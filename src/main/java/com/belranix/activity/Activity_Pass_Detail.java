/*
 * Shows the current door-opening password kept in AppConstant and lets the user share it as a text
 * message. onCreate puts AppConstant.DoorOpenPass into the text view. The share menu item builds a
 * message from the building, the door name, the password and its start and end text, and shareMsg
 * hands that message to the system share chooser.
 */
package com.belranix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.belranix.util.LogUtils;
import com.dalvavio.intercom.R;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class Activity_Pass_Detail extends Activity {

    private ImageView qr;
    private ArrayList<String[]> data = new ArrayList<String[]>(); //列表
    private TextView passview;
    private String key_bluetooth;
    private String TAG = "Activity_Door_Pass";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_pass_detail);
		 getActionBar();
		passview=(TextView)findViewById(R.id.tx_door_pass);
		// The password is read once, at creation; a later change in AppConstant appears only when
		// the screen is created again.
		passview.setText(AppConstant.DoorOpenPass);
		setTitle("密钥开门");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_f, menu);
		return super.onCreateOptionsMenu(menu);
    }
    /**
     * The home button closes the screen and consumes the event; the share item also falls through
     * to the superclass result.
     */
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) { 

		if(item.getItemId() == android.R.id.home){
			LogUtils.LOGE(TAG, "back home");
			this.finish();
			return true;
		}else if(item.getItemId() == R.id.menu_fx){

			// Passing an empty image path makes shareMsg send plain text only.
			shareMsg("密钥开门", "密钥开门",
					"【云开门管家】尊敬的业主，您的"+AppConstant.DoorOpenPassBuilding+"小区"+AppConstant.DoorOpenPassPinitName+"门的动态密码为"+AppConstant.DoorOpenPass+"，"+AppConstant.DoorOpenPassStart+"，"+AppConstant.DoorOpenPassEnd+"，请按时使用，祝您生活愉快",
					"");
				
		}

       return super.onOptionsItemSelected(item); 
    }
	
	/**
	 * Builds an ACTION_SEND intent. A null or empty imgPath gives a text/plain share, and a path
	 * to an existing file is attached as an image/jpg stream. The subject and text are always
	 * added, and the user picks the target app from a chooser titled activityTitle.
	 */
	private void shareMsg(String activityTitle, String msgTitle, String msgText,
			String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);

		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/jpg");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, activityTitle));
	}
	 
}
