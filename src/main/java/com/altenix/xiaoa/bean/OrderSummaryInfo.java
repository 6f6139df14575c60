/*
 * Keeps four counts, await_pay, await_ship, shipped and allow_comment, each read and written
 * directly with no parsing.
 */
package com.altenix.xiaoa.bean;

/**
 * data of user/orders/summary: counts as strings
 */
public class OrderSummaryInfo {
    /**
     * A badge shown only when await_pay is above zero needs the text parsed first;
     * Integer.parseInt throws on null or empty text.
     */
    private String await_pay;
    private String await_ship;
    private String shipped;
    private String allow_comment;

    public String getAwait_pay() {
        return await_pay;
    }

    public void setAwait_pay(String await_pay) {
        this.await_pay = await_pay;
    }

    public String getAwait_ship() {
        return await_ship;
    }

    public void setAwait_ship(String await_ship) {
        this.await_ship = await_ship;
    }

    public String getShipped() {
        return shipped;
    }

    public void setShipped(String shipped) {
        this.shipped = shipped;
    }

    public String getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_comment(String allow_comment) {
        this.allow_comment = allow_comment;
    }
}
