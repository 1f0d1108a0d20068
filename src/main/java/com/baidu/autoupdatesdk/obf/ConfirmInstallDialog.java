/*
 * A confirm-install dialog with an install button and a cancel text view. Install runs the
 * caller's listener and then closes; cancel reports event 13 through RetryDispatcher and then
 * closes. Views are found in createContentView and wired to this dialog in bindViews. Its width
 * rule uses a smaller margin and, in portrait, a 1.15 factor.
 */
package com.baidu.autoupdatesdk.obf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmInstallDialog extends BaseDialog {
    private Button installButton;
    private TextView cancelButton;

    private View.OnClickListener clickListener;

    public ConfirmInstallDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(
            ResourceUtils.getLayout(context, "bdp_update_dialog_confirm_as"), null);

        // Both views are kept in fields so onClick can tell them apart by identity.
        installButton = (Button) contentView.findViewById(ResourceUtils.getId(context, "btnInstall"));
        cancelButton = (TextView) contentView.findViewById(ResourceUtils.getId(context, "txtCancel"));

        return contentView;
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        installButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The listener is optional; without one, install just dismisses.
        if (v == installButton) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }

            dismiss();
        } else if (v == cancelButton) {
            // RetryDispatcher keeps only the application context, so passing the dialog's context
            // here does not tie the queued event to this dialog.
            RetryDispatcher.submit(context,
                UpdateEvent.create(13));

            dismiss();
        }
    }

    @Override
    public void adjustWidth() {
        // 方向为1时：宽度 = (屏幕宽度-22dp) * 1.15

        int screenOrientation = DisplayUtils.getOrientation(context);

        int width = 0;
        int dialogMargin = DisplayUtils.dipToPx(context, 11.0f);

        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Example: a screen width of 1080 and a margin of 33 give (1080 − 66) × 1.15 = 1166.1,
            // truncated to 1166.
            width = (int) ((DisplayUtils.getScreenWidth(context) - dialogMargin * 2) * 1.15f);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            width = DisplayUtils.getScreenHeight(context) - dialogMargin * 2;
        }

        if (null != this.getWindow()) {
            this.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Read only at click time, so it must be set before the user taps install.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
