/*
 * Reuses CListAdapter unchanged for recommended dishes, adding only a constructor that passes its
 * arguments through.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;

import com.eltador.aplan.activity.entity.GoodsModel;

import java.util.ArrayList;

/**
 * 推荐菜品列表：图片、名称、说明、价格（同车辆服务项目列表）
 */
public class TJListAdapter extends CListAdapter {

	public TJListAdapter(Activity context, ArrayList<GoodsModel> datas) {
		super(context, datas);
	}
}
