/*
 * Holds, as plain mutable strings with no checks, what a user enters to have a returned item
 * collected from their door. Each getter and setter keeps the snake_case field name, so a
 * getter-based JSON mapper writes keys such as refund_sn and expect_pickup_time unchanged; unset
 * fields stay null.
 */
package com.altenix.xiaoa.bean;

/**
 * body of the pickup-at-home return
 */
public class RefundTheDoorBean {
    private String token;
    /**
     * The refund number this pickup belongs to; the shop and courier return bodies carry the same
     * key.
     */
    private String refund_sn;
    private String contact_name;
    private String contact_phone;
    private String pickup_address;
    private String expect_pickup_time;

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

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getExpect_pickup_time() {
        return expect_pickup_time;
    }

    public void setExpect_pickup_time(String expect_pickup_time) {
        this.expect_pickup_time = expect_pickup_time;
    }
}
