/*
 * Holds two separate lists, category entries and content items, each returned by reference and
 * null until set. Content items extend WebJumpBean and add an image, a category name and an
 * address.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of Index/projectAroundList: categories and nearby places
 */
public class PeripheryInfo {
    private List<CateListBean> cate_list;
    private List<ContentListBean> content_list;

    public List<CateListBean> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<CateListBean> cate_list) {
        this.cate_list = cate_list;
    }

    public List<ContentListBean> getContent_list() {
        return content_list;
    }

    public void setContent_list(List<ContentListBean> content_list) {
        this.content_list = content_list;
    }

    /**
     * Category entries carry both cate_id and cate_name as strings.
     */
    public static class CateListBean {
        private String cate_id;
        private String cate_name;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }

    /**
     * ContentListBean declares cate_name but no cate_id among its own fields, so matching an item
     * to a CateListBean through the fields declared here means comparing names; its cate_name is a
     * separate field from CateListBean.cate_name.
     */
    public static class ContentListBean extends WebJumpBean {
        private String home_image;
        private String cate_name;
        private String address;

        public String getHome_image() {
            return home_image;
        }

        public void setHome_image(String home_image) {
            this.home_image = home_image;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
