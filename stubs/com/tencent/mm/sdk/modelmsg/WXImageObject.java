package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK (libammsdk, not served): a shared image file.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
