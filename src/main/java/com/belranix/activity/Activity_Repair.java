/*
 * Shows three repair pages in a swipeable ViewPager under a custom title bar whose back button
 * finishes the activity. onCreate must run initView, initBar and InitViewPager in that order,
 * because the page listener uses the text views and colors from initView and the indicator view
 * sized by initBar. Page indices tie everything together: 0 is the add page, 1 the reply page and
 * 2 the record page, both in the fragment list and in the tab listeners. currIndex is written when
 * a page is selected and read while scrolling, so the indicator can slide under the active tab.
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
import com.belranix.fragment.Reapir_Add_Repairs_Fragment;
import com.belranix.fragment.Repair_History_Repairs_Fragment;
import com.belranix.fragment.Repair_Reply_Repairs_Fragment;
import com.dalvavio.intercom.R;

import java.util.ArrayList;

/** 
 * @Description: 报修
 */
public class Activity_Repair extends FragmentActivity   {
    //黑色
    private int unselect_color = 0;
    //蓝
    private int select_color = 0;

    //菜单选择
    private TextView tv_record_repair = null;    //维修记录
    private LinearLayout ll_record_repair = null;  //维修记录容器

    private TextView tv_add_repair = null;       //添加维修
    private LinearLayout ll_add_repair  = null; //添加维修容器

    private TextView tv_reply_repair = null;     //回复维修
    private LinearLayout ll_reply_repair = null;  //回复维修容器

    private ArrayList<Fragment> fragmentlist;

    /**
     * Starts at 0, matching the first page set in InitViewPager; only onPageSelected changes it.
     */
    private int currIndex;// 当前页卡编号
    //Viewpager
    private ViewPager mviewpager;

    /**
     * Indicator underline under the tabs. Its layout params are cast to LinearLayout.LayoutParams
     * while scrolling, so its parent must be a LinearLayout.
     */
    private View viewbar;

    private LinearLayout ll_back;
    private TextView page_name;
    //初始化组件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature has to be requested before setContentView, and the title layout
        // can only be set after it; Android refuses a feature request once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_repairs);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_titlebar_back);
        //修改标题
        page_name =(TextView) findViewById(R.id.page_name);
        page_name.setText("报修");

        //返回按钮
        ll_back = (LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化控件
        initView();
        //初始化下划线
        initBar();
        //ViewPager
        InitViewPager();
    }

    private void initView() {
        //初始化成员
        select_color = getResources().getColor(R.color.blue_selected);
        // Both colors stay 0 until this runs, so no tab can be highlighted before initView.
        unselect_color = getResources().getColor(R.color.black);
        //初始化控件
        ll_add_repair = (LinearLayout)findViewById(R.id.ll_add_repair);
        ll_reply_repair = (LinearLayout)findViewById(R.id.ll_reply_repair);
        ll_record_repair = (LinearLayout)findViewById(R.id.ll_record_repair);
        //设置监听
        ll_add_repair.setOnClickListener(new txListner(0));
        // The number passed here is the page the tab opens, so 0, 1 and 2 must follow the order in
        // which fragments are added in InitViewPager.
        ll_reply_repair.setOnClickListener(new txListner(1));
        ll_record_repair.setOnClickListener(new txListner(2));
        tv_add_repair = (TextView)findViewById(R.id.tv_add_repair);
        tv_record_repair = (TextView)findViewById(R.id.tv_record_repair);
        tv_reply_repair = (TextView)findViewById(R.id.tv_reply_repair);
    }
    /**
     * 初始化底部导航条
     */
    public void initBar()
    {
        viewbar = findViewById(R.id.iv_line_security);
        Display currDisplay = getWindow().getWindowManager().getDefaultDisplay();//获取屏幕当前分辨
        DisplayMetrics metrics = new DisplayMetrics();
        currDisplay.getMetrics(metrics);
        // Each tab gets one third of the screen width by integer division; for example, 1080
        // pixels gives a 360-pixel indicator, and onPageScrolled moves it in steps of this width.
        int displayWidth = metrics.widthPixels / 3;
        ViewGroup.LayoutParams para;
        para = viewbar.getLayoutParams();
        para.width = displayWidth;
        viewbar.setLayoutParams(para);
    }
    /**
     * 初始化viewpager
     */
    public  void InitViewPager(){
        mviewpager = (ViewPager) findViewById(R.id.mViewpager);
        fragmentlist = new ArrayList<Fragment>();
        Repair_Reply_Repairs_Fragment myFragment_Report = new Repair_Reply_Repairs_Fragment();
        Reapir_Add_Repairs_Fragment My_Repair_Fragment = new Reapir_Add_Repairs_Fragment();
        Repair_History_Repairs_Fragment  My_History_Repair_Fragment =new Repair_History_Repairs_Fragment();
        // The add order fixes the page indices: add is 0, reply is 1 and history is 2, even though
        // the reply fragment is created first.
        fragmentlist.add(My_Repair_Fragment);
        fragmentlist.add(myFragment_Report);
        fragmentlist.add(My_History_Repair_Fragment);
        mviewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentlist));
        mviewpager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so the first page does not pass
        // through onPageSelected; the default currIndex of 0 covers it.
        mviewpager.setOnPageChangeListener(new MyOnPageChangeListener());

    }
    /*
    *单击事件监听
    *
    */
    private class txListner implements View.OnClickListener{
        private int index = 0;

        public txListner(int i){
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only the clicked tab is colored here. Clearing the other tabs is left to
            // onPageSelected, which runs when the page actually changes.
            mviewpager.setCurrentItem(index);
            switch (v.getId())
            {
                case R.id.ll_add_repair:
                    tv_add_repair.setTextColor(select_color);
                    break;
                case R.id.ll_reply_repair:
                    tv_reply_repair.setTextColor(select_color);
                    break;
                case R.id.ll_record_repair:
                    tv_record_repair.setTextColor(select_color);
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * 重置字体颜色
     * */
    private void resetTextColor() {
        tv_add_repair.setTextColor(unselect_color);
        tv_reply_repair.setTextColor(unselect_color);
        tv_record_repair.setTextColor(unselect_color);
    }
    /**
    * ViewPager动画和文字变色
    */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewbar.getLayoutParams();
            if(currIndex == arg0)
            {
                // Swiping forward from the current page grows the margin from currIndex widths by
                // the scroll fraction. For example, currIndex 0, width 360 and offset 0.5 give
                // 180.
                params.leftMargin = (int)(currIndex * viewbar.getWidth() + (viewbar.getWidth() * arg1));
            }
            else if(currIndex > arg0)
            {
                // When swiping back, arg0 is the page to the left, so the margin shrinks from
                // currIndex widths by the part not yet scrolled. For example, currIndex 1, width
                // 360 and offset 0.25 give 360 - 270 = 90. When currIndex is below arg0, the
                // margin keeps its previous value.
                params.leftMargin = (int)(currIndex * viewbar.getWidth() - viewbar.getWidth() * (1 - arg1));
            }
            viewbar.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int arg0) {
            currIndex = arg0;
            // All three tabs are cleared first, so exactly one ends up highlighted for indices 0
            // to 2; any other index leaves all of them plain.
            resetTextColor();
            switch (currIndex) {
                case 0:
                    tv_add_repair.setTextColor(select_color);
                    break;
                case 1:
                    tv_reply_repair.setTextColor(select_color);
                    break;
                case 2:
                    tv_record_repair.setTextColor(select_color);
                    break;
                default:
                    break;
            }
        }
    }

}
