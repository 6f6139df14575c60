/*
 * Pairs an int id with a name, both stored as given.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName LabelModel    
 * @Description 标签/类别
 *
 */
public class LabelModel {

	private int id;
	private String name;

	public LabelModel(int id, String name) {
		this.id = id;
		this.name = name;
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
}
