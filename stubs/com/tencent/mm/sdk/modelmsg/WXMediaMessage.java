package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK (libammsdk, not served): a message to share.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
