/*
 * Describes one order: its identifiers, seller, three separate status strings, totals, a nested
 * payment-code holder and a list of ordered goods. Amounts, counts and statuses are strings, while
 * seller_id and each item's is_commented are ints, so the two kinds are read differently. Each
 * goods item reaches its picture through its img field and that object's thumb string.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * one order of order/list
 */
public class MallOrderBean {
    /**
     * order_id and order_sn are two separate identifiers kept side by side, and neither is derived
     * from the other here.
     */
    private String order_id;
    private String order_sn;
    private String seller_name;
    /**
     * Payment, shipping and overall order status are three independent strings, so showing an
     * order's state means reading each one. Nothing here keeps them consistent with one another.
     */
    private String pay_status;
    private String shipping_status;
    private String order_status;
    /**
     * total_fee and goods_number are strings, so they must be parsed before any comparison or sum.
     */
    private String total_fee;
    private String goods_number;
    /**
     * Unlike the string ids in this class, seller_id is an int, so an unset value reads as 0
     * rather than null.
     */
    private int seller_id;
    private OrderInfoBean order_info;
    private List<GoodsListBean> goods_list;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Holds only the payment code of the order.
     */
    public static class OrderInfoBean {
        private String pay_code;

        public String getPay_code() {
            return pay_code;
        }

        public void setPay_code(String pay_code) {
            this.pay_code = pay_code;
        }
    }

    /**
     * This is a thumbnail wrapper of its own, separate from the ImgBean types of the other beans.
     */
    public static class ImgBean {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    public static class GoodsListBean {
        /**
         * is_commented is an int, so an item whose value was never set reads as 0.
         */
        private int is_commented;
        private String name;
        /**
         * This goods_number belongs to one item and is independent of the order-level field of the
         * same name; neither is computed from the other here.
         */
        private String goods_number;
        private String formated_shop_price;
        private ImgBean img;

        public int getIs_commented() {
            return is_commented;
        }

        public void setIs_commented(int is_commented) {
            this.is_commented = is_commented;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getFormated_shop_price() {
            return formated_shop_price;
        }

        public void setFormated_shop_price(String formated_shop_price) {
            this.formated_shop_price = formated_shop_price;
        }

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }
    }
}
