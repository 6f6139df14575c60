package com.tencent.tauth;

/**
 * Stand-in for QQ Connect (com.tencent.tauth, not served): the outcome of a QQ share.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
