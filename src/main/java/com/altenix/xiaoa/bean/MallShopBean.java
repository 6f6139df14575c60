/*
 * Describes one shop with an id, name, notice and distance, plus a list of goods whose
 * GoodlistBean type is declared elsewhere. The list field stays null until setList is called.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * one shop of merchant/nearby; list is filled on the client with its goods
 */
public class MallShopBean {
    private String id;
    private String seller_name;
    private String seller_notice;
    /**
     * distance is a double, so it defaults to 0.0 when unset and can be compared numerically
     * without parsing, unlike the string fields.
     */
    private double distance;
    private List<GoodlistBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_notice() {
        return seller_notice;
    }

    public void setSeller_notice(String seller_notice) {
        this.seller_notice = seller_notice;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public List<GoodlistBean> getList() {
        return list;
    }

    public void setList(List<GoodlistBean> list) {
        this.list = list;
    }
}
