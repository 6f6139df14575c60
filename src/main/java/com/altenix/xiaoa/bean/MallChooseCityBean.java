/*
 * Wraps a list of regions, each a pair of id and name strings held in the nested RegionsBean.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of shop/region
 */
public class MallChooseCityBean {
    private List<RegionsBean> regions;

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionsBean> regions) {
        this.regions = regions;
    }

    /**
     * Both fields are plain strings with no checks, and either stays null if never set.
     */
    public static class RegionsBean {
        private String id;
        private String name;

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
    }
}
