package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's message (old com.tencent.mm.sdk package): the shared object.
 * See com.tencent.mm.sdk.openapi.WXAPIFactory.
 */
public class WXMediaMessage {

	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
