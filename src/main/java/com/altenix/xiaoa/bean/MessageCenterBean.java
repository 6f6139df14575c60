/*
 * Holds one notice category as type, title and creation-time strings, with no content field,
 * unlike MessageBean.
 */
package com.altenix.xiaoa.bean;

/**
 * one category of Index/notice
 */
public class MessageCenterBean {
    /**
     * type is a free string, and no fixed set of values is enforced here.
     */
    private String type;
    private String title;
    private String create_time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
