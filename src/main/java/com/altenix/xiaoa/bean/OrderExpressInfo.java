package com.altenix.xiaoa.bean;

/**
 * one entry of order/express; content is JSON text
 */
public class OrderExpressInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
