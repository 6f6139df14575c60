/*
 * Holds one order, filled through setters after the empty constructor: id, time, code, an int
 * state with its name, the product as a GoodsModel, a count, a float sum and a pay list String.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName OrderModel    
 * @Description 订单
 *
 */
public class OrderModel {

	private int id;
	private String time;
	private String code;
	private int state;
	private String stateName;
	/**
	 * The GoodsModel is stored as the same object passed in, so changes to it show through here;
	 * null until set.
	 */
	private GoodsModel goods;
	private int count;
	/**
	 * The sum is a float while GoodsModel keeps prices as Strings; nothing here links sum to count
	 * or the product price.
	 */
	private float sum;
	private String payList;

	/**
	 * Fields start at Java defaults: ints and sum 0, the rest null.
	 */
	public OrderModel() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public GoodsModel getGoods() {
		return goods;
	}

	public void setGoods(GoodsModel goods) {
		this.goods = goods;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getSum() {
		return sum;
	}

	public void setSum(float sum) {
		this.sum = sum;
	}

	public String getPayList() {
		return payList;
	}

	public void setPayList(String payList) {
		this.payList = payList;
	}
}
