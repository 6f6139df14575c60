/*
 * Shows a GoodsModel array with the CListAdapter row layout; a null array becomes an empty list,
 * so getCount returns 0 instead of failing.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;

import com.eltador.aplan.activity.entity.GoodsModel;

import java.util.Arrays;
import java.util.Collections;

/**
 * 热销商品格子：图片、名称、说明、价格（同车辆服务项目列表；数组里的商品原地更新后 notifyDataSetChanged 即可）
 */
public class GoodsAdapter extends CListAdapter {

	public GoodsAdapter(Activity context, GoodsModel[] datas) {
		super(context, datas == null ? Collections.<GoodsModel>emptyList() : Arrays.asList(datas));
	}
}
