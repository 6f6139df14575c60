/*
 * Holds one housekeeping service type: an int id plus name, count and description Strings.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName HServiceTypeModel    
 * @Description 家政服务类型
 *
 */
public class HServiceTypeModel {

	private int id;
	private String name;
	/**
	 * count is kept as a String and never parsed here.
	 */
	private String count;
	private String des;

	public HServiceTypeModel(int id, String name, String count, String des) {
		this.id = id;
		this.name = name;
		this.count = count;
		this.des = des;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}
