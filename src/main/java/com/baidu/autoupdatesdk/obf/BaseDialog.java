/*
 * Base for the update dialogs. It themes the window with a style looked up by name, builds its
 * content through a template in onCreate, and resizes the window on every show. Subclasses supply
 * the view in createContentView, may wire it in bindViews and handle clicks in onClick. The back
 * key is ignored, so only code or a click can close it.
 */
package com.baidu.autoupdatesdk.obf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context context;
    protected Handler handler;

    public BaseDialog(Context context) {
        super(context, ResourceUtils.getStyle(context, "bdp_update_dialog_style"));

        this.context = context;
        handler = new Handler(context.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // createContentView runs before setContentView and bindViews runs after it, so subclasses
        // can look up child views first and attach listeners once the view is installed.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = createContentView(inflater);
        setContentView(contentView);
        bindViews(contentView);
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected void bindViews(View contentView) {
    }

    @Override
    public void show() {
        super.show();
        adjustWidth();
    }

    /**
     * Left empty so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        // 忽略返回键
    }

    public void adjustWidth() {
        // 在dialog.show()之后调用

        // 宽度范围：(screenWidth- dialogMargin*2); (screenHeight-dialogMargin*2)
        // 比例：100%
        // Dialog边距 dialogMargin：18dp

        int screenOrientation = DisplayUtils.getOrientation(context);

        // Width stays 0 for any orientation other than portrait or landscape. Example: in
        // portrait, a screen width of 1080 and a margin of 54 give 1080 − 108 = 972.
        int width = 0;
        int dialogMargin = DisplayUtils.dipToPx(context, 18.0f);

        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            width = DisplayUtils.getScreenWidth(context) - dialogMargin * 2;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            width = DisplayUtils.getScreenHeight(context) - dialogMargin * 2;
        }

        if (null != this.getWindow()) {
            this.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
