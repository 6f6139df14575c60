/*
 * Holds one fee item as four Strings, filled only through setters after the empty constructor.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName CostModel    
 * @Description 费用项目
 *
 */
public class CostModel {

	private String id;
	private String name;
	private String between;
	private String spay;

	/**
	 * Every field stays null until its setter is called.
	 */
	public CostModel() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBetween() {
		return between;
	}

	public void setBetween(String between) {
		this.between = between;
	}

	public String getSpay() {
		return spay;
	}

	public void setSpay(String spay) {
		this.spay = spay;
	}
}
