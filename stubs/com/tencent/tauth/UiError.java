package com.tencent.tauth;

/**
 * Stand-in for QQ Connect (com.tencent.tauth, not served): why a QQ call failed (QQ is never
 * there; the listeners read no detail of it).
 */
public class UiError {
}
