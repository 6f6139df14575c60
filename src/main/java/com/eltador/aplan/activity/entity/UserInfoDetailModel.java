/*
 * Holds a member's profile. The four strings are set together by the four-argument constructor or
 * one by one through setters. binds, an array of HouseModel, is set only through setBinds.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName UserInfoDetailModel    
 * @Description 会员资料
 *
 */
public class UserInfoDetailModel {

	private String realname;
	private String mobile;
	private String nickname;
	private String headpic;
	/**
	 * Stored and returned as the same array reference, so changes a caller makes to its slots show
	 * through this object.
	 */
	private HouseModel[] binds;

	/**
	 * Leaves every field null, binds included.
	 */
	public UserInfoDetailModel() {
	}

	public UserInfoDetailModel(String realname, String mobile, String nickname, String headpic) {
		this.realname = realname;
		this.mobile = mobile;
		this.nickname = nickname;
		this.headpic = headpic;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public HouseModel[] getBinds() {
		return binds;
	}

	public void setBinds(HouseModel[] binds) {
		this.binds = binds;
	}
}
