/*
 * Two String fields and accessors; house_id stays text, and AddHouseRoomBean has the same shape
 * with room_id in its place.
 */
package com.altenix.xiaoa.bean;

/**
 * one building of Index/houseList
 */
public class AddHouseBean {
    private String house_id;
    private String name;

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
