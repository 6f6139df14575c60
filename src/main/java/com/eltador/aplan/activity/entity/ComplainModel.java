/*
 * Holds one complaint: a String id, address, title, content, submit time, a type given as both an
 * int code and a name, and a flag for attached images. Everything is set by the constructor and
 * changeable through setters with no checks.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName ComplainModel    
 * @Description 投诉
 *
 */
public class ComplainModel {

	private String id;
	private String address;
	private String title;
	private String content;
	private String subTime;
	/**
	 * hType and hTypeName are stored separately; nothing keeps the name matching the code when
	 * either is changed.
	 */
	private int hType;
	private String hTypeName;
	private boolean hasImg;

	/**
	 * Parameter order is id, address, title, content, time, type code, type name, image flag; the
	 * first five are Strings and can be swapped unnoticed.
	 */
	public ComplainModel(String id, String address, String title, String content, String subTime, int hType, String hTypeName, boolean hasImg) {
		this.id = id;
		this.address = address;
		this.title = title;
		this.content = content;
		this.subTime = subTime;
		this.hType = hType;
		this.hTypeName = hTypeName;
		this.hasImg = hasImg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getSubTime() {
		return subTime;
	}

	public void setSubTime(String subTime) {
		this.subTime = subTime;
	}

	/**
	 * Accessors keep the field's lower-case h: gethType, sethType, gethTypeName, sethTypeName.
	 */
	public int gethType() {
		return hType;
	}

	public void sethType(int hType) {
		this.hType = hType;
	}

	public String gethTypeName() {
		return hTypeName;
	}

	public void sethTypeName(String hTypeName) {
		this.hTypeName = hTypeName;
	}

	public boolean isHasImg() {
		return hasImg;
	}

	public void setHasImg(boolean hasImg) {
		this.hasImg = hasImg;
	}
}
