/*
 * Shows a two-button dialog built from the activity_dialog_distance_login layout, applying the
 * title, content, divider colours and section backgrounds stored by its constructors. The
 * constructors only save values. onCreate inflates the layout, and InitViews finds the views and
 * applies those values. A click on either button hands that button to the CustomDialogListener
 * before the dialog closes. Touches outside the dialog do not close it.
 */
package com.belranix.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavio.intercom.R;

public class Custom_Login_Dialog extends Dialog implements View.OnClickListener {

    TextView Dlg_title;
    TextView Dlg_Content;
    Button Dlg_Yes;
    Button Dlg_No;
    LinearLayout layout;
    LinearLayout layoutTitleView;
    LinearLayout layoutBodyView;
    LinearLayout layoutFootView;
    View lineView;
    View lineView1;

    CustomDialogListener cdListener;

    int allLayoutBg;

    int layoutTitleColor;
    int layoutTitleViewBg;
    int layoutBodyViewBg;
    int layoutFootViewBg;
    String title;
    int titleColor;
    String titleColorStr;
    Float titleSize;
    int lineViewColor;
    int lineView1Color;

    String content;
    int contentColor;

    int Dlg_Yes_Bg;
    int Dlg_No_Bg;

    public Context ctx;

    /**
     * This constructor gives allLayoutBg to the three sections (the buttons show the footer's),
     * parses the title colour string (such as "#333333") and keeps the layout's grey for the lines.
     */
    public Custom_Login_Dialog(Context context, int themeResId, int allLayoutBg,String title, String titleColor, Float titleSize, String content, int contentColor, CustomDialogListener customMessageListener) {
        super(context, themeResId);
        this.cdListener = customMessageListener;
        // allLayoutBg is a drawable resource id, which InitViews applies with
        // setBackgroundResource, not a colour int.
        this.allLayoutBg = allLayoutBg;
        this.layoutTitleViewBg = this.layoutBodyViewBg = this.layoutFootViewBg = allLayoutBg;
        this.lineViewColor = this.lineView1Color = 0xFFDDDDDD;
        this.layoutTitleColor = layoutTitleColor;
        this.title = title;
        this.titleColorStr = titleColor;
        // A titleColor that Color.parseColor cannot read, such as one missing its '#', throws
        // IllegalArgumentException during construction.
        this.titleColor = Color.parseColor(titleColor);
        this.titleSize = titleSize;
        this.content = content;
        this.contentColor = contentColor;

    }

    /**
     * Every colour and background that InitViews applies comes from this constructor's arguments.
     */
    public Custom_Login_Dialog(Context ctx, int themeResId, int layoutTitleViewBg, int layoutBodyViewBg, int layoutFootViewBg, String title,int titleColor, Float titleSize, int lineViewColor, int lineView1Color, String content,int contentColor,  int Dlg_YesBg, int Dlg_NoBg, CustomDialogListener customMessageListener) {
        // The background arguments are resource ids; titleColor, both line colours and
        // contentColor are colour ints such as 0xFF333333.
        super(ctx, themeResId);
        this.cdListener = customMessageListener;
        this.layoutTitleColor = layoutTitleColor;
        this.layoutTitleViewBg = layoutTitleViewBg;

        this.layoutBodyViewBg = layoutBodyViewBg;

        this.layoutFootViewBg = layoutFootViewBg;

        this.title = title;
        this.titleColor = titleColor;
        this.titleSize = titleSize;
        this.lineViewColor = lineViewColor;
        this.lineView1Color = lineView1Color;

        this.content = content;
        this.contentColor = contentColor;

        this.Dlg_Yes_Bg = Dlg_YesBg;
        this.Dlg_No_Bg = Dlg_NoBg;

        // ctx is set only here; the other constructor leaves it null.
        this.ctx = ctx;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_distance_login);
        // Ignores only touches outside the dialog; the back key still cancels it, and the listener
        // is not called on that path.
        setCanceledOnTouchOutside(false);
        // Has to come after setContentView, because findViewById looks up views in the layout just
        // set.
        InitViews();
    }

    private void InitViews() {
        layoutTitleView = (LinearLayout) findViewById(R.id.layoutTitleView);
        layoutBodyView = (LinearLayout) findViewById(R.id.layoutBodyView);
        layoutFootView = (LinearLayout) findViewById(R.id.layoutFootView);
        Dlg_title = (TextView) findViewById(R.id.Dlg_Title);
        lineView = findViewById(R.id.lineView);
        lineView1 = findViewById(R.id.lineView1);
        Dlg_Content = (TextView) findViewById(R.id.Dlg_content);

        layoutTitleView.setBackgroundResource(layoutTitleViewBg);
        layoutBodyView.setBackgroundResource(layoutBodyViewBg);
        layoutFootView.setBackgroundResource(layoutFootViewBg);
        Dlg_title.setText(title);
        Dlg_title.setTextColor(titleColor);
        lineView.setBackgroundColor(lineViewColor);
        lineView1.setBackgroundColor(lineView1Color);
        // A null titleSize throws when it is unboxed here; setTextSize(float) takes the size in
        // sp.
        Dlg_title.setTextSize(titleSize);
        Dlg_Content.setText(content);
        Dlg_Content.setTextColor(contentColor);
        Dlg_Yes = (Button) findViewById(R.id.Dlg_Yes);
        Dlg_No = (Button) findViewById(R.id.Dlg_No);
        Dlg_Yes.setBackgroundResource(Dlg_Yes_Bg);
        Dlg_No.setBackgroundResource(Dlg_No_Bg);
        Dlg_Yes.setOnClickListener(this);
        Dlg_No.setOnClickListener(this);
    }


    /**
     * Valid only once onCreate has run (after show()); earlier Dlg_title is still null and this
     * throws.
     */
    public void setTitleColor(int color) {
        Dlg_title.setTextColor(color);
    }


    @Override
    public void onClick(View v) {
        // Yes and No both end here. The listener can tell them apart by the view passed in, such
        // as its id, and dismiss runs after it returns. A null listener throws before dismiss.
        cdListener.OnClick(v);
        dismiss();
    }


    /**
     * Just calls Dialog.dismiss.
     */
    public void dismiss() {
        super.dismiss();
    }


}
