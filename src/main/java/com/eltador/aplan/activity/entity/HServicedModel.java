/*
 * Holds one housekeeping service visit: id, type, time, person, state, a level, a see text and a
 * flag, filled through setters after the empty constructor.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName HServicedModel    
 * @Description 家政服务记录
 *
 */
public class HServicedModel {

	private int id;
	private String type;
	private String time;
	private String person;
	private String state;
	private int slevel;
	private String see;
	/** 已评价：setSlevel 或 setSee 之后为 true */
	private boolean issee;

	/**
	 * Starts with slevel 0, issee false and every String null.
	 */
	public HServicedModel() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getSlevel() {
		return slevel;
	}

	/**
	 * Setting the level, even to 0, also marks the record rated.
	 */
	public void setSlevel(int slevel) {
		this.slevel = slevel;
		this.issee = true;
	}

	public String getSee() {
		return see;
	}

	public void setSee(String see) {
		this.see = see;
		this.issee = true;
	}

	public boolean isIssee() {
		return issee;
	}

	/**
	 * Writes the flag directly; a later setSlevel or setSee sets it back to true, so clearing it
	 * only sticks when done after those calls.
	 */
	public void setIssee(boolean issee) {
		this.issee = issee;
	}
}
