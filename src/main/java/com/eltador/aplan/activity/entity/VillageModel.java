/*
 * Describes a community with door access: a code, a name and an open flag, plus five string
 * fields. The three-argument constructor leaves qrversion, usertype, devcode, limithours and
 * validend null. The eight-argument constructor fills every field.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName VillageModel    
 * @Description 开通门禁的小区
 *
 */
public class VillageModel {

	private String code;
	private String name;
	/**
	 * Read through isOpen and written through setOpen; the accessor names drop the field's "is"
	 * prefix.
	 */
	private boolean isOpen;
	private String qrversion;
	private String usertype;
	private String devcode;
	/**
	 * Kept as strings; nothing here parses limithours as a number or validend as a date.
	 */
	private String limithours;
	private String validend;

	public VillageModel(String code, String name, boolean isOpen) {
		this.code = code;
		this.name = name;
		this.isOpen = isOpen;
	}

	public VillageModel(String code, String name, boolean isOpen, String qrversion, String usertype, String devcode, String limithours, String validend) {
		this.code = code;
		this.name = name;
		this.isOpen = isOpen;
		this.qrversion = qrversion;
		this.usertype = usertype;
		this.devcode = devcode;
		this.limithours = limithours;
		this.validend = validend;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getQrversion() {
		return qrversion;
	}

	public void setQrversion(String qrversion) {
		this.qrversion = qrversion;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getDevcode() {
		return devcode;
	}

	public void setDevcode(String devcode) {
		this.devcode = devcode;
	}

	public String getLimithours() {
		return limithours;
	}

	public void setLimithours(String limithours) {
		this.limithours = limithours;
	}

	public String getValidend() {
		return validend;
	}

	public void setValidend(String validend) {
		this.validend = validend;
	}
}
