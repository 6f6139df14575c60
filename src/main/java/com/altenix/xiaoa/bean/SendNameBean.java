/*
 * One selectable courier: a display name plus the string id that picks it, both set without
 * checks.
 */
package com.altenix.xiaoa.bean;

/**
 * one courier of Express/sendMemberList
 */
public class SendNameBean {
    private String name;
    /**
     * Kept as a string, so ids compare by text, not by number.
     */
    private String send_delivery_name_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSend_delivery_name_id() {
        return send_delivery_name_id;
    }

    public void setSend_delivery_name_id(String send_delivery_name_id) {
        this.send_delivery_name_id = send_delivery_name_id;
    }
}
