/*
 * Gathers a pickup order's data: the store's address and location, the goods, a list of pickup
 * dates each with its own time slots, and the payment choices. StoreInfoBean, ImgBean,
 * GoodsListBean, ExpectPickupDateBean and TimeBean implement Serializable, as does the embedded
 * LocationBean, so they can be serialized together with the outer object. A new field whose type
 * is not serializable would make writing the object fail once that field is set. PaymentListBean
 * declares no interface of its own and only extends GetShopShipInfo.PaymentListBean.
 */
package com.altenix.xiaoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of storepickup/flow/checkOrder; travels as extra info
 */
public class MySelfInfo implements Serializable {
    /**
     * store_info holds the address as text plus a LocationBean whose coordinates are also strings.
     */
    private StoreInfoBean store_info;
    private List<GoodsListBean> goods_list;
    /**
     * Time slots are nested under each date rather than kept in one flat list, so the slots on
     * offer depend on which date entry is taken.
     */
    private List<ExpectPickupDateBean> expect_pickup_date;
    private List<PaymentListBean> payment_list;

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public List<ExpectPickupDateBean> getExpect_pickup_date() {
        return expect_pickup_date;
    }

    public void setExpect_pickup_date(List<ExpectPickupDateBean> expect_pickup_date) {
        this.expect_pickup_date = expect_pickup_date;
    }

    public List<PaymentListBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<PaymentListBean> payment_list) {
        this.payment_list = payment_list;
    }

    public static class StoreInfoBean implements Serializable {
        private String store_address;
        private LocationBean location;

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }
    }

    /**
     * This thumbnail wrapper is Serializable, unlike the ImgBean classes of MallInfo and
     * MallOrderBean, so it can sit inside this serializable tree.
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
        private String goods_name;
        private String goods_number;
        /**
         * goods_number and goods_price are strings, so a line total needs both parsed first.
         */
        private String goods_price;
        private ImgBean img;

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

    public static class ExpectPickupDateBean implements Serializable {
        private String date;
        private List<TimeBean> time;
        /**
         * is_sel is a primitive, so every date starts unselected until setIs_sel(true) is called.
         * Nothing here keeps only one date selected at a time.
         */
        private boolean is_sel;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<TimeBean> getTime() {
            return time;
        }

        public void setTime(List<TimeBean> time) {
            this.time = time;
        }

        public boolean isIs_sel() {
            return is_sel;
        }

        public void setIs_sel(boolean is_sel) {
            this.is_sel = is_sel;
        }

        /**
         * start_time and end_time are raw strings, so the order or overlap of slots is not checked
         * here.
         */
        public static class TimeBean implements Serializable {
            private String start_time;
            private String end_time;

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }

    /**
     * This empty subclass adds no fields, so it carries exactly what
     * GetShopShipInfo.PaymentListBean declares.
     */
    public static class PaymentListBean extends GetShopShipInfo.PaymentListBean {
    }
}
