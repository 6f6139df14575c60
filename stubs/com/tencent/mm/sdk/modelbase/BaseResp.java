package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (libammsdk, not served): WeChat's reply; errCode 0 is success,
 * -1 an error, -2 a cancel.
 */
public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
