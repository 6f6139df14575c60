/*
 * Holds one nearby merchant: id, name, phone, image URL and link from the constructor, with
 * address and type name added only through setters.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName NBusinessModel    
 * @Description 周边商家
 *
 */
public class NBusinessModel {

	private int id;
	private String name;
	private String tel;
	private String imgUrl;
	private String url;
	private String address;
	private String typeName;

	/**
	 * address and typeName stay null until their setters are called.
	 */
	public NBusinessModel(int id, String name, String tel, String imgUrl, String url) {
		this.id = id;
		this.name = name;
		this.tel = tel;
		this.imgUrl = imgUrl;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
