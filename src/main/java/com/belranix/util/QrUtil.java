package com.belranix.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes QR code pictures and saves pictures for sharing.
 */
public class QrUtil {
	/**
	 * Asked-for side in pixels; the bitmap takes its size from the returned matrix.
	 */
	private static final int QR_SIZE = 400;

	/**
	 * A black on white QR code of the text (UTF-8), QR_SIZE pixels square.
	 */
	public static Bitmap Creat2DCode(String text) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// Without this hint, text outside Latin-1 is not encoded as UTF-8.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major order: with width 400, module (3, 2) goes to index 2 * 400 + 3 = 803.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Saves the bitmap as PNG to DCIM/Camera/fileName on the external storage, replacing an older
	 * file; a failure is only logged.
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// A false result, as for an existing folder, is ignored; a real failure shows up as the
		// IOException below.
		dir.mkdirs();
		File file = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			Log.e("QrUtil", "saveBitmap " + file, e);
		}
	}
}
