/*
 * Carries the token, the refund number and the store's name, phone and address for a return
 * brought back to a shop. Every field is a string with plain accessors, nothing is validated or
 * defaulted, and unset values stay null.
 */
package com.altenix.xiaoa.bean;

/**
 * body of the return to the shop
 */
public class RefundToShopBean {
    /**
     * The session token travels inside the body, next to the data, rather than apart from it.
     */
    private String token;
    private String refund_sn;
    private String store_name;
    private String contact_phone;
    private String store_address;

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

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }
}
