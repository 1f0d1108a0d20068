/*
 * Shows a full-window list of the owner's reviewed houses, fetched from the cloud server, and
 * records the one the user taps. onCreate starts a request; the reply is parsed into
 * choose_HouseList and the houseisnull flag, and AnotherTask then binds ChooseAdapter to the list
 * on the main thread. Tapping a row copies that house into AppConstant statics and the "User"
 * SharedPreferences, starts a second request for that community's IP, and closes the activity. The
 * IP reply later lands in the same preferences and AppConstant, while non-200 replies and the
 * "暂无数据" reply end in toasts instead of a list.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.About;
import com.belranix.data.userhouse.Community;
import com.belranix.data.userhouse.Communitys;
import com.belranix.data.userhouse.Houses;
import com.belranix.data.userhouse.data.addhouse.Choose_House;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出筛选户主界面
 */
public class Activity_Dialog_Choose_Houses extends Activity implements View.OnClickListener {
	private RelativeLayout rl_cancel;
	/**
	 * Code, Message and Info hold the fields of the last parsed reply; both parsers overwrite
	 * them, and NoDataTask shows Message.
	 */
	private String Message;
	private String Code;
	private String Info;
	// 取消，确定
	private Button bt_house_cancel, bt_house_confirm;
	private ChooseAdapter chooseAdapter;
	/**
	 * holder is reassigned by every getView call, so it only refers to the most recently bound
	 * row.
	 */
	private ViewHolder holder;
	private Choose_House choose_House;
	/**
	 * houseisnull is "0" after the no-data reply and "1" after a successful one; it stays null for
	 * any other message, and AnotherTask then does nothing.
	 */
	private String houseisnull;
	// 选择所有户主
	private ListView lv_choose_house_list;
	/**
	 * sethtmlStr keeps the last response body with carriage returns and newlines removed; both
	 * request callbacks write it.
	 */
	private String sethtmlStr;
	private String Cloud_Url;
	private String Url_community_IP;
	private String holderhousename;
	// image集合
	private ArrayList<ImageView> Imagelist;
	// housename
	private ArrayList<Choose_House> choose_HouseList;
	/**
	 * houseslist and communitylist point to the last Houses and Community built in
	 * parser_Cloud_Json; each loop pass replaces them.
	 */
	private Houses houseslist;
	private Community communitylist;
	private Communitys communityslist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_choose_houses);
		initView();
		// 设置布局(在此已为全屏显示)
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// 获取用户所有的房屋
		// 服务器上获取户主
		Cloud_Url = AppConstant.Macro_Cloud_Url + "tel/" + AppConstant.OwnerPhone + "/community";
		System.out.println("获取用户所有的房屋 发送的URL为:--Cloud_Url--" + Cloud_Url);
		// The containers are created before the request thread starts because the parser appends
		// to choose_HouseList and getView appends to Imagelist.
		Imagelist = new ArrayList<ImageView>();
		choose_HouseList = new ArrayList<Choose_House>();
		holder = new ViewHolder();
		// get_Cloud_Json only enqueues the call, so the reply is handled on OkHttp's callback
		// thread, not on this one.
		new Thread() {
			public void run() {
				get_Cloud_Json();
			}
		}.start();
	}

	private void initView() {
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
		rl_cancel.setOnClickListener(this);
		lv_choose_house_list = (ListView) findViewById(R.id.lv_choose_house_list);
		lv_choose_house_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Every selection field comes from the Choose_House at the tapped position, which
				// matches the row because getCount and getView both index choose_HouseList.
				AppConstant.User_Select_House_ID = choose_HouseList.get(position).getHouseID();
				AppConstant.User_Select_Community_ID = choose_HouseList.get(position).getCommunityId();
				AppConstant.User_Select_Building_Num = choose_HouseList.get(position).getBuilding();
				AppConstant.User_Select_Unit_Num = choose_HouseList.get(position).getUnit();
				AppConstant.User_Select_House_Num = choose_HouseList.get(position).getHouse();
				AppConstant.User_Select_Community_Num = choose_HouseList.get(position).getCommunityNum();
				AppConstant.User_Select_AreaCode = choose_HouseList.get(position).getAreaCode();
				AppConstant.User_Select_Community_Name = choose_HouseList.get(position).getCommunityName();
				
				String housename = choose_HouseList.get(position).getHouseName();
				String community = choose_HouseList.get(position).getCommunityName();
				System.out.println("AppConstant.User_Select_House_ID:--" + AppConstant.User_Select_House_ID
						+ "--AppConstant.User_Select_Community_ID:--" + AppConstant.User_Select_Community_ID
						+ "--housename:--" + housename + "--community:--" + community);
				AppConstant.User_Select_House_Name = choose_HouseList.get(position).getHouseName();
				// Only the house ID, community ID, house name (under the key User_Select_House),
				// area code and building, unit and house numbers are saved; the community number
				// and name live only in AppConstant.
				SharedPreferences spf = getSharedPreferences("User", Context.MODE_PRIVATE);
				// 获取编辑器
				SharedPreferences.Editor editor = spf.edit();
				editor.putString("User_Select_House_ID", AppConstant.User_Select_House_ID);
				editor.putString("User_Select_Community_ID", AppConstant.User_Select_Community_ID);
				editor.putString("User_Select_House", AppConstant.User_Select_House_Name);
				editor.putString("User_Select_AreaCode", AppConstant.User_Select_AreaCode);
				editor.putString("User_Select_Building_Num", AppConstant.User_Select_Building_Num);
				editor.putString("User_Select_Unit_Num", AppConstant.User_Select_Unit_Num);
				editor.putString("User_Select_House_Num", AppConstant.User_Select_House_Num);
				// commit writes synchronously, so the selection is stored before the IP request
				// below starts.
				editor.commit();
				// 根据用户选择的房屋communityId获取该communityId的ip
				Url_community_IP = AppConstant.Macro_Cloud_Url + "tel/" + AppConstant.OwnerPhone + "/communityId/"
						+ AppConstant.User_Select_Community_ID + "/ip";
				System.out.println("Url_community_IP:--" + Url_community_IP);
				// 图片选中
				Imagelist.get(position).setImageResource(R.drawable.p_key_btn_options_selected);
				// 向服务器请求该communityId的ip
				new Thread() {
					public void run() {
						get_community_IP_Json();
					}
				}.start();
				// The activity finishes right after starting the request; the IP reply is still
				// handled by the callback, which writes to preferences and AppConstant rather than
				// to any view.
				finish();
			}
		});
	}
	/**
	 * Requests the IP of the selected community from the URL built in onItemClick, so
	 * Url_community_IP must be set before this runs.
	 */
	private void get_community_IP_Json() {
		// 创建okHttpClient对象
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// 创建一个Request
		final Request request = new Request.Builder().url(Url_community_IP).build();
		Log.i("get_Cloud_Json", "创建一个Request");
		// new call
		Call call = mOkHttpClient.newCall(request);
		Log.i("get_Cloud_Json", "向服务器发送出去了");
		// 请求加入调度
		call.enqueue(new Callback() {
			// A network failure is ignored, leaving User_Select_Community_IP at its previous
			// value.
			@Override
			public void onFailure(final Request request, final IOException e) {
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				// The body is parsed whatever the HTTP status; line breaks are stripped first, and
				// a reply without the expected fields ends in a printed JSONException.
				String htmlStr = response.body().string();
				sethtmlStr = htmlStr.replaceAll("\r|\n", "");
				System.out.println("get_Cloud_Json--sethtmlStr--" + sethtmlStr);
				try {
					parser_community_IP_Json(sethtmlStr);// 解析json，未判断服务器异常
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Expects code, message and info, where info holds an object with communityIP; the text of
	 * info is parsed again as JSON, and the IP goes to both the "User" preferences and
	 * AppConstant.
	 */
	public void parser_community_IP_Json(String responseText) throws JSONException {
		JSONObject jsonObject = new JSONObject(responseText);
		Code = jsonObject.getString("code");
		Message = jsonObject.getString("message");
		Info = jsonObject.getString("info");
		System.out.println("Url_community_IP Code-" + Code + "-Message-" + Message + "Info:--" + Info);
		JSONObject infoJson = new JSONObject(Info);
		String onecommunityIP = infoJson.getString("communityIP");
		System.out.println("Url_community_IP parser_community_IP_JsoncommunityIP:--" + infoJson);
		SharedPreferences spf = getSharedPreferences("User", Context.MODE_PRIVATE);
		// 获取编辑器
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("User_Select_Community_IP", onecommunityIP);
		editor.commit();
		AppConstant.User_Select_Community_IP = onecommunityIP;
		System.out.println("AppConstant.User_Select_Community_IP:--" + AppConstant.User_Select_Community_IP);
	}

	@Override
	public void onClick(View v) {
		// Only the cancel area is handled; tapping it closes the dialog without changing the saved
		// selection.
		switch (v.getId()) {
		case R.id.rl_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches all communities and houses for AppConstant.OwnerPhone. Only a 200 reply is parsed;
	 * any other status shows the 服务器异常 toast through ServerTask, and a network failure does
	 * nothing, leaving the list empty.
	 */
	private void get_Cloud_Json() {
		// 创建okHttpClient对象
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// 创建一个Request
		final Request request = new Request.Builder().url(Cloud_Url).build();
		Log.i("get_Cloud_Json", "创建一个Request");
		// new call
		Call call = mOkHttpClient.newCall(request);
		Log.i("get_Cloud_Json", "向服务器发送出去了");
		// 请求加入调度
		call.enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, final IOException e) {
			}
			@Override
			public void onResponse(final Response response) throws IOException {
				String htmlStr = response.body().string();
				if (response.code() == 200) {
					sethtmlStr = htmlStr.replaceAll("\r|\n", "");
					try {
						parser_Cloud_Json(sethtmlStr);// 解析json，未判断服务器异常
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// The toast is raised from AsyncTask.onPostExecute, which runs on the main
					// thread, because this callback runs on OkHttp's thread.
					new Thread() {
						public void run() {
							new ServerTask().execute("JSON");
						}
					}.start();
				}
			}
		});
	}

	/**
	 * Routes on the message text: "暂无数据" sets houseisnull to "0" and starts NoDataTask, "获取数据成功"
	 * fills choose_HouseList, and any other text only triggers AnotherTask.
	 */
	public void parser_Cloud_Json(String responseText) throws JSONException {
		JSONObject jsonObject = new JSONObject(responseText);
		Code = jsonObject.getString("code");
		Message = jsonObject.getString("message");
		System.out.println("Code-" + Code + "-Message-" + Message);
		if (Message.equals("暂无数据")) {
			houseisnull = "0";
			new Thread() {
				public void run() {
					new NoDataTask().execute("JSON");
				}
			}.start();
		} else if (Message.equals("获取数据成功")) {
			houseisnull = "1";
			Info = jsonObject.getString("info");
			JSONObject infoJson = new JSONObject(Info);
			// The reply carries info.communitys, an array whose elements hold a "community"
			// string; that string is a JSON object with the community fields and its "houses"
			// array.
			JSONArray jsonArr = infoJson.getJSONArray("communitys");
			// 服务器获取
			communityslist=new Communitys();
			// About.Size receives the community count, including communities with no reviewed
			// house.
			About.Size = jsonArr.length();
			for (int m = 0; m < jsonArr.length(); m++) {

				String chooseCommunity = ((JSONObject) jsonArr.get(m)).getString("community");
				JSONObject communityObject = new JSONObject(chooseCommunity);
				communitylist = new Community();
				communitylist.setAreaCode(communityObject.getString("areaCode"));
				communitylist.setCommunityId(communityObject.getString("communityId"));
				communitylist.setCommunityImage(communityObject.getString("communityImage"));
				communitylist.setCommunityName(communityObject.getString("communityName"));
				communitylist.setCommunityNum(communityObject.getString("communityNum"));

				// Every community is kept in communityslist, and every house goes into its
				// housesList whatever its review value.
				communityslist.communityList.add(communitylist);
				

				JSONArray chooseHouse = communityObject.getJSONArray("houses");// 社区内的户主列表
				for (int n = 0; n < chooseHouse.length(); n++) {
					JSONObject houseObject = (JSONObject) chooseHouse.get(n);// 单个户主的json对象
					houseslist = new Houses();
					houseslist.setBuilding(houseObject.getString("building"));
					houseslist.setDoorNum(houseObject.getString("doorNum"));
					houseslist.setHouse(houseObject.getString("house"));
					houseslist.setHouseId(houseObject.getString("houseId"));
					houseslist.setHouseName(houseObject.getString("houseName"));
					houseslist.setReview(houseObject.getString("review"));
					houseslist.setUnit(houseObject.getString("unit"));
					houseslist.setCommunityID(communityObject.getString("communityId"));
					communitylist.housesList.add(houseslist);
					// Only houses whose review is exactly "1" become selectable rows; a house with
					// review "0" is stored in housesList but never shown.
					boolean review = houseObject.getString("review").equals("1");
					if (review) {
						choose_House = new Choose_House();
						choose_House.setCommunityId(communityObject.getString("communityId"));
						choose_House.setCommunityName(communityObject.getString("communityName"));
						choose_House.setAreaCode(communityObject.getString("areaCode"));
						choose_House.setHouseID(houseObject.getString("houseId"));
						choose_House.setBuilding(houseObject.getString("building"));
						choose_House.setUnit(houseObject.getString("unit"));
						choose_House.setHouse(houseObject.getString("house"));
						// The row label is community name + building + 幢 + unit + 单元 + house + 室,
						// so name X, building 3, unit 2 and house 501 give X3幢2单元501室. It reads
						// the community at index m and its house at index n, which are the ones
						// added in this pass when both lists start empty.
						choose_House.setHouseName(communityslist.communityList.get(m).getCommunityName() + communityslist.communityList.get(m).housesList.get(n).getBuilding() + "幢" + communityslist.communityList.get(m).housesList.get(n).getUnit() + "单元"
								+ communityslist.communityList.get(m).housesList.get(n).getHouse() + "室");
						choose_HouseList.add(choose_House);
					}
				}
			}
		}
		// AnotherTask always runs after parsing, even for "暂无数据", so both the no-house toast and
		// the NoDataTask toast appear in that case.
		new Thread() {
			public void run() {
				new AnotherTask().execute("JSON");
			}
		}.start();
	}

	/**
	 * Feeds choose_HouseList to the ListView by reading the activity's list directly; AnotherTask
	 * creates it after parsing has filled that list.
	 */
	public class ChooseAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private ChooseAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return choose_HouseList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position rather than the house; onItemClick looks houses up in
			// choose_HouseList itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and reused; the ViewHolder kept in the tag avoids repeated
			// findViewById calls on recycled rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.activity_dialog_choose_house_item, null);
				holder.iv_select_house = (ImageView) convertView.findViewById(R.id.iv_select_house);

				holder.tv_community_text = (TextView) convertView.findViewById(R.id.tv_community_text);
				// 通过setTag将convertView与holder绑定
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();// 重获取Viewholder
			}
			// 获取image
			Imagelist.add(holder.iv_select_house);
			// housename
			holderhousename = choose_HouseList.get(position).getHouseName();
			// Each bind also appends the row's ImageView to Imagelist, and the icon below is reset
			// to the unselected image, so a selected mark does not survive a rebind.
			holder.tv_community_text.setText(choose_HouseList.get(position).getHouseName());
			// 默认图片选择
			holder.iv_select_house.setImageResource(R.drawable.p_key_btn_options_normal);
			return convertView;
		}
	}

	/**
	 * Holds the two views of one row; being static, it keeps no reference to the activity.
	 */
	static class ViewHolder {
		public ImageView iv_select_house;
		public TextView tv_community_text;
	}

	@Override
	protected void onPause() {
		// The dialog finishes whenever it is paused, so leaving it discards it instead of keeping
		// it in the back stack.
		super.onPause();
		finish();
	}

	/**
	 * Exists only to show the server-error toast from onPostExecute; doInBackground just passes
	 * its argument through.
	 */
	private class ServerTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected String doInBackground(String... params) {
			return params[0];
		}
	}

	/**
	 * Applies the parse result on the main thread: "0" shows the add-a-house hint, "1" binds a new
	 * ChooseAdapter, and null leaves the screen unchanged.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			if (houseisnull == "0") {
				Toast.makeText(getApplicationContext(), "您是否没有添加房屋,请到我\"我的\"->\"我的房屋\"中添加房屋", Toast.LENGTH_SHORT).show();
			}else if(houseisnull == "1"){
				chooseAdapter = new ChooseAdapter(getApplicationContext());
				lv_choose_house_list.setAdapter(chooseAdapter);
				chooseAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return params[0];
		}
	}

	/**
	 * Shows the server's own message text and then closes the dialog.
	 */
	private class NoDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		protected String doInBackground(String... params) {
			return params[0];
		}
	}
}
