/*
 * Result of checking an order: the goods to buy, the bonuses on offer, one consignee, and the
 * shipping and payment options to choose from. The outer class and every nested class implement
 * Serializable, so the whole tree can travel as one serialized value. A nested type added later
 * must implement it too, or writing the object fails at run time with NotSerializableException.
 * Apart from that marker, the classes hold data only, with getters and setters and no checks.
 */
package com.altenix.xiaoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of flow/checkOrder; travels as extra info
 */
public class GetShopShipInfo implements Serializable {
    /**
     * List itself is not Serializable, so the lists stored in these fields must be serializable
     * implementations such as ArrayList; their element types already implement it.
     */
    private List<GoodsListBean> goods_list;
    private List<BonusBean> bonus;
    /**
     * A single consignee rather than a list; it is null until set, so read its fields only after a
     * null check.
     */
    private ConsigneeBean consignee;
    /**
     * Each shipping and payment option has its own is_sel flag, and nothing here keeps exactly one
     * entry selected, so code reading the choice must find the selected entry itself and handle
     * none or several being set.
     */
    private List<ShippingListBean> shipping_list;
    private List<PaymentListBean> payment_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public List<BonusBean> getBonus() {
        return bonus;
    }

    public void setBonus(List<BonusBean> bonus) {
        this.bonus = bonus;
    }

    public ConsigneeBean getConsignee() {
        return consignee;
    }

    public void setConsignee(ConsigneeBean consignee) {
        this.consignee = consignee;
    }

    public List<ShippingListBean> getShipping_list() {
        return shipping_list;
    }

    public void setShipping_list(List<ShippingListBean> shipping_list) {
        this.shipping_list = shipping_list;
    }

    public List<PaymentListBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<PaymentListBean> payment_list) {
        this.payment_list = payment_list;
    }

    /**
     * Image holder for GoodsListBean only; it is a different type from the ImgBean classes in
     * GoodDetailsInfo and GoodlistBean despite the same thumb field, so instances cannot be passed
     * between them.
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

    public static class GoodsListBean implements Serializable {
        /**
         * subtotal is a float while goods_number and goods_price are strings, so a check such as
         * price "12.50" times number "2" against a subtotal of 25.0 requires parsing both strings
         * first.
         */
        private float subtotal;
        private String goods_name;
        private String goods_number;
        private String goods_price;
        private ImgBean img;

        public float getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(float subtotal) {
            this.subtotal = subtotal;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }
    }

    /**
     * Every amount and date here is a string, with formatted_ variants kept beside bonus_amount;
     * comparing or summing amounts needs parsing first.
     */
    public static class BonusBean implements Serializable {
        private String bonus_id;
        private String bonus_amount;
        private String formatted_bonus_amount;
        private String request_amount;
        private String formatted_start_date;
        private String formatted_end_date;

        public String getBonus_id() {
            return bonus_id;
        }

        public void setBonus_id(String bonus_id) {
            this.bonus_id = bonus_id;
        }

        public String getBonus_amount() {
            return bonus_amount;
        }

        public void setBonus_amount(String bonus_amount) {
            this.bonus_amount = bonus_amount;
        }

        public String getFormatted_bonus_amount() {
            return formatted_bonus_amount;
        }

        public void setFormatted_bonus_amount(String formatted_bonus_amount) {
            this.formatted_bonus_amount = formatted_bonus_amount;
        }

        public String getRequest_amount() {
            return request_amount;
        }

        public void setRequest_amount(String request_amount) {
            this.request_amount = request_amount;
        }

        public String getFormatted_start_date() {
            return formatted_start_date;
        }

        public void setFormatted_start_date(String formatted_start_date) {
            this.formatted_start_date = formatted_start_date;
        }

        public String getFormatted_end_date() {
            return formatted_end_date;
        }

        public void setFormatted_end_date(String formatted_end_date) {
            this.formatted_end_date = formatted_end_date;
        }
    }

    /**
     * All consignee fields are strings, id included, so an id needed as a number must be parsed.
     */
    public static class ConsigneeBean implements Serializable {
        private String id;
        private String consignee;
        private String mobile;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }

    public static class ShippingListBean implements Serializable {
        private String shipping_id;
        private String shipping_name;
        private String shipping_fee;
        /**
         * is_sel is a primitive boolean that defaults to false, so an option never given a value
         * reads as not selected; the getter is named isIs_sel by the is-prefix convention for a
         * boolean field called is_sel.
         */
        private boolean is_sel;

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

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public boolean isIs_sel() {
            return is_sel;
        }

        public void setIs_sel(boolean is_sel) {
            this.is_sel = is_sel;
        }
    }

    public static class PaymentListBean implements Serializable {
        private String pay_id;
        private String pay_code;
        private String pay_name;
        private boolean is_sel;

        public String getPay_id() {
            return pay_id;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public String getPay_code() {
            return pay_code;
        }

        public void setPay_code(String pay_code) {
            this.pay_code = pay_code;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public boolean isIs_sel() {
            return is_sel;
        }

        public void setIs_sel(boolean is_sel) {
            this.is_sel = is_sel;
        }
    }
}
