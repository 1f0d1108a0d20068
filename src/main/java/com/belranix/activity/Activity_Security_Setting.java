/*
 * Hosts three mode-setting pages in a ViewPager under three tab labels, with an indicator bar one
 * third of the screen wide sliding beneath them. onCreate calls initView, initBar and
 * InitViewPager in that order: initView wires each tab to a page index, initBar sizes the bar, and
 * InitViewPager fills the pager. When the user swipes, onPageScrolled moves the bar and
 * onPageSelected recolors the labels, both using currIndex as the current page. Tapping a tab
 * moves the pager and also sets the page title, which swiping leaves unchanged.
 */
package com.belranix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.adapter.MyFragmentPagerAdapter;
import com.belranix.fragment.Security_LeaveHome_Fragment;
import com.belranix.fragment.Security_LivingHome_Fragment;
import com.belranix.fragment.Security_Sleep_Fragment;
import com.dalvavio.intercom.R;

import java.util.ArrayList;

public class Activity_Security_Setting extends FragmentActivity {

    private TextView page_name;
    private LinearLayout ll_back;
    private View viewbar;
    /**
     * Index of the selected page, set only in onPageSelected and read to place the indicator bar;
     * it starts at 0 to match the first page.
     */
    private int currIndex;
    private int select_color;
    private int unselect_color;
    private ViewPager mviewpager;
    private ArrayList<Fragment> fragmentlist;
    private TextView tv_sleep = null;
    private LinearLayout ll_sleep = null;
    private TextView tv_livinghome = null;
    private LinearLayout ll_livinghome = null;
    private TextView tv_leavehome = null;
    private LinearLayout ll_leavehome = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView; setFeatureInt afterwards installs the back
        // title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_security_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_titlebar_back);
        page_name = (TextView) findViewById(R.id.page_name);
        page_name.setText("居家模式");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        initBar();//背景线及所需初始化
        InitViewPager();//viewpager

    }

    private void initView() {
        //初始化所有字体颜色
        select_color = getResources().getColor(R.color.blue_selected);
        unselect_color = getResources().getColor(R.color.black);
        //布局初始化
        ll_livinghome = (LinearLayout) findViewById(R.id.ll_livinghome);
        ll_leavehome = (LinearLayout) findViewById(R.id.ll_leavehome);
        ll_sleep = (LinearLayout) findViewById(R.id.ll_sleep);
        //布局动态添加事件监听
        ll_livinghome.setOnClickListener(new txListner(0));
        ll_leavehome.setOnClickListener(new txListner(1));
        ll_sleep.setOnClickListener(new txListner(2));
        //字体初始化
        tv_livinghome = (TextView) findViewById(R.id.tv_livinghome);
        tv_leavehome = (TextView) findViewById(R.id.tv_leavehome);
        tv_sleep = (TextView) findViewById(R.id.tv_sleep);
    }

    public void initBar() {
        viewbar = findViewById(R.id.iv_line_security);
        //获取屏幕的宽度和高度
        Display currDisplay = getWindow().getWindowManager().getDefaultDisplay();
        //判断当前的屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        currDisplay.getMetrics(dm);
        //获取屏幕的宽度
        int screenWidth = dm.widthPixels;
        //viewbar的适配屏幕宽度
        ViewGroup.LayoutParams lp = viewbar.getLayoutParams();
        // For example, a screen 1080 pixels wide gives a 360-pixel bar, one tab's width, which
        // onPageScrolled uses as its step.
        lp.width = (screenWidth / 3);
        viewbar.setLayoutParams(lp);
    }

    public void InitViewPager() {
        mviewpager = (ViewPager) findViewById(R.id.mViewpager);
        fragmentlist = new ArrayList<Fragment>();
        // Page 0 holds Security_LivingHome_Fragment and page 1 holds Security_LeaveHome_Fragment.
        // Page 0 is titled and colored "居家" (living home), so this order matches the tabs.
        Fragment security_leavehome_fragment = new Security_LeaveHome_Fragment();
        Fragment security_livinghome_fragment = new Security_LivingHome_Fragment();
        Fragment security_sleep_fragment = new Security_Sleep_Fragment();
        fragmentlist.add(security_livinghome_fragment);
        fragmentlist.add(security_leavehome_fragment);
        fragmentlist.add(security_sleep_fragment);

        mviewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentlist));
        // The listener is attached after setCurrentItem(0), so it is not told about this first
        // page, and the labels keep their layout colors until the first change.
        mviewpager.setCurrentItem(0);
        mviewpager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Sets all three labels to the unselected color so that only the one colored afterwards stands
     * out.
     */
    private void resetTextColor() {
        tv_livinghome.setTextColor(unselect_color);
        tv_leavehome.setTextColor(unselect_color);
        tv_sleep.setTextColor(unselect_color);

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // The cast requires the bar's parent to be a LinearLayout, since its layout params
            // must be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) viewbar.getLayoutParams();
            // When arg0 equals currIndex the drag goes toward the next page, and the bar's left
            // edge is (currIndex + offset) × width; from page 0 at offset 0.5 with a 360-pixel bar
            // the margin is 180.
            if (currIndex == arg0) {
                ll.leftMargin = (int) (currIndex * viewbar.getWidth() +
                        arg1 * viewbar.getWidth());
            } else if (currIndex > arg0) {

                // When arg0 is lower the drag goes back: from page 1 toward page 0 at offset 0.25
                // the margin is 360 − 0.75 × 360 = 90. Any other case leaves the margin as it was.
                ll.leftMargin = (int) (currIndex * viewbar.getWidth() - (1 - arg1) * viewbar.getWidth());
            }
            viewbar.setLayoutParams(ll);

        }

        @Override
        public void onPageSelected(int arg0) {
            // Stored first because onPageScrolled measures the bar from this value.
            currIndex = arg0;
            resetTextColor();
            switch (currIndex) {
                case 0:
                    tv_livinghome.setTextColor(select_color);
                    break;
                case 1:
                    tv_leavehome.setTextColor(select_color);
                    break;
                case 2:
                    tv_sleep.setTextColor(select_color);
                    break;
                default:
                    break;
            }


        }

    }

    /**
     * Each tab gets its own instance holding that tab's page index.
     */
    private class txListner implements View.OnClickListener {


        private int index = 0;

        public txListner(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Changing the page calls onPageSelected, which resets and recolors the labels. The
            // color set below also covers a tap on the tab already shown, where no page change is
            // reported.
            mviewpager.setCurrentItem(index);
            switch (v.getId()) {

                case R.id.ll_livinghome:
                    tv_livinghome.setTextColor(select_color);
                    // Only tab taps update page_name; swiping between pages leaves the title as it
                    // was.
                    page_name.setText("居家模式");
                    break;
                case R.id.ll_leavehome:
                    tv_leavehome.setTextColor(select_color);
                    page_name.setText("离家模式");
                    break;

                case R.id.ll_sleep:
                    tv_sleep.setTextColor(select_color);
                    page_name.setText("睡眠模式");
                    break;
                default:
                    break;
            }
        }
    }

}
