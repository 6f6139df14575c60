/*
 * Four parallel choice lists; only match_str_arr and rent_type_arr entries carry is_sel, and only
 * MatchStrArrBean keys its entries by id instead of rs_config_id.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of Rentsales/addContent: the choices of the entrust forms; is_sel is set on the client
 */
public class EntrustInfo {
    /**
     * None of the four lists has an initializer, so a missing key leaves a list null rather than
     * empty.
     */
    private List<MatchStrArrBean> match_str_arr;
    private List<RentTypeArrBean> rent_type_arr;
    private List<DirectionArrBean> direction_arr;
    private List<PayTypeArrBean> pay_type_arr;

    public List<MatchStrArrBean> getMatch_str_arr() {
        return match_str_arr;
    }

    public void setMatch_str_arr(List<MatchStrArrBean> match_str_arr) {
        this.match_str_arr = match_str_arr;
    }

    public List<RentTypeArrBean> getRent_type_arr() {
        return rent_type_arr;
    }

    public void setRent_type_arr(List<RentTypeArrBean> rent_type_arr) {
        this.rent_type_arr = rent_type_arr;
    }

    public List<DirectionArrBean> getDirection_arr() {
        return direction_arr;
    }

    public void setDirection_arr(List<DirectionArrBean> direction_arr) {
        this.direction_arr = direction_arr;
    }

    public List<PayTypeArrBean> getPay_type_arr() {
        return pay_type_arr;
    }

    public void setPay_type_arr(List<PayTypeArrBean> pay_type_arr) {
        this.pay_type_arr = pay_type_arr;
    }

    public static class MatchStrArrBean {
        private String id;
        private String name;
        /**
         * Primitive boolean, so it starts false for every parsed entry unless the response carries
         * the key.
         */
        private boolean is_sel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Named isIs_sel because boolean accessors prefix is; getter-based serializers strip that
         * prefix and derive the property is_sel.
         */
        public boolean isIs_sel() {
            return is_sel;
        }

        public void setIs_sel(boolean is_sel) {
            this.is_sel = is_sel;
        }
    }

    /**
     * Same shape as MatchStrArrBean except the id key is rs_config_id; the two share no supertype,
     * so code that clears or reads selections must handle each type separately.
     */
    public static class RentTypeArrBean {
        private String rs_config_id;
        private String name;
        private boolean is_sel;

        public String getRs_config_id() {
            return rs_config_id;
        }

        public void setRs_config_id(String rs_config_id) {
            this.rs_config_id = rs_config_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIs_sel() {
            return is_sel;
        }

        public void setIs_sel(boolean is_sel) {
            this.is_sel = is_sel;
        }
    }

    /**
     * DirectionArrBean and PayTypeArrBean have no is_sel, so a chosen direction or pay type has to
     * be tracked outside these objects.
     */
    public static class DirectionArrBean {
        private String rs_config_id;
        private String name;

        public String getRs_config_id() {
            return rs_config_id;
        }

        public void setRs_config_id(String rs_config_id) {
            this.rs_config_id = rs_config_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Identical fields to DirectionArrBean but a distinct class, so a list of one cannot be
     * assigned to a list of the other.
     */
    public static class PayTypeArrBean {
        private String rs_config_id;
        private String name;

        public String getRs_config_id() {
            return rs_config_id;
        }

        public void setRs_config_id(String rs_config_id) {
            this.rs_config_id = rs_config_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
