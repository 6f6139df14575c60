/*
 * Stores one nearby place's title, phone, address and summary text, all returned unchanged and
 * null until set.
 */
package com.altenix.xiaoa.bean;

/**
 * data of Index/projectAroundInfo: one nearby place
 */
public class PeripheyDetailsInfo {
    private String title;
    /**
     * tel is a string, so leading zeros or symbols in a phone number are kept as given.
     */
    private String tel;
    private String address;
    private String summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
