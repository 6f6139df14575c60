/*
 * Holds one notice as four strings: id, title, creation time and content, each with a plain getter
 * and setter.
 */
package com.altenix.xiaoa.bean;

/**
 * one notice of Index/noticeList
 */
public class MessageBean {
    private String id;
    private String title;
    /**
     * create_time is kept as the raw string, so any date formatting or ordering is left to the
     * caller.
     */
    private String create_time;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
