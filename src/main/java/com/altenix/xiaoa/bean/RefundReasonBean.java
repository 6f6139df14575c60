/*
 * Holds one refund reason as an id and a display name, both null until set; reason_id shares its
 * name and String type with RefundBean.reason_id.
 */
package com.altenix.xiaoa.bean;

/**
 * one reason of refund/reasons
 */
public class RefundReasonBean {
    private String reason_id;
    private String reason_name;

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason_name() {
        return reason_name;
    }

    public void setReason_name(String reason_name) {
        this.reason_name = reason_name;
    }
}
