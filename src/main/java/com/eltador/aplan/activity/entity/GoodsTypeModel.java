/*
 * Holds one product category: an int id plus name, description and image URL, stored as given.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName GoodsTypeModel    
 * @Description 商品类别
 *
 */
public class GoodsTypeModel {

	private int id;
	private String name;
	private String des;
	private String imgUrl;

	/**
	 * The three Strings come in the order name, description, image URL.
	 */
	public GoodsTypeModel(int id, String name, String des, String imgUrl) {
		this.id = id;
		this.name = name;
		this.des = des;
		this.imgUrl = imgUrl;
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

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
