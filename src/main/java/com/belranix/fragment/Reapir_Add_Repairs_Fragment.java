/*
 * Lets the user report a repair as a chat, with text or a photo from the gallery or camera, after
 * choosing a repair type in a dialog activity. The shared flag AppConstant.Repair_submit_Complete
 * gates the whole flow: "0" means no type is chosen and sending is refused; "1" allows sending and
 * locks the type. Each message follows two paths. send_Message runs AnotherTask, which appends a
 * row to addRepairList for RepairAdapter to show. A separate thread calls UploadData, which POSTs
 * the message as JSON to submit_repairs_Url. The UI and upload threads share the fields
 * send_Data_Type, msg_Chat, bitmap and encodeString, so each must be set before send_Message and
 * the upload thread are started.
 */
package com.belranix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.activity.Activity_Dialog_Add_Repairs_Type;
import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.data.repair.AddRepair;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Reapir_Add_Repairs_Fragment extends Fragment {

	private Button bt_add_repairs_send;
	private ImageView iv_add_repairs_more;
	private EditText et_add_repairs_chat;
	private ListView lv_add_repairs_chat;
	private TextView tv_repair_camera;
	private TextView tv_repair_picture;

	private TextView tv_select_repair_type;
	private LinearLayout ll_repairs_chat;
	private LinearLayout layout_add;
	private LinearLayout ll_select_repairs_type;

	private RepairAdapter repairAdapter;
	private ArrayList<AddRepair> addRepairList;
	private AddRepair addRepair;
	private Bitmap bitmap;
	private Bitmap bitmapbefore;

	private String encodeString;
	// Json数据类型 分为两种 一种0为文字，一种1为图片
	private String send_Data_Type;
	/**
	 * Path the camera app is told to write to; set before the camera starts so onActivityResult
	 * can find the file.
	 */
	private String localCameraPath = "";
	/**
	 * File-system path resolved from the gallery Uri through the MediaStore DATA column.
	 */
	private String localSelectPath = "";

	/**
	 * Built once in onCreate from the community, user and house values current at that moment.
	 */
	private String submit_repairs_Url;
	/**
	 * Media type for every upload body.
	 */
	public static final MediaType JSON = MediaType
			.parse("application/json; charset=utf-8");
	/**
	 * This handler is never created or used here.
	 */
	private Handler handler;
	private JSONObject repair_Type_JS;
	private String postsethtmlStr;
	/**
	 * Hold the code, message and info from the last parsed server reply.
	 */
	private String Code, Message, Info;
	private String msg_Chat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addRepairList = new ArrayList<AddRepair>();
		repairAdapter = new RepairAdapter(getActivity().getApplicationContext());
		submit_repairs_Url = "http://" + AppConstant.User_Select_Community_IP
				+ "/Village/BelranixAppService/" + "tel/"
				+ AppConstant.getUsername() + "/" + "community/"
				+ AppConstant.User_Select_Community_ID + "/" + "house/"
				+ AppConstant.User_Select_House_ID + "/" + "repair";
	}

	@Override
	public void onResume() {

		super.onResume();
		// Runs again on returning from the type dialog, so the label shows the chosen type name
		// once the flag reads "1".
		if (AppConstant.Repair_submit_Complete.equals("1")) {
			tv_select_repair_type.setText(AppConstant.Repair_TypeName);
		} else if (AppConstant.Repair_submit_Complete.equals("0")) {

			tv_select_repair_type.setText("请选择报修类型");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting the flag means the next instance of this screen starts with no type chosen.
		AppConstant.Repair_submit_Complete = "0";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_repairs_fragment, container,
				false);
		bt_add_repairs_send = (Button) view
				.findViewById(R.id.bt_add_repairs_send);
		tv_select_repair_type = (TextView) view
				.findViewById(R.id.tv_select_repair_type);
		ll_select_repairs_type = (LinearLayout) view
				.findViewById(R.id.ll_select_repairs_type);
		ll_repairs_chat = (LinearLayout) view
				.findViewById(R.id.ll_repairs_chat);
		et_add_repairs_chat = (EditText) view
				.findViewById(R.id.et_add_repairs_chat);
		et_add_repairs_chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppConstant.Repair_submit_Complete.equals("0")) {

					Toast.makeText(getActivity().getApplicationContext(),
							"请选择报修类型", Toast.LENGTH_SHORT).show();
				} else if (AppConstant.Repair_submit_Complete.equals("1")) {
				}
			}
		});
		lv_add_repairs_chat = (ListView) view
				.findViewById(R.id.lv_add_repairs_chat);
		lv_add_repairs_chat.setAdapter(repairAdapter);
		lv_add_repairs_chat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				hideSoftInputView();
			}
		});
		// Sending requires a chosen type and non-empty text. send_Data_Type must be "0" before
		// send_Message runs, because AnotherTask reads it to build a text row. The row is added
		// whether or not the upload succeeds.
		bt_add_repairs_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppConstant.Repair_submit_Complete.equals("0")) {
					Toast.makeText(getActivity().getApplicationContext(),
							"请选择报修类型", Toast.LENGTH_SHORT).show();
				} else if (AppConstant.Repair_submit_Complete.equals("1")) {
					msg_Chat = et_add_repairs_chat.getText().toString();
					if (msg_Chat.length() == 0) {
						Toast.makeText(getActivity().getApplicationContext(),
								"发送信息不能为空", Toast.LENGTH_SHORT).show();
					} else {
						hideSoftInputView();
						send_Data_Type = "0";
						// 调用发送信息的方法。。。。。
						send_Message();

						// UploadData makes a blocking network call, so it runs off the main
						// thread.
						new Thread() {
							public void run() {
								UploadData(AppConstant.New_Repair_ID,
										send_Data_Type, msg_Chat);
							};
						}.start();

					}
				}
			}
		});
		// Once a type is chosen, tapping here only shows a toast naming the current type.
		ll_select_repairs_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppConstant.Repair_submit_Complete.equals("0")) {
					startActivity(new Intent(getActivity()
							.getApplicationContext(),
							Activity_Dialog_Add_Repairs_Type.class));
				} else if (AppConstant.Repair_submit_Complete.equals("1")) {
					Toast.makeText(
							getActivity().getApplicationContext(),
							"正在报修\"" + AppConstant.Repair_TypeName + "\"请勿选择其他类型",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		tv_repair_picture = (TextView) view.findViewById(R.id.tv_repair_picture);
		tv_repair_picture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectImageFromLocal();
			}
		});
		tv_repair_camera = (TextView) view.findViewById(R.id.tv_repair_camera);
		tv_repair_camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectImageFromCamera();
			}
		});
		return view;
	}

	/**
	 * AnotherTask just passes its argument through; the list update happens in its onPostExecute,
	 * which reads the shared fields at that moment.
	 */
	private void send_Message() {

		new Thread() {
			public void run() {
				new AnotherTask().execute("JSON");

			};
		}.start();

	}

	/**
	 * Hides the keyboard only when the window's soft-input mode is not already
	 * SOFT_INPUT_STATE_HIDDEN and some view has focus.
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void selectImageFromLocal() {
		Intent intent;
		// Below API 19, a generic content picker filtered to images is used; from 19 on, the
		// MediaStore external images are picked directly.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 2); // 两种方式都用同样的requestCode
	}

	public void selectImageFromCamera() {
		// The directory is created if missing, and the file is named with the current time in
		// milliseconds. The camera writes to EXTRA_OUTPUT and returns no image data, so
		// localCameraPath is the only handle to the photo.
		String imageDir = Environment.getExternalStorageDirectory() + "/belranix/image/";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(imageDir);
		if (!file.exists()) {
			file.mkdirs();// 创建照片的存储目录
		}

		file = new File(file, System.currentTimeMillis() + ".jpg"); // 给新照的照片文件命名
		localCameraPath = file.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 1); // 开启照相machine

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Cursor cursor;
		Uri selectImageUri;
		// Cancelled or failed picks are ignored; request code 1 is the camera and 2 is the
		// gallery.
		if (resultCode == Activity.RESULT_OK)
		{

			switch (requestCode) {

			case 1:
				// Decoding, compressing and encoding a full photo is done on a background thread.
				new Thread() {
					public void run() {
							if (localCameraPath.length() > 0)
							{
								sendImageMessage(localCameraPath);
							}
							
						};
					}.start();

					break;
			case 2:
				// Returns early on a null cursor, a missing DATA column, an empty cursor, or a
				// path that is null or the text "null".
				selectImageUri = data.getData();
				if (selectImageUri != null) {

					cursor = getActivity().getContentResolver().query(
							selectImageUri, null, null, null, null);
					if (cursor == null) {
						return;
					}
					try {
						int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						localSelectPath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
					} finally {
						cursor.close();
					}
					if (localSelectPath == null
							|| localSelectPath.equals("null")) {
						return;
					}

					new Thread() {
						public void run() {

							if (localSelectPath.length() > 0) {
								sendImageMessage(localSelectPath);
								
							}
							
						};

					}.start();
				}

				break;
			default:
				break;

			}

		}

	}
	
	/**
	 * Does nothing if the file cannot be decoded. Otherwise it scales the image, queues an image
	 * row with send_Data_Type "1", and uploads the Base64 text on another thread.
	 */
	public void sendImageMessage(String path)
	{
		bitmapbefore = BitmapFactory.decodeFile(path);
			if (bitmapbefore == null) {
				return;
			}
			
			bitmap = compressImage(bitmapbefore);
			
			send_Data_Type = "1";
			// 调用发送信息的方法。。。。。
			send_Message();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			
			// PNG is lossless, so Bitmap.compress ignores the quality value 80 here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
		
			byte[] bt = stream.toByteArray();// 转为byte数组
			
			// Base64.DEFAULT breaks the output into lines; the text is sent as the JSON "data"
			// field.
			byte[] buffer = Base64.encode(bt, Base64.DEFAULT);
			
			encodeString = new String(buffer);
			new Thread() {
				public void run() {
					UploadData(AppConstant.New_Repair_ID, send_Data_Type,
							encodeString);
				};
			}.start();
		
	}

	/**
	 * Carries no work of its own; it exists so that onPostExecute updates the list and its views.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			return params[0];
		}

		@Override
		protected void onPostExecute(String unused) {

			if (send_Data_Type.equals("0")) {
				addRepair = new AddRepair();
				addRepair.setRepairContent(msg_Chat);
				addRepair.setRepairType("0");
				addRepairList.add(addRepair);

				// The adapter is set again before notifying. setSelection with the list size then
				// scrolls to the newest row.
				lv_add_repairs_chat.setAdapter(repairAdapter);
				repairAdapter.notifyDataSetChanged();
				lv_add_repairs_chat.setSelection(addRepairList.size());
				et_add_repairs_chat.setText("");
			} else if (send_Data_Type.equals("1"))
			{
				addRepair = new AddRepair();
				addRepair.setRepairType("1");
				addRepair.setRepairbitmap(bitmap);
				addRepairList.add(addRepair);
			
				lv_add_repairs_chat.setAdapter(repairAdapter);
				repairAdapter.notifyDataSetChanged();
				lv_add_repairs_chat.setSelection(addRepairList.size());
			}
		}

	}

	/**
	 * Caches the row's child views in the view tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public TextView tv_right_msg;
		public ImageView iv_right_logo;
		public ImageView iv_right_msg;
		public LinearLayout ll_right_msg;
	}

	/**
	 * Reads the outer addRepairList directly; getItem and getItemId both return the position, not
	 * the AddRepair.
	 */
	public class RepairAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private ViewHolder holder;

		private RepairAdapter(Context context) {

			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return addRepairList.size();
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

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.add_repairs_fragment_item, null);
				holder.tv_right_msg = (TextView) convertView
						.findViewById(R.id.tv_right_msg);
				holder.iv_right_logo = (ImageView) convertView
						.findViewById(R.id.iv_right_logo);
				holder.iv_right_msg = (ImageView) convertView
						.findViewById(R.id.iv_right_msg);
				
				holder.ll_right_msg = (LinearLayout) convertView
						.findViewById(R.id.ll_right_msg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Type "0" shows the text bubble and hides the image; type "1" does the reverse. Both
			// show the user logo.
			if (addRepairList.get(position).getRepairType().equals("0")) {
				
				holder.tv_right_msg.setText(addRepairList.get(position)
						.getRepairContent());
				holder.tv_right_msg.setVisibility(View.VISIBLE);
				holder.ll_right_msg.setVisibility(View.VISIBLE);
				holder.iv_right_logo.setImageResource(R.drawable.repair_user_logo);
				holder.iv_right_msg.setVisibility(View.GONE);
				
			} else if (addRepairList.get(position).getRepairType().equals("1")) {
				
				holder.iv_right_msg.setImageBitmap(addRepairList.get(position)
						.getRepairbitmap());
				holder.iv_right_msg.setVisibility(View.VISIBLE);
				holder.iv_right_logo.setImageResource(R.drawable.repair_user_logo);
				holder.tv_right_msg.setVisibility(View.GONE);
				holder.ll_right_msg.setVisibility(View.GONE);
				
			}
			return convertView;
		}

	}
	
	//按比例缩放图片，使其约为200000字节
	public static Bitmap compressImage(Bitmap mBitmap)
	{
		// The factor sqrt(200000/byteCount) is applied to both axes, so the byte count scales by
		// its square. For example, 1000×1000 ARGB_8888 is 4,000,000 bytes; the factor is about
		// 0.2236, giving about 224×224, or roughly 200,700 bytes. Bitmaps already under 200000
		// bytes get a factor above 1 and are enlarged.
		int bWidth = mBitmap.getWidth();
		int bHeight = mBitmap.getHeight();
		
		//最好进行等比压缩
		float dWidth = (float) Math.sqrt(200000f/mBitmap.getByteCount());
		Matrix matrix = new Matrix();
		matrix.postScale(dWidth, dWidth);
		Bitmap dst = Bitmap.createBitmap(mBitmap,0,0,bWidth,bHeight,matrix,true);
		return dst;
	}
	

	
	//发送到服务器
	private void UploadData(String repairId, String dataType, String data) {
		// Each call creates its own client and sends the repairId, an empty repairTypeName,
		// dataType and data.
		OkHttpClient client = new OkHttpClient();

		repair_Type_JS = new JSONObject();
		try {
			repair_Type_JS.put("repairId", repairId);
			repair_Type_JS.put("repairTypeName", "");
			repair_Type_JS.put("dataType", dataType);
			repair_Type_JS.put("data", data);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(JSON,
				String.valueOf(repair_Type_JS));

		Request request = new Request.Builder().url(submit_repairs_Url)
				.post(body).build();

		try {
			Response response = client.newCall(request).execute();
			// CR and LF are stripped from the body before parsing.
			postsethtmlStr = response.body().string()
					.replaceAll("\r|\n", "");

			// A non-2xx status, or an IOException, falls through to the failure toast below. The
			// toast is posted on the UI thread, and only if the fragment is still attached.
			if (response.isSuccessful()) {
				post_parser_Cloud_Json(postsethtmlStr);
				return;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		// 信息已显示在列表中，发送失败时告诉用户
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity.getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	// 解析JSON
	private void post_parser_Cloud_Json(String json) {

		try {
			// A reply missing any of the three keys throws JSONException, which is only logged, so
			// fields set earlier keep their old values. A code of "10002" clears the shared bitmap
			// field.
			JSONObject json_repair_msg = new JSONObject(json);
			Code = json_repair_msg.getString("code");
			Message = json_repair_msg.getString("message");
			Info = json_repair_msg.getString("info");
			if (Code.equals("10002")) {
				bitmap = null;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

}
