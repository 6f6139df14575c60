/*
 * A phone string plus a list of ListBean entries, all Strings; nothing is computed or validated.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of Index/financeIndex
 */
public class FinanceBean {
    /**
     * Kept as text, so separators or leading zeros survive as received.
     */
    private String phone;
    /**
     * No initializer, so null when the key is missing.
     */
    private List<ListBean> list;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field here is a camelCase String, unlike the snake_case names of the other beans, and
     * the accessors follow that spelling, so getter-based serializers emit keys such as
     * typeEnName.
     */
    public static class ListBean {
        private String typeName;
        private String typeEnName;
        private String mainProductName;
        private String mainProductLabel;
        private String mainProductDesc;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeEnName() {
            return typeEnName;
        }

        public void setTypeEnName(String typeEnName) {
            this.typeEnName = typeEnName;
        }

        public String getMainProductName() {
            return mainProductName;
        }

        public void setMainProductName(String mainProductName) {
            this.mainProductName = mainProductName;
        }

        public String getMainProductLabel() {
            return mainProductLabel;
        }

        public void setMainProductLabel(String mainProductLabel) {
            this.mainProductLabel = mainProductLabel;
        }

        public String getMainProductDesc() {
            return mainProductDesc;
        }

        public void setMainProductDesc(String mainProductDesc) {
            this.mainProductDesc = mainProductDesc;
        }
    }
}
