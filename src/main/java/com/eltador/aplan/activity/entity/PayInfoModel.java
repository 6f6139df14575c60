/*
 * Plain bean for one payable item, with getter and setter pairs for its id, name, period, time,
 * amounts, single price and usage. All amounts are kept as strings, so any arithmetic must parse
 * them first. The check flag starts true, so a new item counts as checked until setChenck(false)
 * is called.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName PayInfoModel    
 * @Description 应缴项目
 *
 */
public class PayInfoModel {
	private String id;
	private String name;
	private String between;
	private String subTime;
	/**
	 * rPay and sPay are separate amounts with their own accessor pairs; sPay's pair sits at the
	 * end of the class.
	 */
	private String rPay,sPay;
	private String singlePay;
	private String use;
	
	private boolean isChenck = true;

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

	public String getSubTime() {
		return subTime;
	}

	public void setSubTime(String subTime) {
		this.subTime = subTime;
	}
	
	public String getrPay() {
		return rPay;
	}

	public void setrPay(String rPay) {
		this.rPay = rPay;
	}

	public String getSinglePay() {
		return singlePay;
	}

	public void setSinglePay(String singlePay) {
		this.singlePay = singlePay;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public boolean isChenck() {
		return isChenck;
	}

	public void setChenck(boolean isChenck) {
		this.isChenck = isChenck;
	}

	public String getsPay() {
		return sPay;
	}

	public void setsPay(String sPay) {
		this.sPay = sPay;
	}

}
