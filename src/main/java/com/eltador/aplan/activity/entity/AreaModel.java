/*
 * Pairs a code with a display name, both Strings stored as given.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName AreaModel    
 * @Description 地区/小区/楼栋/房屋（编码和名称）
 *
 */
public class AreaModel {

	private String code;
	private String name;

	public AreaModel(String code, String name) {
		this.code = code;
		this.name = name;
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
}
