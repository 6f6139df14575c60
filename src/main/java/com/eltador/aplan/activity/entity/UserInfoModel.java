/*
 * Holds the logged-in user's state; the class comment says an id of -1 marks that no one is logged
 * in. The single constructor sets every field except starId, which stays null until setStarId is
 * called.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName UserInfoModel    
 * @Description 登录用户（id 为 -1 表示未登录）
 *
 */
public class UserInfoModel {

	private int id;
	private String name;
	private String pwd;
	/**
	 * Boxed Double, so it may be null; unboxing a null result of getMoney into a double throws
	 * NullPointerException.
	 */
	private Double money;
	private int integral;
	private String villageId;
	private String village;
	private String starId;

	/**
	 * There is no no-argument constructor, so every instance is built with all seven values and
	 * starId is added afterwards.
	 */
	public UserInfoModel(int id, String name, String pwd, Double money, int integral, String villageId, String village) {
		this.id = id;
		this.name = name;
		this.pwd = pwd;
		this.money = money;
		this.integral = integral;
		this.villageId = villageId;
		this.village = village;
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

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getVillageId() {
		return villageId;
	}

	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}

	public String getVillage() {
		return village;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public String getStarId() {
		return starId;
	}

	public void setStarId(String starId) {
		this.starId = starId;
	}
}
