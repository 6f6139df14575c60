/*
 * Holds one merchant activity: an int id plus title, content, a period text, a link and an image
 * URL, all set by the constructor and changeable through setters.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName BusinessModel    
 * @Description 商家活动
 *
 */
public class BusinessModel {

	private int id;
	private String title;
	private String content;
	/**
	 * The period is kept as a single String and never parsed into dates.
	 */
	private String between;
	private String url;
	private String imgUrl;

	/**
	 * Five Strings follow the id in the order title, content, between, url, image URL; swapping
	 * two still compiles.
	 */
	public BusinessModel(int id, String title, String content, String between, String url, String imgUrl) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.between = between;
		this.url = url;
		this.imgUrl = imgUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBetween() {
		return between;
	}

	public void setBetween(String between) {
		this.between = between;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
