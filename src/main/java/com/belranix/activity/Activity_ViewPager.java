/*
 * Shows a swipeable guide of full-screen pictures taken from the pictures array. GuideAdapter
 * builds one ImageView per page, and the page listener shows the enter button only on the last
 * page. Tapping enter starts Activtiy_Manage_Fragment and finishes this screen, so Back does not
 * return to the guide.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.belranix.fragment.Activtiy_Manage_Fragment;
import com.dalvavio.intercom.R;

/**
 * The guide shown on the first start: three pictures to swipe through. The enter button shows on
 * the last picture and opens the main screen.
 */
public class Activity_ViewPager extends Activity {
	/**
	 * Both the page count and the last-page check come from this array's length, so adding a
	 * picture moves the enter button to the new last page.
	 */
	private static final int[] pictures = { R.drawable.p_welcome_picture_1,
			R.drawable.p_welcome_picture_2, R.drawable.p_welcome_picture_3 };
	private ViewPager viewpager;
	private Button bt_enter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_begin_viewpager);
		bt_enter = (Button) findViewById(R.id.bt_enter);
		// Hidden at start because the pager opens on the first picture.
		bt_enter.setVisibility(View.GONE);
		bt_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_ViewPager.this, Activtiy_Manage_Fragment.class));
				finish();
			}
		});
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new GuideAdapter());
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pictures the last index is 2: positions 0 and 1 hide the button, and
				// position 2 shows it.
				bt_enter.setVisibility(position == pictures.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	private class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pictures.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is identified by its view, because instantiateItem returns the ImageView
			// itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view is made each time a page is instantiated, and destroyItem removes it from
			// the container when the pager drops that page.
			ImageView imageView = new ImageView(Activity_ViewPager.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(pictures[position]);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
