/*
 * Top-level fields describe the delivery as a whole and list holds one ListBean per entry; every
 * value is a String and none is checked or parsed here.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of Express/expressInfo
 */
public class DistributionDetailsInfo {
    private String take_method;
    private String send_delivery_name;
    private String accept_time;
    private String room_name;
    /**
     * Has no initializer, so it stays null unless the response or a setter supplies it.
     */
    private List<ListBean> list;

    public String getTake_method() {
        return take_method;
    }

    public void setTake_method(String take_method) {
        this.take_method = take_method;
    }

    public String getSend_delivery_name() {
        return send_delivery_name;
    }

    public void setSend_delivery_name(String send_delivery_name) {
        this.send_delivery_name = send_delivery_name;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry holds four Strings: a name, a phone number, and de_sn and de_code kept as text.
     */
    public static class ListBean {
        /**
         * The getter reads getGet_u_name because bean accessors prefix the property name with get;
         * getter-based serializers still map it to the key get_u_name.
         */
        private String get_u_name;
        private String get_u_tel;
        private String de_sn;
        private String de_code;

        public String getGet_u_name() {
            return get_u_name;
        }

        public void setGet_u_name(String get_u_name) {
            this.get_u_name = get_u_name;
        }

        public String getGet_u_tel() {
            return get_u_tel;
        }

        public void setGet_u_tel(String get_u_tel) {
            this.get_u_tel = get_u_tel;
        }

        public String getDe_sn() {
            return de_sn;
        }

        public void setDe_sn(String de_sn) {
            this.de_sn = de_sn;
        }

        public String getDe_code() {
            return de_code;
        }

        public void setDe_code(String de_code) {
            this.de_code = de_code;
        }
    }
}
