/*
 * Same token, location and rec_id as CartCheckBean without is_checked; rec_id is a String in both,
 * so one record id value serves both bodies unchanged.
 */
package com.altenix.xiaoa.bean;

/**
 * body of cart/delete
 */
public class DeleteCartBean {
    private String token;
    private LocationBean location;
    private String rec_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }
}
