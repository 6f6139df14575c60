/*
 * Reuses CListAdapter with a constructor that passes its arguments through, changing only
 * contentOf.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;

import com.eltador.aplan.activity.entity.GoodsModel;

import java.util.ArrayList;

/**
 * 提交订单的商品：图片、名称、数量、单价（同车辆服务项目列表，说明一行换成数量）
 */
public class SCartSubmitAdapter extends CListAdapter {

	public SCartSubmitAdapter(Activity context, ArrayList<GoodsModel> datas) {
		super(context, datas);
	}

	// 购物车里 mPrice 存的是数量
	@Override
	protected String contentOf(GoodsModel goods) {
		// A quantity of 2 reads "×2".
		return "×" + goods.getmPrice();
	}
}
