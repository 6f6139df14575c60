/*
 * Both lists have no initializer, so either stays null when the response lacks its key.
 */
package com.altenix.xiaoa.base;

import com.altenix.xiaoa.adapter.BuyRentHouseBean;

import java.util.List;

/**
 * 租售首页 Rentsales/index 的 data：广告和房源列表
 */
public class RentalInfo {

    private List<AdListsBean> ad_lists;
    private List<ListsBean> lists;

    public List<AdListsBean> getAd_lists() {
        return ad_lists;
    }

    public void setAd_lists(List<AdListsBean> ad_lists) {
        this.ad_lists = ad_lists;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Pairs an image with an rs_id, the same key each listing in lists carries.
     */
    public static class AdListsBean {
        private String image;
        private String rs_id;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRs_id() {
            return rs_id;
        }

        public void setRs_id(String rs_id) {
            this.rs_id = rs_id;
        }
    }

    /**
     * Adds nothing, so each entry of lists can go wherever a BuyRentHouseBean is expected.
     */
    public static class ListsBean extends BuyRentHouseBean {
    }
}
