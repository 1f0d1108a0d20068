/*
 * Encodes the text in AppConstant.DoorQrInfo as a QR bitmap with QrUtil and shows it, with a fixed
 * title. The share menu item writes that bitmap as qc.png through QrUtil.saveBitmap. It then
 * builds a send intent for the file at DCIM/Camera/qc.png under external storage and opens a
 * chooser. Sharing does nothing until a bitmap exists.
 */
package com.belranix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.belranix.contant.AppConstant;
import com.belranix.util.LogUtils;
import com.belranix.util.QrUtil;
import com.dalvavio.intercom.R;
import com.google.zxing.WriterException;

import java.io.File;

/**
 * Shows the door QR code of AppConstant.DoorQrInfo; the share item sends the picture.
 */
@SuppressLint("NewApi")
public class Activity_QcDeTail extends Activity {

    private ImageView imageView_qr;
    /**
     * Null when the text is blank or encoding throws; the share branch checks this before saving.
     */
    private Bitmap qrBitmap;
    private String TAG = "Activity_QcDeTail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_qc_detail);
        imageView_qr = (ImageView) findViewById(R.id.imageView_qr);
        // ZXing cannot encode empty text; the picture then stays blank.
        if (!AppConstant.DoorQrInfo.trim().isEmpty()) {
            try {
                // If WriterException is thrown, qrBitmap stays null, and setImageBitmap(null)
                // leaves the view empty.
                qrBitmap = QrUtil.Creat2DCode(AppConstant.DoorQrInfo.trim());
            } catch (WriterException e) {
                e.printStackTrace();
            }
            imageView_qr.setImageBitmap(qrBitmap);
        }
        setTitle("二维码开门");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_f, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up button, which closes the screen.
        if (item.getItemId() == android.R.id.home) {
            LogUtils.LOGE(TAG, "back home");
            this.finish();
            return true;
        } else if (item.getItemId() == R.id.menu_fx && qrBitmap != null) {
            QrUtil.saveBitmap(qrBitmap, "qc.png");
            // This path and the file name given to saveBitmap have to point at the same file for
            // the image to be attached.
            File f = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/qc.png");
            shareMsg("二维码开门", "二维码开门", "二维码开门", f.getPath());
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareMsg(String activityTitle, String msgTitle, String msgText,
            String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File f = new File(imgPath);
        // If no file is there, the intent is sent as plain text with only the subject and text,
        // and no attachment.
        if (f.isFile()) {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser lets the user pick the receiving app and shows activityTitle as its heading.
        startActivity(Intent.createChooser(intent, activityTitle));
    }
}
