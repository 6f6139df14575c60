/*
 * Describes one participation entry: author avatar and name, time, a type string, comment text, a
 * single image string, a tag and content.
 */
package com.altenix.xiaoa.bean;

/**
 * one entry of Index/myParticipate
 */
public class MinePartakeBean {
    private String avatar_img;
    private String user_name;
    private String create_time;
    /**
     * type is a free string, and nothing in this class ties its value to which of comment_content
     * or content is filled.
     */
    private String type;
    /**
     * comment_content and content are kept as two separate texts, so setting one never changes the
     * other.
     */
    private String comment_content;
    /**
     * img is a single string here, unlike the List<String> img of MineDynamicBean, so one entry
     * carries at most one image reference.
     */
    private String img;
    private String tag_name;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
