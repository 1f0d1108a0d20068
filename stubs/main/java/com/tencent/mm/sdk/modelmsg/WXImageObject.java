package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/**
 * Stand-in for the WeChat SDK's image object (old com.tencent.mm.sdk package): the picture to
 * share. See com.tencent.mm.sdk.openapi.WXAPIFactory.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

	public Bitmap bitmap;

	public WXImageObject(Bitmap bitmap) {
		// This stub keeps the Bitmap as it is, unlike the WeChat SDK, which compresses it into
		// imageData bytes.
		this.bitmap = bitmap;
	}
}
