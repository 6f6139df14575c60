/*
 * One subscription message: the title of the block it belongs to, its own title and content, and
 * create_time kept as the server's text rather than parsed into a date.
 */
package com.altenix.xiaoa.bean;

/**
 * one entry of User/mySubscribe
 */
public class SubscribeBean {
    private String block_title;
    private String title;
    private String content;
    /**
     * Not parsed, so any sorting by it sorts strings.
     */
    private String create_time;

    public String getBlock_title() {
        return block_title;
    }

    public void setBlock_title(String block_title) {
        this.block_title = block_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
