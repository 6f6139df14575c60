/*
 * Collects the token, order id, reason id, refund type and description for a refund application,
 * each a plain string with no validation.
 */
package com.altenix.xiaoa.bean;

/**
 * body of refund/apply
 */
public class RefundBean {
    private String token;
    private String order_id;
    /**
     * reason_id has the same String type as RefundReasonBean.reason_id, and order_id the same as
     * OrderDetailsInfo.order_id, so chosen values can be copied over without conversion.
     */
    private String reason_id;
    private String refund_type;
    private String refund_description;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(String refund_type) {
        this.refund_type = refund_type;
    }

    public String getRefund_description() {
        return refund_description;
    }

    public void setRefund_description(String refund_description) {
        this.refund_description = refund_description;
    }
}
