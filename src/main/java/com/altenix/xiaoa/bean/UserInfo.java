/*
 * Holds one user's profile as a serializable data bean whose values are only stored and returned,
 * never checked or converted. Top-level fields carry identity, contact, balance, flags and counts,
 * and one field nests a Since_financeBean with three more values. Every value starts as null or
 * false until its setter runs. No setter validates its argument, so a getter returns exactly what
 * was last stored.
 */
package com.altenix.xiaoa.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance be written out as one object. Because
 * since_finance holds an object reference, its nested type has to be serializable as well.
 */
public class UserInfo implements Serializable {
    /**
     * user_id 用户编号
     * is_set_pay_password 是否设置了支付密码  true 是  false 否
     * have_new_notice 最新通知 true 有  false 无
     * user_money 用户余额
     * since_finance 投资信息
     tel 理财紧急联系人
     ec_access_token ec 凭证
     is_bind_room 是否绑定房间 true 是  false 否
     repair 维修数量
     complaint  投诉数量
     */
    private String user_id;
    private String user_name;
    /**
     * Money, counts and points are kept as strings, so callers must parse them before doing any
     * arithmetic. A null or non-numeric value is stored unchanged.
     */
    private String user_money;
    /**
     * Primitive booleans default to false, so an instance that was never populated reads as having
     * no pay password, no new notice and no bound room.
     */
    private boolean is_set_pay_password;
    private boolean have_new_notice;
    private String sex;//性别
    /**
     * Stays null until setSince_finance is called, and getSince_finance then returns null, so
     * callers must check it before reading the nested fields.
     */
    private Since_financeBean since_finance;
    private String tel;
    private String ec_access_token;
    private boolean is_bind_room;
    private String repair;
    private String complaint;
    private String avatar_img;//头像
    private String mobile_phone_obvious;//手机号码
    private String mobile_phone;
    private String pay_points;
    private String bonus_num;
    /**
     * Stored as one String; nothing in this class splits or parses it.
     */
    private String bind_project_id_str;

    public String getBind_project_id_str() {
        return bind_project_id_str;
    }

    public void setBind_project_id_str(String bind_project_id_str) {
        this.bind_project_id_str = bind_project_id_str;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public boolean isHave_new_notice() {
        return have_new_notice;
    }

    public void setHave_new_notice(boolean have_new_notice) {
        this.have_new_notice = have_new_notice;
    }

    /**
     * Accessor names keep the fields' is_ prefix, which gives isIs_set_pay_password and
     * isIs_bind_room. Renaming one of these fields means renaming its getter and setter to match.
     */
    public boolean isIs_set_pay_password() {
        return is_set_pay_password;
    }

    public void setIs_set_pay_password(boolean is_set_pay_password) {
        this.is_set_pay_password = is_set_pay_password;
    }

    public Since_financeBean getSince_finance() {
        return since_finance;
    }

    public void setSince_finance(Since_financeBean since_finance) {
        this.since_finance = since_finance;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }


    public String getEc_access_token() {
        return ec_access_token;
    }

    public void setEc_access_token(String ec_access_token) {
        this.ec_access_token = ec_access_token;
    }

    public boolean isIs_bind_room() {
        return is_bind_room;
    }

    public void setIs_bind_room(boolean is_bind_room) {
        this.is_bind_room = is_bind_room;
    }

    public String getRepair() {
        return repair;
    }

    public void setRepair(String repair) {
        this.repair = repair;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public String getMobile_phone_obvious() {
        return mobile_phone_obvious;
    }

    public void setMobile_phone_obvious(String mobile_phone_obvious) {
        this.mobile_phone_obvious = mobile_phone_obvious;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getBonus_num() {
        return bonus_num;
    }

    public void setBonus_num(String bonus_num) {
        this.bonus_num = bonus_num;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Being static and nested, it can be created and serialized without an enclosing UserInfo. It
     * implements Serializable itself because serializing a UserInfo whose since_finance is
     * non-null would otherwise throw NotSerializableException.
     */
    public static class Since_financeBean implements Serializable {
        /**
         * bankcardNum 银行卡数量
         * investNum 投资数量
         * available_amount 可用余额
         */

        private String bankcardNum;
        private String investNum;
        /**
         * Like the outer money field, this is kept as a string with no parsing or range check.
         */
        private String available_amount;

        public String getBankcardNum() {
            return bankcardNum;
        }

        public void setBankcardNum(String bankcardNum) {
            this.bankcardNum = bankcardNum;
        }

        public String getInvestNum() {
            return investNum;
        }

        public void setInvestNum(String investNum) {
            this.investNum = investNum;
        }

        public String getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(String available_amount) {
            this.available_amount = available_amount;
        }
    }
}
