/*
 * Gathers what a courier return reports: the refund number, where and to whom the parcel goes with
 * a contact phone, and the carrier with its shipment number. Every value is a nullable string set
 * through plain accessors, so numeric-looking ids keep any leading zeros.
 */
package com.altenix.xiaoa.bean;

/**
 * body of the return by courier
 */
public class ReturnWayBean {
    private String token;
    private String refund_sn;
    private String recipient_address;
    private String recipients;
    private String contact_phone;
    /**
     * shipping_name and shipping_sn go together: the carrier's name and the number of the parcel
     * with that carrier.
     */
    private String shipping_name;
    private String shipping_sn;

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

    public String getRecipient_address() {
        return recipient_address;
    }

    public void setRecipient_address(String recipient_address) {
        this.recipient_address = recipient_address;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_sn() {
        return shipping_sn;
    }

    public void setShipping_sn(String shipping_sn) {
        this.shipping_sn = shipping_sn;
    }
}
