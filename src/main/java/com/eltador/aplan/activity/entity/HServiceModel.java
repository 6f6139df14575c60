/*
 * Holds one housekeeping contract, filled only through setters after the empty constructor.
 * Besides its own fields it holds the list of service records under the contract, and it keeps the
 * address both as an int id and as text.
 */
package com.eltador.aplan.activity.entity;

import java.util.ArrayList;

/**
 * 
 * @ClassName HServiceModel    
 * @Description 家政合同
 *
 */
public class HServiceModel {

	private int id;
	private String code;
	private String state;
	/**
	 * addressId and address are separate fields; setting one does not update the other.
	 */
	private int addressId;
	private String address;
	private String type;
	private String area;
	/**
	 * count and pay are Strings, not parsed into numbers here.
	 */
	private String count;
	private String pay;
	private String time;
	/**
	 * The list is stored by reference and stays null until setServices is called.
	 */
	private ArrayList<HServicedModel> services;

	/**
	 * Fields start at Java defaults: ints 0, Strings and the list null.
	 */
	public HServiceModel() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<HServicedModel> getServices() {
		return services;
	}

	public void setServices(ArrayList<HServicedModel> services) {
		this.services = services;
	}
}
