/*
 * Shows the selected community's common phone numbers in a grid and dials the one tapped. onCreate
 * sets a custom back title bar, creates the network helper and adapter, then finds the grid and
 * attaches the click listener. onStart builds the request URL from AppConstant's community IP,
 * username and community ID and fetches it. In the callback a type of 1 means success: the JSON
 * string goes to the adapter, which is set on the grid and refreshed. Any other type shows a
 * failure toast.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.adapter.CommunityTelAdapter;
import com.belranix.contant.AppConstant;
import com.belranix.network.CommunityNetData;
import com.belranix.network.NetCallBack;
import com.dalvavio.intercom.R;

import java.io.IOException;

public class FJCommunityTel extends Activity {

	private CommunityNetData getNetData ;
	private GridView telGridView = null;
	private CommunityTelAdapter telAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_fjcommunity_tel);
		// requestWindowFeature must precede setContentView and setFeatureInt must follow it;
		// page_name and ll_back, used in setViewTitle, come from this title layout.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE ,R.layout.activity_titlebar_back);
		setViewTitle();
		initData(); // 初始化获取网络取得相关数据和界面适配器
		findView();
		setOnClick(); // 设置单击事件
	}
	
    /**
     * Runs on each start, so returning to the screen fetches the list again; it relies on initData
     * having created getNetData and telAdapter in onCreate.
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	// 拼接获取常用电话网络路径
        String url = "http://" + AppConstant.User_Select_Community_IP + 
        		"/Village/BelranixAppService/tel/" + AppConstant.getUsername() + "/community/"+
        		AppConstant.User_Select_Community_ID+"/communityTel";
        // An IOException from getrun is caught and ignored, leaving the grid as it was with no
        // toast.
        try {
		// 获取网络数据(常用电话)
            getNetData.getrun(url, new NetCallBack(){
        		@Override
        		public void onGetNetData(int type, Object obj) {
        			if (type == 1) {
        				String jsonstr = (String) obj;
        				// 调用适配器的数据处理方法
        				telAdapter.setList(jsonstr);
        	            // 加载适配器到GridView中进行显示
        				telGridView.setAdapter(telAdapter);
        	            // 更新GridView中的数据
        				telAdapter.notifyDataSetChanged();
                    } else {
                    	Toast.makeText(FJCommunityTel.this.getApplicationContext(), "数据获取失败", Toast.LENGTH_LONG).show();
                    }
        		}
        	});
		} catch (IOException e) {

		}
    }
    
	
	/**
	 *  寻找布局中的组件
	 */
	private void findView() {
		telGridView = (GridView) findViewById(R.id.telGridView);
		// 把单击高亮颜色设置成透明
		telGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 *  添加单击事件
	 */
	private void setOnClick() {
		// 添加适配器布局子项的单击事件监听
		telGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {					
				String phone = telAdapter.getModelPhone(pos);
				Intent intent = new Intent();
				// ACTION_CALL places the call directly instead of opening the dialer and needs the
				// CALL_PHONE permission; the tel: URI uses the adapter's phone string for the
				// tapped position as is.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+phone));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 设置标题
	 */
	private void setViewTitle() {
		TextView title = (TextView) findViewById(R.id.page_name);
		title.setText("常用电话");
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	/**
	 * 初始化获取网络取得相关数据和界面适配器
	 */
	private void initData() {
		getNetData = new CommunityNetData();
		telAdapter = new CommunityTelAdapter(this);
	}
	
	
}
