/*
 * Groups two lists: banner entries (PlayerBean, a link URL plus an ImgBean photo) and menu entries
 * (MobileMenuBean, a label and an image string). The getters hand back the stored lists
 * themselves, so changes a caller makes to them show up in this object.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of home/data: banner and menu of the mall tab
 */
public class MallInfo {
    private List<PlayerBean> player;
    private List<MobileMenuBean> mobile_menu;

    public List<PlayerBean> getPlayer() {
        return player;
    }

    public void setPlayer(List<PlayerBean> player) {
        this.player = player;
    }

    public List<MobileMenuBean> getMobile_menu() {
        return mobile_menu;
    }

    public void setMobile_menu(List<MobileMenuBean> mobile_menu) {
        this.mobile_menu = mobile_menu;
    }

    /**
     * The picture is reached through getPhoto().getThumb(), so photo must be non-null before the
     * thumb is read.
     */
    public static class PlayerBean {
        private ImgBean photo;
        private String url;

        public ImgBean getPhoto() {
            return photo;
        }

        public void setPhoto(ImgBean photo) {
            this.photo = photo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Unlike PlayerBean, the menu image here is a bare string rather than an ImgBean.
     */
    public static class MobileMenuBean {
        private String text;
        private String image;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * MallOrderBean and MallSuggestlistBean each declare their own ImgBean of the same shape, so
     * values of these types cannot be passed between them.
     */
    public static class ImgBean {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
