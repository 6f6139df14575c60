/*
 * Carries the result of placing an order: the order serial string and a nested holder with the
 * amount and payment code, all plain text with no checks or conversion.
 */
package com.altenix.xiaoa.bean;

/**
 * data of flow/done and storepickup/flow/done
 */
public class OrderPayInfo {
    private String order_sn;
    /**
     * order_info is null until set, so reading its order_amount or pay_code needs a null check
     * first.
     */
    private OrderInfoBean order_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public static class OrderInfoBean {
        private String order_amount;
        private String pay_code;

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getPay_code() {
            return pay_code;
        }

        public void setPay_code(String pay_code) {
            this.pay_code = pay_code;
        }
    }
}
