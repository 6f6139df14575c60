/*
 * Holds one page of neighbour posts and the list of tags that go with them. MainListBean carries a
 * post's author, time, text, tag name, counts, praise state and image strings. TagListBean carries
 * a tag id and name plus an is_click flag. The outer class and both nested classes implement
 * Serializable, so the whole object can be serialized at once as long as its lists are
 * serializable.
 */
package com.altenix.xiaoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of Index/neighborForumList: posts and tags; travels to ReleaseAty as extra info
 */
public class NeighborhoodInfo implements Serializable {
    private List<MainListBean> main_list;
    private List<TagListBean> tag_list;

    public List<MainListBean> getMain_list() {
        return main_list;
    }

    public void setMain_list(List<MainListBean> main_list) {
        this.main_list = main_list;
    }

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TagListBean> tag_list) {
        this.tag_list = tag_list;
    }

    /**
     * praise_num and comment_num are strings, so changing a count means parsing it and writing the
     * new text back.
     */
    public static class MainListBean implements Serializable {
        private String paper_id;
        private String avatar_img;
        private String user_name;
        private String create_time;
        private String content;
        /**
         * A post keeps only tag_name and no tag id, so matching it to a TagListBean entry can only
         * use the name.
         */
        private String tag_name;
        private String praise_num;
        private String comment_num;
        /**
         * is_praised is a string, not a boolean, so reading it means comparing its text.
         */
        private String is_praised;
        /**
         * img can hold several image strings, or be null when never set.
         */
        private List<String> img;

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getAvatar_img() {
            return avatar_img;
        }

        public void setAvatar_img(String avatar_img) {
            this.avatar_img = avatar_img;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getIs_praised() {
            return is_praised;
        }

        public void setIs_praised(String is_praised) {
            this.is_praised = is_praised;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }
    }

    public static class TagListBean implements Serializable {
        private String tag_id;
        private String name;
        /**
         * is_click is a primitive flag, so each tag starts unclicked. Nothing here stops several
         * tags from being marked at once.
         */
        private boolean is_click;

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIs_click() {
            return is_click;
        }

        public void setIs_click(boolean is_click) {
            this.is_click = is_click;
        }
    }
}
