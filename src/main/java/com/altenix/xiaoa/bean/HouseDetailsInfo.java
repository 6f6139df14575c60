/*
 * Holds one listing as plain strings and string lists with no logic, so every value that looks
 * numeric stays text until a caller parses it.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of Rentsales/info: one listing
 */
public class HouseDetailsInfo {
    private String title;
    /**
     * amount, floor and mj are all strings; an amount of "3500", for example, must be parsed
     * before any arithmetic, and Integer.parseInt throws on non-numeric text.
     */
    private String amount;
    private String create_time;
    private String type2;
    private String floor;
    private String mj;
    private String project_name;
    private String rent_type;
    private String pay;
    /**
     * The three lists stay null when never set, so callers must null-check them before iterating;
     * tel can hold more than one entry, and choosing among them is left to the caller.
     */
    private List<String> image;
    private List<String> match_str_arr;
    private List<String> tel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getMatch_str_arr() {
        return match_str_arr;
    }

    public void setMatch_str_arr(List<String> match_str_arr) {
        this.match_str_arr = match_str_arr;
    }

    public List<String> getTel() {
        return tel;
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }
}
