/*
 * Holds one repair report as plain mutable state with no logic of its own. The no-argument
 * constructor leaves every field at its Java default: null strings, zero ints and false flags.
 * Each field has exactly one getter and one setter, which read or write it with no check,
 * conversion or copy. Times are kept as the strings they were set with.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName RepairModel    
 * @Description 报事报修
 *
 */
public class RepairModel {

	private String id;
	private String address;
	/**
	 * An int, so an unset type reads as 0 and cannot be told apart from a real type 0.
	 */
	private int type;
	private String title;
	private String content;
	/**
	 * Stored as text; nothing here parses or validates it, so any format the caller sets comes
	 * back unchanged.
	 */
	private String subTime;
	private String expTime;
	private boolean hasImg;
	private int hType;
	private String hTypeName;
	private String hNote;
	private String hName;
	private String hPhone;
	private String hAcpTime;
	private int sLevel;
	private boolean sIsPay;
	private String sContent;

	/**
	 * The only constructor, so every field must be filled through setters after construction.
	 */
	public RepairModel() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSubTime() {
		return subTime;
	}

	public void setSubTime(String subTime) {
		this.subTime = subTime;
	}

	public String getExpTime() {
		return expTime;
	}

	public void setExpTime(String expTime) {
		this.expTime = expTime;
	}

	public boolean isHasImg() {
		return hasImg;
	}

	public void setHasImg(boolean hasImg) {
		this.hasImg = hasImg;
	}

	/**
	 * Accessor names keep the field's lowercase first letter, as in gethType and issIsPay, so
	 * callers must use these exact spellings.
	 */
	public int gethType() {
		return hType;
	}

	public void sethType(int hType) {
		this.hType = hType;
	}

	public String gethTypeName() {
		return hTypeName;
	}

	public void sethTypeName(String hTypeName) {
		this.hTypeName = hTypeName;
	}

	public String gethNote() {
		return hNote;
	}

	public void sethNote(String hNote) {
		this.hNote = hNote;
	}

	public String gethName() {
		return hName;
	}

	public void sethName(String hName) {
		this.hName = hName;
	}

	public String gethPhone() {
		return hPhone;
	}

	public void sethPhone(String hPhone) {
		this.hPhone = hPhone;
	}

	public String gethAcpTime() {
		return hAcpTime;
	}

	public void sethAcpTime(String hAcpTime) {
		this.hAcpTime = hAcpTime;
	}

	public int getsLevel() {
		return sLevel;
	}

	public void setsLevel(int sLevel) {
		this.sLevel = sLevel;
	}

	public boolean issIsPay() {
		return sIsPay;
	}

	public void setsIsPay(boolean sIsPay) {
		this.sIsPay = sIsPay;
	}

	public String getsContent() {
		return sContent;
	}

	public void setsContent(String sContent) {
		this.sContent = sContent;
	}
}
