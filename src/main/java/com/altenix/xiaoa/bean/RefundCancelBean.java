/*
 * Pairs a token with a refund serial, both plain strings; refund_sn has the same String form as
 * the refund_sn of RefundListBean and RefundDetailsInfo.
 */
package com.altenix.xiaoa.bean;

/**
 * body of refund/cancel and refund/detail
 */
public class RefundCancelBean {
    private String token;
    private String refund_sn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }
}
