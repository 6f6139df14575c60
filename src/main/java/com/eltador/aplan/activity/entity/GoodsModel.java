/*
 * Holds one product, and also one cart line when used for the cart. The constructor fills id,
 * title, content, the two price strings and the image URL. State, label, cart id, selection flag
 * and content URL are only filled by setters.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName GoodsModel    
 * @Description 商品
 *
 */
public class GoodsModel {

	private int id;
	private String title;
	private String content;
	/**
	 * Prices are kept as Strings and never parsed here, so any arithmetic is left to the reader.
	 */
	private String tPrice;
	/** 购物车中为数量（billnum） */
	private String mPrice;
	private String imgUrl;
	private int state;
	private String label;
	private String cartId;
	/** 购物车中是否选中 */
	private boolean isAdd;
	private String contentUrl;

	/**
	 * Fields not passed here keep Java defaults: state 0, isAdd false, label, cartId and
	 * contentUrl null.
	 */
	public GoodsModel(int id, String title, String content, String tPrice, String mPrice, String imgUrl) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.tPrice = tPrice;
		this.mPrice = mPrice;
		this.imgUrl = imgUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String gettPrice() {
		return tPrice;
	}

	public void settPrice(String tPrice) {
		this.tPrice = tPrice;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	/**
	 * Read through isAdd() and written through setAdd(), following the boolean getter naming.
	 */
	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
