/*
 * Reuses ActiveAdapter as it is for a list of ActiveModel, with a constructor that passes its
 * arguments through.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;

import com.eltador.aplan.activity.entity.ActiveModel;

import java.util.ArrayList;

/**
 * 物业页的活动格子，与 ActiveAdapter 相同（item_active 行）
 */
public class ZMGoodsAdapter extends ActiveAdapter {

	public ZMGoodsAdapter(Activity context, ArrayList<ActiveModel> actives) {
		super(context, actives);
	}
}
