/*
 * Implements a cascading four-level address picker (province, city, county, town) backed by JSON
 * files in the app's assets. The province list is parsed on a background thread at start and bound
 * through runOnUiThread. Picking a row records it, hides that list, names the next level's asset
 * file from the selected province id, empties the next list and starts a thread. That thread
 * parses the file, keeps the entries whose parent id matches the current selection, and hands the
 * result to an AsyncTask whose onPostExecute swaps it into the shared list field and binds a fresh
 * adapter. Picking a town copies all four names and ids into static AppConstant fields and opens
 * Activity_Park_Address.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.houseplace.City;
import com.belranix.data.userhouse.data.houseplace.County;
import com.belranix.data.userhouse.data.houseplace.Province;
import com.belranix.data.userhouse.data.houseplace.Town;
import com.dalvavio.intercom.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_House_Address2 extends Activity {
	/**
	 * Each list is read live by its adapter through getCount and getView. provinceList is only
	 * appended to during the initial parse. The other three are replaced wholesale in their task's
	 * onPostExecute.
	 */
	private ArrayList<Province> provinceList = null;
	private ArrayList<City> cityList = null;
	private ArrayList<County> countyList = null;
	private ArrayList<Town> townList = null;

	private JSONObject dataJson = null;
	private JSONArray dataJsonArray = null;
	private String[] result = null;

	/**
	 * Streams and readers, one per level, are held as fields and reassigned on every parse of that
	 * level.
	 */
	private InputStream province_fil = null;
	private InputStream city_fil = null;
	private InputStream county_fil = null;
	private InputStream town_fil = null;

	private BufferedReader province_br = null;
	private BufferedReader city_br = null;
	private BufferedReader county_br = null;
	private BufferedReader town_br = null;

	private String TAG = "Activity_House_Address2";
	private TextView tv_province, tv_city, tv_county, tv_town;
	private ListView lv_province, lv_city, lv_county, lv_town;
	private provinceAdapter provinceAdapter;
	private CityAdapter cityAdapter;
	private CountyAdapter countyAdapter;
	private TownAdapter townAdapter;
	/**
	 * Buffer that collects the whole asset text before it is parsed. All four parse methods share
	 * it with temp, dataJsonArray and result, and each method resets it to empty first.
	 */
	private String str = "";

	/**
	 * 下面四个变量是用户所选的各级地址信息
	 */
	private Province province;
	private City city;
	private County county;
	private Town town;

	// 行政区划数据
	private String temp;
	/**
	 * Asset file names for the lower levels, set on the UI thread just before the parsing thread
	 * starts.
	 */
	private String city_json, county_json, town_json;
	/**
	 * Ids of the current selection. The parse methods compare against these to filter, and
	 * obtain_province_id also forms the lower-level file names.
	 */
	private String obtain_county_id, obtain_city_id, obtain_town_id;
	private int obtain_province_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_house_address2);

		// Views and listeners must exist before the province thread starts, because its
		// runOnUiThread block sets the adapter on lv_province.
		initView();
		provinceList = new ArrayList<Province>();
		cityList = new ArrayList<City>();
		countyList = new ArrayList<County>();
		townList = new ArrayList<Town>();
		// Reading and parsing the province asset runs off the main thread; only the adapter
		// binding is posted back to it.
		Thread t = new Thread() {

			public void run() {

				parse_Json_province();

			};
		};

		t.start();

	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		// Tapping a level's label reopens that level's list and blanks its own text. The higher
		// levels also blank the labels below them, so the chain has to be picked again from that
		// point.
		tv_town = (TextView) findViewById(R.id.tv_town);
		tv_town.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lv_town.setVisibility(View.VISIBLE);
				tv_town.setText("");
			}
		});
		lv_town = (ListView) findViewById(R.id.lv_town);
		lv_town.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The element from townList replaces the new Town, so the town field refers to the
				// shared list entry.
				town = new Town();
				town = townList.get(position);
				obtain_town_id = town.getTown_id();
				String temp = town.getTown_name();
				tv_town.setText(temp);
				lv_county.setVisibility(View.INVISIBLE);

				// The labels hold the names of the last picks, so the names copied to AppConstant
				// are read back from them rather than from the model objects.
				String User_Select_Province = tv_province.getText().toString();
				String User_Select_City = tv_city.getText().toString();
				String User_Select_County = tv_county.getText().toString();
				String User_Select_Town = tv_town.getText().toString();

				// The other screen reads the selection from these static fields.
				// User_Select_Address marks that a full four-level choice was made.
				AppConstant.User_Select_Province = User_Select_Province;
				AppConstant.User_Select_City = User_Select_City;
				AppConstant.User_Select_County = User_Select_County;
				AppConstant.User_Select_Town = User_Select_Town;
				AppConstant.User_Select_Address = true;
				AppConstant.User_Select_Province_ID = province.getProvince_id();
				AppConstant.User_Select_City_ID = city.getCity_id();
				AppConstant.User_Select_County_ID = county.getCounty_id();
				AppConstant.User_Select_Town_ID = town.getTown_id();
				// finish() only schedules this activity to close, so the startActivity call below
				// still runs from it.
				finish();
				Intent i = new Intent();
				i.setClass(getApplicationContext(),
						Activity_Park_Address.class);
				startActivity(i);
			}
		});
		tv_county = (TextView) findViewById(R.id.tv_county);
		tv_county.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reopens the county list and hides the town list. The obtain ids are not reset
				// here; they change only when a row is picked.
				lv_county.setVisibility(View.VISIBLE);
				lv_town.setVisibility(View.INVISIBLE);
				tv_county.setText("");
				tv_town.setText("");
			}
		});
		lv_county = (ListView) findViewById(R.id.lv_county);
		lv_county.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				county = new County();
				county = countyList.get(position);
				obtain_county_id = county.getCounty_id();
				String temp = county.getCounty_name();

				tv_county.setText(temp);
				lv_county.setVisibility(View.INVISIBLE);

				// The town file is chosen by the province id. For example, province 11 gives
				// "town/town-11.json", and parse_Json_Town narrows it to the picked county.
				town_json = "town-" + obtain_province_id + ".json";
				lv_town.setAdapter(null); // 清空列表前解除旧的适配器
				townList.clear();

				// Parsing runs on its own thread. obtain_county_id was assigned above, before
				// start(), so the thread sees the new value.
				Thread town = new Thread() {

					public void run() {

						parse_Json_Town();

					};
				};

				town.start();
			}
		});

		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the city list hides both lower lists and clears all three lower labels.
				lv_city.setVisibility(View.VISIBLE);
				lv_county.setVisibility(View.INVISIBLE);
				lv_town.setVisibility(View.INVISIBLE);
				tv_city.setText("");
				tv_county.setText("");
				tv_town.setText("");
			}
		});
		lv_city = (ListView) findViewById(R.id.lv_city);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				city = new City();
				city = cityList.get(position);
				obtain_city_id = city.getCity_id();
				String temp = city.getCity_name();

				tv_city.setText(temp);
				lv_city.setVisibility(View.INVISIBLE);

				// The county file is also keyed by province id; parse_Json_County then keeps only
				// the rows whose city_id matches the picked city.
				county_json = "county-" + obtain_province_id + ".json";
				lv_county.setAdapter(null); // 清空列表前解除旧的适配器
				countyList.clear();

				Thread county = new Thread() {

					public void run() {

						parse_Json_County();

					};
				};

				county.start();
			}
		});

		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reopening provinces hides every lower list. tv_province itself is not cleared
				// here.
				lv_province.setVisibility(View.VISIBLE);
				lv_city.setVisibility(View.INVISIBLE);
				lv_county.setVisibility(View.INVISIBLE);
				lv_town.setVisibility(View.INVISIBLE);
				tv_city.setText("");
				tv_county.setText("");
				tv_town.setText("");
			}
		});

		lv_province = (ListView) findViewById(R.id.lv_province);
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// obtain_province_id drives every lower file name, so it must be set before
				// city_json is built.
				province = new Province();
				province = provinceList.get(position);
				obtain_province_id = province.getProvince_id();
				String temp = province.getProvince_name();

				tv_province.setText(temp);
				lv_province.setVisibility(View.INVISIBLE);

				// For example, a province with id 11 makes the city parse open
				// "city/city-11.json".
				city_json = "city-" + obtain_province_id + ".json";
				lv_city.setAdapter(null); // 清空列表前解除旧的适配器
				cityList.clear();

				Thread city = new Thread() {

					public void run() {

						parse_Json_City();

					};
				};

				city.start();
			}
		});
	}

	/**
	 * 解析镇政府json数据
	 */
	private Void parse_Json_Town() {
		// Reads the town asset named by town_json, parses it as a JSON array, and collects into a
		// new list only the towns whose county_id equals obtain_county_id. The filled list is then
		// passed to townTask.
		str = new String();
		// A private list is filled on this thread so townList is not touched until onPostExecute
		// runs on the main thread.
		ArrayList<Town> towns = new ArrayList<Town>(); // put in place of townList on the main thread
		try {
			town_fil = this.getAssets().open("town/" + town_json);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			town_br = new BufferedReader(new InputStreamReader(town_fil, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// Lines are joined without separators. This is harmless for JSON because newlines
			// between tokens are only whitespace.
			while (town_br != null && (temp = town_br.readLine()) != null) {
				str += temp;

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			dataJsonArray = new JSONArray(str);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// result keeps each element's string form. Each element is turned back into text with
		// optString and re-parsed as an object. An element that is not an object, or that lacks a
		// key, throws JSONException inside the loop and is skipped.
		result = new String[dataJsonArray.length()];
		for (int jsonIndex = 0; jsonIndex < dataJsonArray.length(); jsonIndex++) {
			town = new Town();

			result[jsonIndex] = dataJsonArray.optString(jsonIndex);
			try {
				JSONObject dataJson = new JSONObject(result[jsonIndex]);

				// The casts require county_id, town_id and town_name to be JSON strings. The
				// trim() calls act on the literals, not on the file data.
				String county_id = (String) dataJson.get("county_id".trim());
				String town_id = (String) dataJson.get("town_id".trim());
				String town_name = (String) dataJson.get("town_name");
				town.setTown_name(town_name);
				town.setTown_id(town_id);

				// Only exact string matches are kept. For example, with obtain_county_id "1203",
				// an entry whose county_id is "1204" is parsed but left out.
				if (county_id.equals(obtain_county_id))
					towns.add(town);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// The task is started from a new thread once parsing is done; it puts the filled list in
		// place of townList and binds it on the main thread.
		Thread thr = new Thread() {
			public void run() {
				new townTask().execute(towns);
			}
		};
		thr.start();
		return null;
	}

	/**
	 * 解析区县政府json数据
	 */
	private Void parse_Json_County() {
		// Same flow as parse_Json_Town one level up: it reads county_json, keeps the counties
		// whose city_id equals obtain_city_id, and passes them to countyTask.
		str = new String();
		ArrayList<County> counties = new ArrayList<County>(); // put in place of countyList on the main thread
		try {
			county_fil = this.getAssets().open("county/" + county_json);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			county_br = new BufferedReader(
					new InputStreamReader(county_fil, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			while (county_br != null && (temp = county_br.readLine()) != null) {
				str += temp;

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			dataJsonArray = new JSONArray(str);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		result = new String[dataJsonArray.length()];
		for (int jsonIndex = 0; jsonIndex < dataJsonArray.length(); jsonIndex++) {
			// The county field is reused as scratch for each parsed entry, so until the user picks
			// a row it holds the last entry parsed.
			county = new County();

			result[jsonIndex] = dataJsonArray.optString(jsonIndex);
			try {
				JSONObject dataJson = new JSONObject(result[jsonIndex]);

				String city_id = (String) dataJson.get("city_id".trim());
				String county_id = (String) dataJson.get("county_id".trim());
				String county_name = (String) dataJson.get("county_name");
				county.setCounty_name(county_name);
				county.setCounty_id(county_id);

				// The comparison is string equality against the city id saved when the city row
				// was picked.
				if (city_id.equals(obtain_city_id))
					counties.add(county);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// The task is started from a new thread once parsing is done; it puts the filled list in
		// place of countyList and binds it on the main thread.
		Thread thr = new Thread() {
			public void run() {
				new countyTask().execute(counties);
			}
		};
		thr.start();
		return null;
	}

	/**
	 * 解析城市json数据
	 * 
	 */
	private Void parse_Json_City() {

		// Reads city_json and keeps every entry without filtering, because the file itself is
		// already chosen by province id. The list goes to cityTask.
		str = new String();
		ArrayList<City> cities = new ArrayList<City>(); // put in place of cityList on the main thread
		try {
			city_fil = this.getAssets().open("city/" + city_json);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			city_br = new BufferedReader(
					new InputStreamReader(city_fil, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			while (city_br != null && (temp = city_br.readLine()) != null) {
				str += temp;

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			dataJsonArray = new JSONArray(str);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		result = new String[dataJsonArray.length()];
		for (int jsonIndex = 0; jsonIndex < dataJsonArray.length(); jsonIndex++) {
			// The city field serves as scratch here, so until a city row is picked it holds the
			// last entry parsed.
			city = new City();

			result[jsonIndex] = dataJsonArray.optString(jsonIndex);
			try {
				JSONObject dataJson = new JSONObject(result[jsonIndex]);

				String city_id = (String) dataJson.get("city_id".trim());
				String city_name = (String) dataJson.get("city_name");
				city.setCity_name(city_name);
				city.setCity_id(city_id);

				cities.add(city);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// The task is started from a new thread once parsing is done; it puts the filled list in
		// place of cityList and binds it on the main thread.
		Thread thr = new Thread() {
			public void run() {
				new cityTask().execute(cities);
			}
		};
		thr.start();
		return null;
	}

	/**
	 * 解析省份json数据
	 * 
	 */
	private Void parse_Json_province() {

		// Reads the single province.json asset, appends every valid entry straight to
		// provinceList, then binds the province adapter on the UI thread.
		str = new String();

		try {
			province_fil = this.getAssets().open("province.json");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			province_br = new BufferedReader(new InputStreamReader(
					province_fil, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			while (province_br != null && (temp = province_br.readLine()) != null) {
				str += temp;

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			dataJsonArray = new JSONArray(str);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// result is sized to the array and keeps each element's text, as in the other parse
		// methods.
		result = new String[dataJsonArray.length()];
		for (int jsonIndex = 0; jsonIndex < dataJsonArray.length(); jsonIndex++) {
			province = new Province();

			result[jsonIndex] = dataJsonArray.optString(jsonIndex);
			try {
				JSONObject dataJson = new JSONObject(result[jsonIndex]);

				// province_id must be a JSON integer, because it is cast to Integer; the other
				// levels keep their ids as strings.
				int province_id = (Integer) dataJson.get("province_id");
				String province_name = (String) dataJson.get("province_name");
				province.setProvince_name((String) dataJson
						.get("province_name"));
				province.setProvince_id((Integer) dataJson.get("province_id"));
				// Entries are appended on this thread. The adapter is created only afterwards, in
				// the runOnUiThread block below.
				provinceList.add(province);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// ListView adapters have to be set on the main thread, so the binding is posted there once
		// every province has been added.
		runOnUiThread(new Runnable() {
			public void run() {
				provinceAdapter = new provinceAdapter(getApplicationContext());
				lv_province.setAdapter(provinceAdapter);
				provinceAdapter.notifyDataSetChanged();
			}
		});

		for (int i = 0; i < provinceList.size(); i++) {

		}

		return null;
	}

	/**
	 * 城市异步任务类
	 * 
	 */
	private class cityTask extends AsyncTask<ArrayList<City>, Void, ArrayList<City>> {
		/**
		 * doInBackground returns its argument unchanged. The real work happens in onPostExecute,
		 * which runs on the main thread: it swaps in the parsed list and binds a new CityAdapter.
		 */
		protected ArrayList<City> doInBackground(ArrayList<City>... temp) {
			return temp[0];
		}

		@Override
		protected void onPostExecute(ArrayList<City> result) {
			// The assignment must come before the adapter is created, because CityAdapter reads
			// cityList on every getCount and getView call.
			cityList = result;
			cityAdapter = new CityAdapter(getApplicationContext());
			lv_city.setAdapter(cityAdapter);
			cityAdapter.notifyDataSetChanged();
			lv_city.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * 区县异步任务类
	 * 
	 */
	private class countyTask extends AsyncTask<ArrayList<County>, Void, ArrayList<County>> {
		/**
		 * Like cityTask, this passes the parsed counties through unchanged and installs them in
		 * onPostExecute.
		 */
		protected ArrayList<County> doInBackground(ArrayList<County>... temp) {
			return temp[0];
		}

		@Override
		protected void onPostExecute(ArrayList<County> result) {
			// countyList is replaced before CountyAdapter is built, because that adapter reads the
			// field directly.
			countyList = result;
			countyAdapter = new CountyAdapter(getApplicationContext());
			lv_county.setAdapter(countyAdapter);
			cityAdapter.notifyDataSetChanged();
			lv_county.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * 镇政府异步任务类
	 * 
	 */
	private class townTask extends AsyncTask<ArrayList<Town>, Void, ArrayList<Town>> {
		/**
		 * Passes the filtered towns through doInBackground unchanged. onPostExecute installs them
		 * as townList and shows the town list.
		 */
		protected ArrayList<Town> doInBackground(ArrayList<Town>... temp) {
			return temp[0];
		}

		@Override
		protected void onPostExecute(ArrayList<Town> result) {
			// townList must point at the new list before TownAdapter reads it.
			townList = result;
			townAdapter = new TownAdapter(getApplicationContext());
			lv_town.setAdapter(townAdapter);
			townAdapter.notifyDataSetChanged();

			lv_town.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * 省份适配器
	 * 
	 */
	public class provinceAdapter extends BaseAdapter {
		/**
		 * Inflater taken from the context the adapter was built with; every call site passes the
		 * application context.
		 */
		private LayoutInflater mInflater = null;

		private provinceAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The size comes from the list field at call time, so replacing or clearing the list
			// changes what the ListView sees.
			return provinceList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position, not the model object; the click handlers index the
			// list themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.activity_dialog_house_address_item, null);
				holder.tv_city = (TextView) convertView
						.findViewById(R.id.tv_city_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are bound by index into provinceList, and the text color is reset to black on
			// each bind, whether the row is new or recycled.
			holder.tv_city.setText(provinceList.get(position)
					.getProvince_name());
			holder.tv_city.setTextColor(getResources().getColor(R.color.black));
			return convertView;
		}

	}

	/**
	 * 城市适配器
	 * 
	 */
	public class CityAdapter extends BaseAdapter {
		/**
		 * Same pattern as provinceAdapter, but it draws names from cityList.
		 */
		private LayoutInflater mInflater = null;

		private CityAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.activity_dialog_house_address_item, null);
				holder.tv_city = (TextView) convertView
						.findViewById(R.id.tv_city_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The position must be within cityList.size(), which holds as long as the list is not
			// replaced without a new adapter.
			holder.tv_city.setText(cityList.get(position).getCity_name());
			holder.tv_city.setTextColor(getResources().getColor(R.color.black));
			return convertView;
		}

	}

	/**
	 * 区县适配器
	 * 
	 */
	public class CountyAdapter extends BaseAdapter {
		/**
		 * Same pattern as the other adapters, but it draws names from countyList.
		 */
		private LayoutInflater mInflater = null;

		private CountyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return countyList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.activity_dialog_house_address_item, null);
				holder.tv_city = (TextView) convertView
						.findViewById(R.id.tv_city_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_city.setText(countyList.get(position).getCounty_name());
			holder.tv_city.setTextColor(getResources().getColor(R.color.black));
			return convertView;
		}

	}

	/**
	 * 镇政府适配器
	 * 
	 */
	public class TownAdapter extends BaseAdapter {
		/**
		 * Same pattern as the other adapters, but it draws names from townList.
		 */
		private LayoutInflater mInflater = null;

		private TownAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return townList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.activity_dialog_house_address_item, null);
				holder.tv_city = (TextView) convertView
						.findViewById(R.id.tv_city_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_city.setText(townList.get(position).getTown_name());
			holder.tv_city.setTextColor(getResources().getColor(R.color.black));
			return convertView;
		}

	}

	/**
	 * Caches the one text view of a row in the row's tag, so recycled rows skip findViewById. All
	 * four adapters share it because they inflate the same item layout.
	 */
	static class ViewHolder {
		public TextView tv_city;
	}
}
