/*
 * Runs a screen with two key tabs, verification code and QR code, each backed by a fragment in
 * content_layout. Switching tabs goes through addOrShowFragment, which hides the fragment held in
 * currentFragment and then adds or shows the target. The tab underlines, text colors and title are
 * updated to match the selected tab. The fragments are added under the tags "verification" and
 * "qr", so initTab can find them again after the activity is recreated.
 */
package com.belranix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvavio.intercom.R;

@SuppressLint("ResourceAsColor")
public class Activtiy_Apply_Manage_Fragment extends FragmentActivity implements View.OnClickListener{	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// come after it, or the back title bar is not installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_apply_key);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
		// initUI must run first, because initTab sets the visibility and colors of the views it
		// looks up.
		initUI();
		initTab();
	}
	/**
	 * The fragment now shown; addOrShowFragment hides it before showing another, so it must not be
	 * null at that point.
	 */
	private Fragment currentFragment;
	private Fragment Activity_Apply_Verification_Fragment,Activity_Apply_Qr_Fragment;
	private ImageView img_line_01,img_line_02;
	private RelativeLayout rl_verification_code_key,rl_qr_key;
	private TextView tv_verification_code_key,tv_qr_key,page_name;
	private LinearLayout ll_back;
	private void initUI() {
		rl_verification_code_key = (RelativeLayout)findViewById(R.id.rl_verification_code_key);
		rl_verification_code_key.setOnClickListener(this);
		img_line_01 = (ImageView)findViewById(R.id.img_line_01);
		tv_verification_code_key = (TextView)findViewById(R.id.tv_verification_code_key);
		rl_qr_key = (RelativeLayout)findViewById(R.id.rl_qr_key);
		rl_qr_key.setOnClickListener(this);
		img_line_02 = (ImageView)findViewById(R.id.img_line_02);
		tv_qr_key = (TextView)findViewById(R.id.tv_qr_key);
		page_name = (TextView)findViewById(R.id.page_name);
		page_name.setText("验证码钥匙");
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
	}
	private void initTab() {
		// 界面重建时取回碎片管理器恢复的两个碎片，不再叠加新的
		Activity_Apply_Verification_Fragment = getSupportFragmentManager().findFragmentByTag("verification");
		Activity_Apply_Qr_Fragment = getSupportFragmentManager().findFragmentByTag("qr");
		if (Activity_Apply_Verification_Fragment ==null) {
			Activity_Apply_Verification_Fragment = new Activity_Apply_Verification_Fragment();
		}
		
		// On first launch the verification fragment is added and its tab is styled directly,
		// because addOrShowFragment needs an existing currentFragment to hide.
		if (!Activity_Apply_Verification_Fragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_layout, Activity_Apply_Verification_Fragment, "verification").commit();
			currentFragment = Activity_Apply_Verification_Fragment;
			img_line_01.setVisibility(View.VISIBLE);
			tv_verification_code_key.setTextColor(getResources().getColor(R.color.blue_selected));
			img_line_02.setVisibility(View.GONE);
			tv_qr_key.setTextColor(getResources().getColor(R.color.text_prompt));
		} else {
			// 重建后选中恢复时显示着的那个标签
			currentFragment = Activity_Apply_Verification_Fragment;
			if (Activity_Apply_Qr_Fragment != null && !Activity_Apply_Qr_Fragment.isHidden()) {
				qr_key();
			} else {
				verification_key();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_verification_code_key:
			verification_key();
			break;
		case R.id.rl_qr_key:
			qr_key();
			break;
		}
	}
	private void verification_key() {
		if (Activity_Apply_Verification_Fragment == null) {
			Activity_Apply_Verification_Fragment = new Activity_Apply_Verification_Fragment();
		}
		addOrShowFragment(getSupportFragmentManager().beginTransaction(), Activity_Apply_Verification_Fragment);
		img_line_01.setVisibility(View.VISIBLE);
		tv_verification_code_key.setTextColor(getResources().getColor(R.color.blue_selected));
		page_name.setText("验证码钥匙");
		img_line_02.setVisibility(View.GONE);
		tv_qr_key.setTextColor(getResources().getColor(R.color.text_prompt));
	}
	private void qr_key() {
		if (Activity_Apply_Qr_Fragment == null) {
			Activity_Apply_Qr_Fragment = new Activity_Apply_Qr_Fragment();
		}
		addOrShowFragment(getSupportFragmentManager().beginTransaction(), Activity_Apply_Qr_Fragment);
		img_line_02.setVisibility(View.VISIBLE);
		tv_verification_code_key.setTextColor(getResources().getColor(R.color.text_prompt));
		page_name.setText("二维码钥匙");
		img_line_01.setVisibility(View.GONE);
		tv_qr_key.setTextColor(getResources().getColor(R.color.blue_selected));
	}
	/** 添加或者显示碎片 */
	private void addOrShowFragment(FragmentTransaction transaction,
	Fragment fragment) {
		// Tapping the tab already shown commits nothing, and the transaction that was begun is
		// simply dropped.
		if (currentFragment == fragment){
			return;
		}
		if (!fragment.isAdded()) { // 如果未添加
			// The tag is chosen by identity: the QR fragment gets "qr" and any other fragment gets
			// "verification", matching the lookups in initTab.
			transaction.hide(currentFragment)
			.add(R.id.content_layout, fragment, fragment == Activity_Apply_Qr_Fragment ? "qr" : "verification").commit();
			} else {
		transaction.hide(currentFragment).show(fragment).commit();
		}
		// Recorded only after the commit, so the next switch hides this fragment.
		currentFragment = fragment;
	}
}
