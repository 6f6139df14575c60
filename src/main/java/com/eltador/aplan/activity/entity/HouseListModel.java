/*
 * Holds one property listing: an int id and int type plus title, description, image, village,
 * unit, area, price and link Strings, all set by the constructor and changeable through setters.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName HouseListModel    
 * @Description 房源
 *
 */
public class HouseListModel {

	private int id;
	private String title;
	private String des;
	/**
	 * type is an int here, unlike the String type used in HouseModel.
	 */
	private int type;
	private String imgUrl;
	private String village;
	private String unit;
	private String area;
	/**
	 * price and area are Strings, not parsed into numbers here.
	 */
	private String price;
	private String url;

	/**
	 * Parameter order is id, title, des, type, image URL, village, unit, area, price, url; the six
	 * Strings after type can be swapped without a compile error.
	 */
	public HouseListModel(int id, String title, String des, int type, String imgUrl, String village, String unit, String area, String price, String url) {
		this.id = id;
		this.title = title;
		this.des = des;
		this.type = type;
		this.imgUrl = imgUrl;
		this.village = village;
		this.unit = unit;
		this.area = area;
		this.price = price;
		this.url = url;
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

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVillage() {
		return village;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
