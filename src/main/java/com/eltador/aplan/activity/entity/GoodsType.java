/*
 * Holds one product category node with its own list of child nodes of the same type, giving a
 * tree. The constructor sets every field, and nothing checks that the isChild flag agrees with
 * whether childs holds any entries.
 */
package com.eltador.aplan.activity.entity;

import java.util.ArrayList;

/**
 * 
 * @ClassName GoodsType    
 * @Description 商品分类
 *
 */
public class GoodsType {

	private int kindId;
	private int id;
	private String name;
	private String url;
	private String img;
	/** true 表示没有子分类 */
	private boolean isChild;
	/**
	 * The list passed to the constructor or setChilds is stored as the same object, so later
	 * changes by the caller show through here; it may be null.
	 */
	private ArrayList<GoodsType> childs;

	public GoodsType(int kindId, int id, String name, String url, String img, boolean isChild, ArrayList<GoodsType> childs) {
		this.kindId = kindId;
		this.id = id;
		this.name = name;
		this.url = url;
		this.img = img;
		this.isChild = isChild;
		this.childs = childs;
	}

	public int getKindId() {
		return kindId;
	}

	public void setKindId(int kindId) {
		this.kindId = kindId;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public boolean isChild() {
		return isChild;
	}

	public void setChild(boolean isChild) {
		this.isChild = isChild;
	}

	public ArrayList<GoodsType> getChilds() {
		return childs;
	}

	public void setChilds(ArrayList<GoodsType> childs) {
		this.childs = childs;
	}
}
