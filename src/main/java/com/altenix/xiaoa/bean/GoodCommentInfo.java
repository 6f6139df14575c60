/*
 * Comment data for one goods item: a summary of comment counts plus a list of individual comments,
 * each a ListBean with avatar image, author, time and text, all as plain fields without logic.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of goods/comments
 */
public class GoodCommentInfo {
    /**
     * All four counts are strings, so showing them needs no conversion but any sum or comparison
     * needs parsing; for example, good "7", general "2" and low "1" must be parsed before checking
     * whether they add up to all "10".
     */
    private CommentNumberBean comment_number;
    private List<ListBean> list;

    public CommentNumberBean getComment_number() {
        return comment_number;
    }

    public void setComment_number(CommentNumberBean comment_number) {
        this.comment_number = comment_number;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class CommentNumberBean {
        private String all;
        private String good;
        private String general;
        private String low;

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getGood() {
            return good;
        }

        public void setGood(String good) {
            this.good = good;
        }

        public String getGeneral() {
            return general;
        }

        public void setGeneral(String general) {
            this.general = general;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }
    }

    public static class ListBean {
        private String avatar_img;
        private String author;
        /**
         * add_time is kept as the received string; nothing here parses or orders it, so sorting
         * comments by time means parsing it in the caller.
         */
        private String add_time;
        private String content;

        public String getAvatar_img() {
            return avatar_img;
        }

        public void setAvatar_img(String avatar_img) {
            this.avatar_img = avatar_img;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
