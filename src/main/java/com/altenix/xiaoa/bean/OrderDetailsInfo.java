/*
 * Holds one order as plain mutable data: scalar fields for identifiers, statuses, shipping,
 * pickup, consignee, amounts, payment and invoice, plus a list of status-log entries and a list of
 * goods, each goods entry carrying one image holder. Every accessor only reads or writes its
 * field, with no parsing or checks, so values come back exactly as stored and stay null until set.
 * The outer class and all three nested types implement Serializable, so the whole graph can be
 * written as one object, provided the List instances assigned at run time are serializable too.
 */
package com.altenix.xiaoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of order/detail; travels as extras info and item
 */
public class OrderDetailsInfo implements Serializable {
    /**
     * order_id and order_sn are two separate strings; nothing here derives one from the other or
     * keeps them in step.
     */
    private String order_id;
    private String order_sn;
    private String seller_id;
    private String seller_name;
    /**
     * pay_status, shipping_status and order_status are three independent text values; the bean
     * holds no rule about which combinations are valid, so any status logic lives in callers.
     */
    private String pay_status;
    private String shipping_status;
    private String order_status;
    /**
     * shipping_id and shipping_name are set separately; changing one does not update the other.
     */
    private String shipping_id;
    private String shipping_name;
    private String shipping_time;
    private String expect_shipping_time;
    /**
     * pickup_code and store_address are kept apart from consignee, mobile and address, and the
     * bean does not say which group is filled for a given order.
     */
    private String pickup_code;
    private String store_address;
    private String consignee;
    private String mobile;
    private String address;
    private String invoice_no;
    /**
     * Amounts are strings, not numbers: goods_amount "10.00" plus shipping_fee "2.00" gives 12.00
     * only after the caller parses both, and null or non-numeric text makes Double.parseDouble or
     * new BigDecimal throw.
     */
    private String goods_amount;
    private String shipping_fee;
    private String total_fee;
    /**
     * formated_total_fee is stored beside total_fee and is not derived from it, so setting one
     * leaves the other unchanged.
     */
    private String formated_total_fee;
    private String formated_add_time;
    private String pay_name;
    private String inv_payee;
    private String inv_tax_no;
    private String postscript;
    /**
     * Both lists are held by reference: each getter returns the same List that was set, so a
     * caller that adds or removes items changes this bean, and either list is null until its
     * setter runs.
     */
    private List<OrderStatusLogBean> order_status_log;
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

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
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

    public String getShipping_id() {
        return shipping_id;
    }

    public void setShipping_id(String shipping_id) {
        this.shipping_id = shipping_id;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }

    public String getExpect_shipping_time() {
        return expect_shipping_time;
    }

    public void setExpect_shipping_time(String expect_shipping_time) {
        this.expect_shipping_time = expect_shipping_time;
    }

    public String getPickup_code() {
        return pickup_code;
    }

    public void setPickup_code(String pickup_code) {
        this.pickup_code = pickup_code;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getFormated_total_fee() {
        return formated_total_fee;
    }

    public void setFormated_total_fee(String formated_total_fee) {
        this.formated_total_fee = formated_total_fee;
    }

    public String getFormated_add_time() {
        return formated_add_time;
    }

    public void setFormated_add_time(String formated_add_time) {
        this.formated_add_time = formated_add_time;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public String getInv_tax_no() {
        return inv_tax_no;
    }

    public void setInv_tax_no(String inv_tax_no) {
        this.inv_tax_no = inv_tax_no;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public List<OrderStatusLogBean> getOrder_status_log() {
        return order_status_log;
    }

    public void setOrder_status_log(List<OrderStatusLogBean> order_status_log) {
        this.order_status_log = order_status_log;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * One entry of order_status_log; entries keep whatever order the list was given, since nothing
     * here sorts them by time, which is plain text. It implements Serializable because
     * OrderDetailsInfo serializes the list holding these entries.
     */
    public static class OrderStatusLogBean implements Serializable {
        private String order_status;
        private String time;
        private String message;

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * A distinct type from RefundDetailsInfo.ImgBean and RefundListBean.ImgBean despite the same
     * single field, so an instance of one cannot be used as another without copying thumb across.
     */
    public static class ImgBean implements Serializable {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * One goods entry of goods_list; also a distinct type from the GoodsListBean classes in
     * RefundDetailsInfo and RefundListBean, which declare different fields.
     */
    public static class GoodsListBean implements Serializable {
        private String goods_id;
        private String rec_id;
        /**
         * is_commented is a string, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        private String is_commented;
        private String name;
        /**
         * goods_number is text, so a quantity such as "2" must be parsed before any arithmetic.
         */
        private String goods_number;
        private String formated_shop_price;
        /**
         * img is null until set, so getImg().getThumb() throws NullPointerException for an entry
         * with no image object.
         */
        private ImgBean img;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getRec_id() {
            return rec_id;
        }

        public void setRec_id(String rec_id) {
            this.rec_id = rec_id;
        }

        public String getIs_commented() {
            return is_commented;
        }

        public void setIs_commented(String is_commented) {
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
