/*
 * Four String fields with accessors and no logic; room_id sits beside room_name, and both stay
 * text.
 */
package com.altenix.xiaoa.bean;

/**
 * one delivery of Express/sending
 */
public class DistributionBean {
    private String room_id;
    private String room_name;
    private String send_name;
    /**
     * Kept as text, so showing it needs no parsing, but sorting by it compares characters, not
     * instants.
     */
    private String accept_time;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getSend_name() {
        return send_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }
}
