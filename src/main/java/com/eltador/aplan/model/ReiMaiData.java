/*
 * One goods item shown by both grid adapters: ids, name, image, prices, mode and count.
 */
package com.eltador.aplan.model;

public class ReiMaiData {
	public int id;
	public int goods_id;
	public String name;
	public ReiMaiList img;
	public String shop_price;
	public String promote_price;
	public String manage_mode;
	public int num;
}
