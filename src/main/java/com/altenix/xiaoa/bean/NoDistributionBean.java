/*
 * Groups packages by room: each room has a name, an is_sel flag and a list of ListBean packages.
 * Each package has its own ids, code, recipient name and phone, and its own is_sel flag. The room
 * flag and the package flags are stored separately, so selecting a room does not mark its
 * packages, or the other way round, unless a caller sets both.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * one room of Express/myPackage with its packages; is_sel is set on the client
 */
public class NoDistributionBean {
    private String room_name;
    /**
     * The flag is primitive, so every room starts unselected.
     */
    private boolean is_sel;
    private List<ListBean> list;

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public boolean isIs_sel() {
        return is_sel;
    }

    public void setIs_sel(boolean is_sel) {
        this.is_sel = is_sel;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String de_id;
        private String de_sn;
        /**
         * de_id, de_sn and de_code are three separate strings, and none is derived from another
         * here.
         */
        private String de_code;
        private String get_u_name;
        private String get_u_tel;
        /**
         * Selection is kept per package, so collecting every chosen package means walking each
         * room's list and checking this flag.
         */
        private boolean is_sel;

        public String getDe_id() {
            return de_id;
        }

        public void setDe_id(String de_id) {
            this.de_id = de_id;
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

        public boolean isIs_sel() {
            return is_sel;
        }

        public void setIs_sel(boolean is_sel) {
            this.is_sel = is_sel;
        }
    }
}
