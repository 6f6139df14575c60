/*
 * Holds one advertisement as an image URL, a target URL and a page code, stored as given and
 * exposed through getters and setters.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName AdvarteModel    
 * @Description 广告
 *
 */
public class AdvarteModel {

	private String imgUrl;
	private String url;
	/** -1 表示打开 url */
	private String pageCode;

	/**
	 * Parameters are all Strings in the order image URL, URL, page code.
	 */
	public AdvarteModel(String imgUrl, String url, String pageCode) {
		this.imgUrl = imgUrl;
		this.url = url;
		this.pageCode = pageCode;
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
}
