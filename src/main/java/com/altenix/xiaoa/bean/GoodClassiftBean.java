/*
 * Holds one top-level goods category as a three-level tree. The top entry has a name, a list of ad
 * images and a list of second-level groups, and each group holds its own list of leaf entries with
 * id, name and image. is_choose exists only at the top level and, as a primitive boolean, starts
 * false, so every category reads as unselected until code sets it.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * one top category of goods/category; is_choose is set on the client
 */
public class GoodClassiftBean {
    private String name;
    private boolean is_choose;
    private List<AdBean> ad;
    private List<ChildrenBeanX> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIs_choose() {
        return is_choose;
    }

    public void setIs_choose(boolean is_choose) {
        this.is_choose = is_choose;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    public static class AdBean {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * ChildrenBeanX and its inner ChildrenBean are distinct types despite the similar names: the X
     * class is the middle level with only a name and children, while ChildrenBean is the leaf and
     * alone carries an id and an image.
     */
    public static class ChildrenBeanX {
        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean {
            private String id;
            private String name;
            private String image;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
