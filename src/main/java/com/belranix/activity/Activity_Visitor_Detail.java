/*
 * Shows one visitor's name, visit time and access code, taken from the launching intent's extras.
 * Type "1" shows the code as text, and type "2" renders it as a QR image through QrUtil. initView
 * must run before getBundle, because getBundle writes into the views that initView looks up.
 */
package com.belranix.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.util.QrUtil;
import com.dalvavio.intercom.R;
import com.google.zxing.WriterException;

public class Activity_Visitor_Detail extends Activity {

	private LinearLayout ll_back;

	private TextView page_name, tv_visitor_name, tv_ve_or_qr_code, tv_ve_or_qr_code_details, tv_visitor_time;

	private ImageView iv_qr_image;

	// 二维码生成图片Bitmap
	private Bitmap imageBitmap;

	private Bundle bundle;

	/**
	 * All filled from the intent extras in getBundle.
	 */
	private String visitorName, visitor_Type, sqCode, visitorTime, codeDetails, veOrQrCode, qrImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 标题显示在同一行
		setContentView(R.layout.mine_visitor_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		initView();
		getBundle();
	}

	// 初始化UI
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		page_name = (TextView) findViewById(R.id.page_name);
		page_name.setText("验证码钥匙");

		tv_visitor_name = (TextView) findViewById(R.id.tv_visitor_name);
		tv_ve_or_qr_code = (TextView) findViewById(R.id.tv_ve_or_qr_code);
		tv_ve_or_qr_code_details = (TextView) findViewById(R.id.tv_ve_or_qr_code_details);
		tv_visitor_time = (TextView) findViewById(R.id.tv_visitor_time);

		iv_qr_image = (ImageView) findViewById(R.id.iv_qr_image);
	}

	// 获取传递过来的值，并设置
	private void getBundle() {

		// Requires extras with visitor_Type present; a missing bundle or type throws
		// NullPointerException on the lines below.
		bundle = getIntent().getExtras();
		visitorName = bundle.getString("visitor_Visitor");
		visitor_Type = bundle.getString("visitor_Type");
		sqCode = bundle.getString("visitor_SqCode");
		visitorTime = bundle.getString("visitor_VisitorTime");

		// Any type other than "1" or "2" leaves veOrQrCode and codeDetails null, and TextView
		// shows null as empty text.
		if (visitor_Type.equals("1")) {
			veOrQrCode = "验证码:";
			codeDetails = sqCode;
		} else if (visitor_Type.equals("2")) {
			veOrQrCode = "二维码";
			codeDetails = "如图";

			// An empty code skips encoding, leaving the image view as the layout defines it.
			if (!sqCode.isEmpty()) {
				qrImage = sqCode;
				try {
					// The code is trimmed before encoding. On WriterException imageBitmap stays
					// null, and the next line then clears the image view.
					imageBitmap = QrUtil.Creat2DCode(sqCode.trim());
				} catch (WriterException e) {
					e.printStackTrace();
				}
				iv_qr_image.setImageBitmap(imageBitmap);
			}

		}

		tv_visitor_name.setText(visitorName);
		tv_ve_or_qr_code.setText(veOrQrCode);
		tv_ve_or_qr_code_details.setText(codeDetails);
		tv_visitor_time.setText(visitorTime);

	}

}
