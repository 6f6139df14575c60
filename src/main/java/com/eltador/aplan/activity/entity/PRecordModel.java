/*
 * Holds one payment record: code, date, two amount Strings, three names and an array of CostModel
 * fee items, filled through setters after the empty constructor.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName PRecordModel    
 * @Description 缴费记录
 *
 */
public class PRecordModel {

	private String code;
	private String date;
	private String spay;
	private String name;
	/**
	 * spay and mpay are Strings and are not parsed or compared here.
	 */
	private String mpay;
	private String hname;
	private String oname;
	/**
	 * The array is stored as the same object passed to setPlist and stays null until then.
	 */
	private CostModel[] plist;

	/**
	 * Every field stays null until its setter is called.
	 */
	public PRecordModel() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSpay() {
		return spay;
	}

	public void setSpay(String spay) {
		this.spay = spay;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMpay() {
		return mpay;
	}

	public void setMpay(String mpay) {
		this.mpay = mpay;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}

	public String getOname() {
		return oname;
	}

	public void setOname(String oname) {
		this.oname = oname;
	}

	public CostModel[] getPlist() {
		return plist;
	}

	public void setPlist(CostModel[] plist) {
		this.plist = plist;
	}
}
