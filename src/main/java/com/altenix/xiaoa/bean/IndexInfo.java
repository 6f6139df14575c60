/*
 * Gathers everything the home tab shows into one object: temp and today, a room-binding flag, two
 * ad lists and an alert, button and notice lists, rent and sale listings, owner recommendations,
 * content blocks, project_around_list entries and forum posts. Many nested types add no fields and
 * only extend WebJumpBean, RecommendBean, BuyRentHouseBean or NeighborhoodInfo.MainListBean, so
 * those parents define their data. Every list and object stays null until set, and is_bind_room
 * starts false.
 */
package com.altenix.xiaoa.bean;

import com.altenix.xiaoa.adapter.BuyRentHouseBean;

import java.util.List;

/**
 * data of Index/index: the home tab
 */
public class IndexInfo {
    private String temp;
    private String today;
    /**
     * A primitive boolean, so a value never set reads as false, the same as an explicit false.
     */
    private boolean is_bind_room;
    /**
     * ad_list, ad2_list and alert all use WebJumpBean, so code written for one WebJumpBean works
     * for the entries of all three.
     */
    private List<WebJumpBean> ad_list;
    private List<WebJumpBean> ad2_list;
    /**
     * alert is a single object rather than a list and stays null until set, so check it before
     * use.
     */
    private WebJumpBean alert;
    private List<BtnListBean> btn_list;
    private List<NoticeListBean> notice_list;
    private RentSalesListBean rent_sales_list;
    private List<ShopOwnerRecommendBean> shop_owner_recommend;
    private List<BlockListBean> block_list;
    private List<ProjectAroundListBean> project_around_list;
    private List<IndexNeighborForumBean> index_neighbor_forum;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public boolean isIs_bind_room() {
        return is_bind_room;
    }

    public void setIs_bind_room(boolean is_bind_room) {
        this.is_bind_room = is_bind_room;
    }

    public List<WebJumpBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<WebJumpBean> ad_list) {
        this.ad_list = ad_list;
    }

    public List<WebJumpBean> getAd2_list() {
        return ad2_list;
    }

    public void setAd2_list(List<WebJumpBean> ad2_list) {
        this.ad2_list = ad2_list;
    }

    public WebJumpBean getAlert() {
        return alert;
    }

    public void setAlert(WebJumpBean alert) {
        this.alert = alert;
    }

    public List<BtnListBean> getBtn_list() {
        return btn_list;
    }

    public void setBtn_list(List<BtnListBean> btn_list) {
        this.btn_list = btn_list;
    }

    public List<NoticeListBean> getNotice_list() {
        return notice_list;
    }

    public void setNotice_list(List<NoticeListBean> notice_list) {
        this.notice_list = notice_list;
    }

    public RentSalesListBean getRent_sales_list() {
        return rent_sales_list;
    }

    public void setRent_sales_list(RentSalesListBean rent_sales_list) {
        this.rent_sales_list = rent_sales_list;
    }

    public List<ShopOwnerRecommendBean> getShop_owner_recommend() {
        return shop_owner_recommend;
    }

    public void setShop_owner_recommend(List<ShopOwnerRecommendBean> shop_owner_recommend) {
        this.shop_owner_recommend = shop_owner_recommend;
    }

    public List<BlockListBean> getBlock_list() {
        return block_list;
    }

    public void setBlock_list(List<BlockListBean> block_list) {
        this.block_list = block_list;
    }

    public List<ProjectAroundListBean> getProject_around_list() {
        return project_around_list;
    }

    public void setProject_around_list(List<ProjectAroundListBean> project_around_list) {
        this.project_around_list = project_around_list;
    }

    public List<IndexNeighborForumBean> getIndex_neighbor_forum() {
        return index_neighbor_forum;
    }

    public void setIndex_neighbor_forum(List<IndexNeighborForumBean> index_neighbor_forum) {
        this.index_neighbor_forum = index_neighbor_forum;
    }

    /**
     * Each button carries jump_type and jump_url as independent strings; nothing here checks that
     * they match, so the code handling a tap decides what each jump_type means.
     */
    public static class BtnListBean {
        private String name;
        private String icon_url;
        private String jump_type;
        private String sign;
        private String jump_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }

    public static class NoticeListBean {
        /**
         * The notice id is a string, so it needs parsing wherever an int is expected.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Wraps the two listing lists in one object, so rent_sales_list itself can be null and must be
     * checked before reading sale_list or rent_list.
     */
    public static class RentSalesListBean {
        private List<SaleListBean> sale_list;
        private List<RentListBean> rent_list;

        public List<SaleListBean> getSale_list() {
            return sale_list;
        }

        public void setSale_list(List<SaleListBean> sale_list) {
            this.sale_list = sale_list;
        }

        public List<RentListBean> getRent_list() {
            return rent_list;
        }

        public void setRent_list(List<RentListBean> rent_list) {
            this.rent_list = rent_list;
        }

        /**
         * SaleListBean and RentListBean add no members, so each carries exactly BuyRentHouseBean's
         * fields; being distinct subclasses, a SaleListBean cannot be assigned where a
         * RentListBean is required.
         */
        public static class SaleListBean extends BuyRentHouseBean {
        }

        public static class RentListBean extends BuyRentHouseBean {
        }
    }

    /**
     * Adds nothing to RecommendBean; the subclass only gives the owner recommendations a type of
     * their own.
     */
    public static class ShopOwnerRecommendBean extends RecommendBean {
    }

    /**
     * A block has its own name and jump_url and a list of entries that extend WebJumpBean and add
     * a block_img.
     */
    public static class BlockListBean {
        private String block_name;
        private String jump_url;
        private List<ListBean> list;

        public String getBlock_name() {
            return block_name;
        }

        public void setBlock_name(String block_name) {
            this.block_name = block_name;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Shares its simple name with the ListBean classes in GoodCommentInfo but is a different
         * type; refer to it as IndexInfo.BlockListBean.ListBean to avoid a clash.
         */
        public static class ListBean extends WebJumpBean {
            private String block_img;

            public String getBlock_img() {
                return block_img;
            }

            public void setBlock_img(String block_img) {
                this.block_img = block_img;
            }
        }
    }

    /**
     * Extends WebJumpBean with four strings; distance stays text as received, so ordering entries
     * by distance requires parsing it first.
     */
    public static class ProjectAroundListBean extends WebJumpBean {
        private String home_image;
        private String cate_name;
        private String address;
        private String distance;

        public String getHome_image() {
            return home_image;
        }

        public void setHome_image(String home_image) {
            this.home_image = home_image;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    /**
     * Reuses NeighborhoodInfo.MainListBean unchanged, so forum entries on the home tab have
     * exactly that class's fields and follow any change made to it.
     */
    public static class IndexNeighborForumBean extends NeighborhoodInfo.MainListBean {
    }
}
