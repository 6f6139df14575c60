/*
 * Two String fields and accessors; room_id stays text even when numeric, matching the String
 * room_id of DistributionBean.
 */
package com.altenix.xiaoa.bean;

/**
 * one room of Index/roomList
 */
public class AddHouseRoomBean {
    private String room_id;
    private String name;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
