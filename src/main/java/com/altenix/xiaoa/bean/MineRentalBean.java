/*
 * Describes one listing: id, time, image, title, room, living, mj, address, amount, type and
 * status, all as strings, plus two boolean flags. Because is_lower and is_edit are primitives,
 * each new object starts with both false until a setter changes them.
 */
package com.altenix.xiaoa.bean;

/**
 * one listing of User/rentSalesHistorySingle; is_lower and is_edit are set on the client
 */
public class MineRentalBean {
    private String rs_id;
    private String create_time;
    private String image;
    private String title;
    private String room;
    /**
     * room and living are strings, so any numeric use needs parsing first.
     */
    private String living;
    private String mj;
    private String address;
    /**
     * amount is a string, and no unit or format is enforced here.
     */
    private String amount;
    private String type;
    /**
     * rs_status is a raw string, and this class checks no set of allowed values.
     */
    private String rs_status;
    /**
     * The getters for these flags are isIs_lower and isIs_edit, formed by adding an is prefix to
     * the field names, so callers must use those exact names.
     */
    private boolean is_lower;
    private boolean is_edit;

    public String getRs_id() {
        return rs_id;
    }

    public void setRs_id(String rs_id) {
        this.rs_id = rs_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRs_status() {
        return rs_status;
    }

    public void setRs_status(String rs_status) {
        this.rs_status = rs_status;
    }

    public boolean isIs_lower() {
        return is_lower;
    }

    public void setIs_lower(boolean is_lower) {
        this.is_lower = is_lower;
    }

    public boolean isIs_edit() {
        return is_edit;
    }

    public void setIs_edit(boolean is_edit) {
        this.is_edit = is_edit;
    }
}
