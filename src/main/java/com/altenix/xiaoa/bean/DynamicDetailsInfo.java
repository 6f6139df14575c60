/*
 * Holds one post's author, text, counters and images, with a nested list whose entries repeat four
 * of the post's own author fields. Every scalar is a String, so counters arrive as text.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of Index/neighborForumInfo: one post with its comments (key commnet_user_list)
 */
public class DynamicDetailsInfo {
    private String avatar_img;
    private String user_name;
    private String create_time;
    private String content;
    private String tag_name;
    /**
     * praise_num and comment_num are text; changing a count locally means Integer.parseInt,
     * adding, then String.valueOf, so "12" becomes "13".
     */
    private String praise_num;
    private String comment_num;
    /**
     * A String flag, not a boolean, so tests must compare its text.
     */
    private String is_praised;
    /**
     * Image addresses in order; null when the key is missing, since no empty list is set by
     * default.
     */
    private List<String> imgs;
    /**
     * The field and accessor spelling commnet must match the response key exactly; renaming the
     * field or accessors alone would leave the list unfilled after parsing.
     */
    private List<CommnetUserListBean> commnet_user_list;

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

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<CommnetUserListBean> getCommnet_user_list() {
        return commnet_user_list;
    }

    public void setCommnet_user_list(List<CommnetUserListBean> commnet_user_list) {
        this.commnet_user_list = commnet_user_list;
    }

    /**
     * One comment with avatar_img, user_name, create_time and content, the same keys and types as
     * the post's own fields, so code that renders an author line can read both.
     */
    public static class CommnetUserListBean {
        private String avatar_img;
        private String user_name;
        private String create_time;
        private String content;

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
    }
}
