/*
 * Shows one call record's address, time and visitor photo from the extras the record list passes
 * in. The photo URL is downloaded on a background thread into the shared bitmap field. Only after
 * that does an AsyncTask run, and its onPostExecute shows the bitmap or, when the download gave
 * null, a built-in placeholder picture.
 */
package com.belranix.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavio.intercom.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/***********************************************************
 * 呼叫记录界面二级界面
 ***********************************************************/
public class Activity_CallHistoryDetails extends Activity {
	private TextView page_name;
	private LinearLayout ll_back;
	private TextView tv_visitor_addr, tv_visitor_date;
	private ImageView iv_visitor_photo;
	private Bitmap bitmap;
	private String url;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_callhistory_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("访客留影");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	private void initView() {
		tv_visitor_addr = (TextView) findViewById(R.id.tv_visitor_addr);
		tv_visitor_date = (TextView) findViewById(R.id.tv_visitor_date);
		iv_visitor_photo = (ImageView) findViewById(R.id.iv_visitor_photo);
		// The extras are expected to hold the address, date and image URL keys set by the list
		// screen.
		bundle = getIntent().getExtras();
		tv_visitor_addr.setText(bundle.getString("main_CallHistory_Addr"));
		tv_visitor_date.setText("呼叫时间:   " + bundle.getString("main_CallHistory_Date"));
		// getHttpBitmap does blocking network I/O, which Android does not allow on the main
		// thread, so it runs here.
		new Thread() {
			@Override
			public void run() {
				url = bundle.getString("main_CallHistory_VistorImage");
				System.out.println("url:--" + url);
				// The bitmap field is written before the task starts, so onPostExecute sees the
				// finished download result.
				bitmap = getHttpBitmap(url);
				new Thread() {
					@Override
					public void run() {
						new AnotherTask().execute("JSON");
					}
				}.start();
			}
		}.start();

	}

	/**
	 * Opens an HTTP connection to the URL, decodes the response body into a bitmap and returns it.
	 * An IOException or OutOfMemoryError is printed and yields null, as does a body that
	 * BitmapFactory cannot decode.
	 */
	public static Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL myFileUrl = new URL(url);
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) myFileUrl.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
			}
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			Bitmap decoded = BitmapFactory.decodeStream(is);
			is.close();
			bitmap = decoded;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Carries no real work: doInBackground just returns its argument, and the task exists so that
	 * onPostExecute can update the ImageView.
	 */
	private class AnotherTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			/** 大括号中的内容是全力在后台子线程中运行的 **/
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			if (bitmap != null) {
				iv_visitor_photo.setImageBitmap(bitmap);
				// FIT_XY stretches the photo to fill the view, ignoring its aspect ratio.
				iv_visitor_photo.setScaleType(ScaleType.FIT_XY);
			} else {
				iv_visitor_photo.setImageResource(R.drawable.p_security_picture1);
			}
		}
	}

}
