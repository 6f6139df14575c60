/*
 * Holds one house bound to the user. Three constructors fill different subsets: all set id, name,
 * type and village code. One adds the open flag, another adds state, note and the o-prefixed name
 * and area. Typename is set only by its setter, and identity starts at "0" whichever constructor
 * runs.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName HouseModel    
 * @Description 绑定的房屋
 *
 */
public class HouseModel {

	private int id;
	private String name;
	/** 0 住宅，2 车位，3 商铺，9 bhouse */
	private String type;
	private String villageCode;
	/** "1" 已开通 */
	private String isopen;
	private int state;
	private String note;
	private String oName;
	private String oArea;
	private String typename;
	/** 0 业主，1 家人，2 租户，其他 临时住客 */
	private String identity = "0";

	/**
	 * Leaves isopen, note, oName, oArea and typename null and state 0.
	 */
	public HouseModel(int id, String name, String type, String villageCode) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.villageCode = villageCode;
	}

	/**
	 * Same as the four-argument form plus the open flag; state stays 0 and the detail fields stay
	 * null.
	 */
	public HouseModel(int id, String name, String type, String villageCode, String isopen) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.villageCode = villageCode;
		this.isopen = isopen;
	}

	/**
	 * Fills state, note, oName and oArea but leaves isopen and typename null.
	 */
	public HouseModel(int id, String name, String type, String villageCode, int state, String note, String oName, String oArea) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.villageCode = villageCode;
		this.state = state;
		this.note = note;
		this.oName = oName;
		this.oArea = oArea;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVillageCode() {
		return villageCode;
	}

	public void setVillageCode(String villageCode) {
		this.villageCode = villageCode;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Accessors keep the field's lower-case o: getoName, setoName, getoArea, setoArea.
	 */
	public String getoName() {
		return oName;
	}

	public void setoName(String oName) {
		this.oName = oName;
	}

	public String getoArea() {
		return oArea;
	}

	public void setoArea(String oArea) {
		this.oArea = oArea;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}
}
