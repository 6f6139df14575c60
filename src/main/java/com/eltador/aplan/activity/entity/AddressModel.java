/*
 * Holds one delivery address with its contact details and a province and city, each stored as an
 * int id beside its name. The constructor sets every field, and getters and setters read and
 * replace them with no checks, so nothing keeps an id matching its name.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName AddressModel    
 * @Description 收货地址
 *
 */
public class AddressModel {

	private int id;
	private String address;
	private String name;
	private String postcode;
	private String phone;
	private int proId;
	private String proName;
	private int cId;
	private String cName;

	/**
	 * Nine parameters mix ints and Strings in the order id, address, name, postcode, phone,
	 * province id and name, then cId and cName; adjacent Strings can be swapped without a compile
	 * error.
	 */
	public AddressModel(int id, String address, String name, String postcode, String phone, int proId, String proName, int cId, String cName) {
		this.id = id;
		this.address = address;
		this.name = name;
		this.postcode = postcode;
		this.phone = phone;
		this.proId = proId;
		this.proName = proName;
		this.cId = cId;
		this.cName = cName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getProId() {
		return proId;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	/**
	 * Accessors for cId and cName keep the field's lower-case first letter: getcId, setcId,
	 * getcName, setcName.
	 */
	public int getcId() {
		return cId;
	}

	public void setcId(int cId) {
		this.cId = cId;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}
}
