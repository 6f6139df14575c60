/*
 * Pairs an id with a binds string, both stored as given; the binds text is not parsed here, so any
 * JSON handling happens where it is read.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName BindInfoModel    
 * @Description 门禁授权（authid 和 bindcp 数组的 JSON 文本）
 *
 */
public class BindInfoModel {

	private String id;
	private String binds;

	public BindInfoModel(String id, String binds) {
		this.id = id;
		this.binds = binds;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBinds() {
		return binds;
	}

	public void setBinds(String binds) {
		this.binds = binds;
	}
}
