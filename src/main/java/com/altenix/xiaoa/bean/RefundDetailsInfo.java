/*
 * Holds one refund as plain mutable data: status fields, amounts, reason text, an unparsed string
 * for the chosen return way, and three lists of log entries, goods and return-way options. Each
 * return-way option nests a pickup-date holder whose dates and time slots sit in two separate
 * lists. Accessors only read or write their fields, so values come back exactly as stored and stay
 * null until set. The outer class and every nested type implement Serializable, which the whole
 * graph needs in order to be written as one object.
 */
package com.altenix.xiaoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of refund/detail; selected_returnway_info is JSON text ("[]" when none)
 */
public class RefundDetailsInfo implements Serializable {
    private String refund_sn;
    /**
     * status, refund_type and return_status are three independent strings; nothing here keeps them
     * consistent.
     */
    private String status;
    private String refund_type;
    private String return_status;
    /**
     * This store_service_phone is separate from the one in each ReturnWayListBean; setting one
     * does not change the others.
     */
    private String store_service_phone;
    /**
     * Both amounts are text: a goods amount "90.00" and a total "100.00" can be compared or
     * subtracted only after the caller parses them.
     */
    private String refund_goods_amount;
    private String refund_total_amount;
    private String reason;
    private String refund_desc;
    /**
     * Unlike return_way_list, this stays unparsed text, so the caller decodes it and must handle
     * an array with no entries as well as null.
     */
    private String selected_returnway_info;
    /**
     * All three lists are returned by reference, not copied, so changes made through a getter's
     * result show up in this bean.
     */
    private List<RefundLogsBean> refund_logs;
    private List<GoodsListBean> goods_list;
    private List<ReturnWayListBean> return_way_list;

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(String refund_type) {
        this.refund_type = refund_type;
    }

    public String getReturn_status() {
        return return_status;
    }

    public void setReturn_status(String return_status) {
        this.return_status = return_status;
    }

    public String getStore_service_phone() {
        return store_service_phone;
    }

    public void setStore_service_phone(String store_service_phone) {
        this.store_service_phone = store_service_phone;
    }

    public String getRefund_goods_amount() {
        return refund_goods_amount;
    }

    public void setRefund_goods_amount(String refund_goods_amount) {
        this.refund_goods_amount = refund_goods_amount;
    }

    public String getRefund_total_amount() {
        return refund_total_amount;
    }

    public void setRefund_total_amount(String refund_total_amount) {
        this.refund_total_amount = refund_total_amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRefund_desc() {
        return refund_desc;
    }

    public void setRefund_desc(String refund_desc) {
        this.refund_desc = refund_desc;
    }

    public String getSelected_returnway_info() {
        return selected_returnway_info;
    }

    public void setSelected_returnway_info(String selected_returnway_info) {
        this.selected_returnway_info = selected_returnway_info;
    }

    public List<RefundLogsBean> getRefund_logs() {
        return refund_logs;
    }

    public void setRefund_logs(List<RefundLogsBean> refund_logs) {
        this.refund_logs = refund_logs;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public List<ReturnWayListBean> getReturn_way_list() {
        return return_way_list;
    }

    public void setReturn_way_list(List<ReturnWayListBean> return_way_list) {
        this.return_way_list = return_way_list;
    }

    /**
     * One refund_logs entry; entries keep the order they were set in, since nothing here sorts
     * them by formatted_action_time, which is plain text.
     */
    public static class RefundLogsBean implements Serializable {
        private String label_status;
        private String formatted_action_time;
        private String log_description;

        public String getLabel_status() {
            return label_status;
        }

        public void setLabel_status(String label_status) {
            this.label_status = label_status;
        }

        public String getFormatted_action_time() {
            return formatted_action_time;
        }

        public void setFormatted_action_time(String formatted_action_time) {
            this.formatted_action_time = formatted_action_time;
        }

        public String getLog_description() {
            return log_description;
        }

        public void setLog_description(String log_description) {
            this.log_description = log_description;
        }
    }

    /**
     * Distinct from OrderDetailsInfo.ImgBean and RefundListBean.ImgBean though shaped alike, so
     * values must be copied field by field between them.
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
     * Goods entry for a refund; unlike OrderDetailsInfo.GoodsListBean it has goods_price instead
     * of formated_shop_price and carries no ids.
     */
    public static class GoodsListBean implements Serializable {
        private String name;
        private String goods_number;
        /**
         * goods_number and goods_price are text: a line of "2" at "5.00" gives 10.00 only after
         * parsing both.
         */
        private String goods_price;
        private ImgBean img;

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
     * One return-way option; its fields cover contact, pickup, recipient and store details, and
     * nothing here says which of them are filled for a given return_way_code.
     */
    public static class ReturnWayListBean implements Serializable {
        /**
         * return_way_code and return_way_name are separate strings and are not kept in step.
         */
        private String return_way_code;
        private String return_way_name;
        private String contact_name;
        private String contact_phone;
        private String pickup_address;
        private String recipients;
        private String recipient_address;
        private String store_name;
        private String store_service_phone;
        private String store_address;
        /**
         * expect_pickup_date is null until set, so walking getExpect_pickup_date().getTimes()
         * needs a null check at each level.
         */
        private ExpectPickupDateBean expect_pickup_date;

        public String getReturn_way_code() {
            return return_way_code;
        }

        public void setReturn_way_code(String return_way_code) {
            this.return_way_code = return_way_code;
        }

        public String getReturn_way_name() {
            return return_way_name;
        }

        public void setReturn_way_name(String return_way_name) {
            this.return_way_name = return_way_name;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getPickup_address() {
            return pickup_address;
        }

        public void setPickup_address(String pickup_address) {
            this.pickup_address = pickup_address;
        }

        public String getRecipients() {
            return recipients;
        }

        public void setRecipients(String recipients) {
            this.recipients = recipients;
        }

        public String getRecipient_address() {
            return recipient_address;
        }

        public void setRecipient_address(String recipient_address) {
            this.recipient_address = recipient_address;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_service_phone() {
            return store_service_phone;
        }

        public void setStore_service_phone(String store_service_phone) {
            this.store_service_phone = store_service_phone;
        }

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public ExpectPickupDateBean getExpect_pickup_date() {
            return expect_pickup_date;
        }

        public void setExpect_pickup_date(ExpectPickupDateBean expect_pickup_date) {
            this.expect_pickup_date = expect_pickup_date;
        }

        /**
         * dates and times are two unlinked lists: with 3 dates and 2 slots they keep lengths 3 and
         * 2, and any pairing of a date with a slot is left to the caller.
         */
        public static class ExpectPickupDateBean implements Serializable {
            /**
             * Dates are plain strings, so ordering or comparing them needs parsing by the caller.
             */
            private List<String> dates;
            private List<TimesBean> times;

            public List<String> getDates() {
                return dates;
            }

            public void setDates(List<String> dates) {
                this.dates = dates;
            }

            public List<TimesBean> getTimes() {
                return times;
            }

            public void setTimes(List<TimesBean> times) {
                this.times = times;
            }

            /**
             * A time slot as start and end text; nothing checks that start_time comes before
             * end_time.
             */
            public static class TimesBean implements Serializable {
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
    }
}
