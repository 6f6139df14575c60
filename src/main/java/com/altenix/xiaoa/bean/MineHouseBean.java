/*
 * Pairs a room name with a customer string, each with a plain getter and setter.
 */
package com.altenix.xiaoa.bean;

/**
 * one room of User/myRooms
 */
public class MineHouseBean {
    private String room_name;
    private String customer;

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }
}
