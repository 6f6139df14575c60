/*
 * Pairs a name with an image URL string; both start null and are set through plain setters with no
 * checks.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName TypeWithImgModel    
 * @Description 带图片的类别
 *
 */
public class TypeWithImgModel {

	private String imgUrl;
	private String name;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
