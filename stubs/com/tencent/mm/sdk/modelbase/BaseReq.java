package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (libammsdk, not served): a request to WeChat.
 */
public abstract class BaseReq {

    public String transaction;
}
