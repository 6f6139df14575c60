/*
 * Holds one account record: a time String, an int type, a value String and a description.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName LogModel    
 * @Description 账户记录
 *
 */
public class LogModel {

	private String time;
	/** 0 收入，其他 支出 */
	private int type;
	/**
	 * The amount is a String, so no sign or number format is applied here.
	 */
	private String value;
	private String des;

	public LogModel(String time, int type, String value, String des) {
		this.time = time;
		this.type = type;
		this.value = value;
		this.des = des;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}
