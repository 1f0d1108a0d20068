/*
 * Shows alarm/event messages in a pull-to-refresh list that pages through data from the adapter.
 * On view creation it reads the "Alarminforeceived" flag from the "User" preferences into
 * AppConstant.Propert_Whether_Alarm. With "0" it only shows a toast pointing to Settings; with "1"
 * it loads page index and wires refresh and load-more. Refresh restarts at page 0 and load-more
 * asks for the next page. Every result stops both list indicators. Tapping a row opens the detail
 * screen with that alarm's id, position, time and title.
 */
package com.belranix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belranix.activity.Activity_Message_AlarmDetails;
import com.belranix.adapter.AlarmInfoAdapter;
import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.property.Alarminfo;
import com.belranix.network.CodeBack;
import com.dalvavio.intercom.R;
import com.refresh.view.xlistview.XListView;

/**
 * 事件信息界面
 *
 */
public class Alarm_Information extends Fragment implements XListView.IXListViewListener {
	
	private XListView lv_alarm_message = null;//事件信息listview
	private AlarmInfoAdapter alarmInfoAdapter;
	private Alarminfo alarminfo;
	/**
	 * Last visible row, saved before loading more so the list stays at that row.
	 */
	private int selectPosition;
	/**
	 * Page number passed to get_Cloud_Json; 0 is the first page and each load-more adds 1.
	 */
	private int index = 0;//获取数据的次数
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
	
	
	//获取数据
	private void getUserInfo() {
		SharedPreferences userDb = getActivity().getSharedPreferences("User", 0);
		// Unset counts as off, as the Settings switch shows it.
		AppConstant.Propert_Whether_Alarm = userDb.getString("Alarminforeceived", "0");//是否接收事件推送
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_alarm_fm, container,false);
		//初始化数据
		getUserInfo();
		
		alarmInfoAdapter = new AlarmInfoAdapter(getActivity().getApplicationContext());//创建alarminfoadapter
		
		lv_alarm_message = (XListView)view.findViewById(R.id.lv_alarm_message);
		
		// A value other than "0" or "1" neither toasts nor loads. The adapter and the refresh
		// listener are attached only in the "1" branch.
		if(AppConstant.Propert_Whether_Alarm.equals("0")){//不接收事件信息推送            
			Toast.makeText(getActivity().getApplicationContext(), "请到\"设置\"中,允许接收报警信息", Toast.LENGTH_SHORT).show();
		}else if(AppConstant.Propert_Whether_Alarm.equals("1")){
			
			getResultCode();//获取数据
			
			lv_alarm_message.setPullLoadEnable(true);
			lv_alarm_message.setXListViewListener(this);
			lv_alarm_message.setAdapter(alarmInfoAdapter);
			lv_alarm_message.requestLayout();
		}
		
		//设置item监听事件
		lv_alarm_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				// Positions count the list's header row, so the first alarm arrives as 1 and maps
				// to adapter item 0.
				alarminfo = alarmInfoAdapter.getItem(position - 1);//获取点击item的数据
				
				Intent intent = new Intent(getActivity().getApplicationContext(),Activity_Message_AlarmDetails.class);//跳转到事件详细界面
				Bundle bundle = new Bundle();
				bundle.putString("alarm_Id", alarminfo.getAlarmId());//事件信息所在设备id
				bundle.putString("alarm_Position", alarminfo.getPosition());//事件信息设备位置
				bundle.putString("alarm_Time", alarminfo.getTime());//事件信息设备所在时间
				bundle.putString("alarm_Title", alarminfo.getAlarmTitle());//事件信息标题
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}
	
	//得到返回码
	private void getResultCode(){
		
		// The adapter fetches page index and reports a result code through CodeBack.
		alarmInfoAdapter.get_Cloud_Json(index,new CodeBack() {
			
			@Override
			public void ongetCode(int Code) {
				// Indicators stop before the code is checked, so they stop on failure too. The
				// toast needs getActivity() because the fragment may have been detached by the
				// time the callback runs.
				onfinish();
				if(Code==0 && getActivity() != null){
					Toast.makeText(getActivity().getApplicationContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	//设置列表刷新状态
	private void onfinish(){
		
		lv_alarm_message.stopRefresh();
		lv_alarm_message.stopLoadMore();
	}


	@Override
	public void onRefresh() {
		
		if(AppConstant.Propert_Whether_Alarm.equals("0")){//不接收事件信息推送
			Toast.makeText(getActivity().getApplicationContext(), "请到\"设置\"中,允许接收报警信息", Toast.LENGTH_SHORT).show();
		}else if(AppConstant.Propert_Whether_Alarm.equals("1")){
			// Refresh reloads from the first page.
			index = 0;//回复起始位置
			getResultCode();
		}
		
		
	}


	@Override
	public void onLoadMore() {//上拉加载数据
		
		if(AppConstant.Propert_Whether_Alarm.equals("0")){//不接收事件信息推送
			Toast.makeText(getActivity().getApplicationContext(), "请到\"设置\"中,允许接收报警信息", Toast.LENGTH_SHORT).show();
		}else if(AppConstant.Propert_Whether_Alarm.equals("1")){
			selectPosition = lv_alarm_message.getLastVisiblePosition();
			lv_alarm_message.setSelection(selectPosition);

			// Incremented before the request; after two load-mores index is 2.
			index = index + 1;
			getResultCode();
		}
	}
}
