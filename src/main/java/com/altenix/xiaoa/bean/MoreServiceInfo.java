/*
 * Nests service data two levels deep: a list of sections, each with a model_name and a list of
 * items. Items reuse IndexInfo.BtnListBean through an empty subclass, so they carry exactly its
 * fields.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of Index/moreService: service sections with their icons
 */
public class MoreServiceInfo {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {
        private String model_name;
        private List<ListBean> list;

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * It adds no members, so any field change belongs in IndexInfo.BtnListBean.
         */
        public static class ListBean extends IndexInfo.BtnListBean {
        }
    }
}
