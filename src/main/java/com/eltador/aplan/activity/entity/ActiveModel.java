/*
 * Holds one property activity item as six strings that the constructor sets and that are read and
 * replaced through getters and setters; no value is checked or converted.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName ActiveModel    
 * @Description 物业活动
 *
 */
public class ActiveModel {

	private String imgUrl;
	private String url;
	private String pageCode;
	private String type;
	private String title;
	private String content;

	/**
	 * All six parameters are Strings, so swapping two of them, such as url and pageCode, still
	 * compiles; keep the order image URL, URL, page code, type, title, content.
	 */
	public ActiveModel(String imgUrl, String url, String pageCode, String type, String title, String content) {
		this.imgUrl = imgUrl;
		this.url = url;
		this.pageCode = pageCode;
		this.type = type;
		this.title = title;
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPageCode() {
		return pageCode;
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
}
