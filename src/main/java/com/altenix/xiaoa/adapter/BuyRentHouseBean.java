/*
 * Carries one listing as eight String fields with plain getters and setters and no logic, so
 * values such as amount, room, living and mj reach callers as text exactly as delivered, and any
 * arithmetic or formatting must parse them first. RentalInfo.ListsBean extends it without adding
 * fields, so either type can fill a list typed to this one.
 */
package com.altenix.xiaoa.adapter;

/**
 * one listing of Rentsales/rentSales; the listings of Rentsales/index (RentalInfo) and of the home
 * tab (IndexInfo) are the same object
 */
public class BuyRentHouseBean {
    private String rs_id;
    private String home_image;
    private String title;
    private String room;
    private String living;
    private String mj;
    private String address;
    /**
     * Held as a String, so a price like "1500" must be parsed before comparing or sorting; string
     * order puts "900" after "1500".
     */
    private String amount;

    public String getRs_id() {
        return rs_id;
    }

    public void setRs_id(String rs_id) {
        this.rs_id = rs_id;
    }

    public String getHome_image() {
        return home_image;
    }

    public void setHome_image(String home_image) {
        this.home_image = home_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getLiving() {
        return living;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
