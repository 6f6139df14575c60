package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK (libammsdk, not served): a shared web page.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
