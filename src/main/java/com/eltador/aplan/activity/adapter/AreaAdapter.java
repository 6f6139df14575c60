package com.eltador.aplan.activity.adapter;

import android.content.Context;

import com.eltador.aplan.activity.entity.AreaModel;

/**
 * AreaChildAdapter with its data given in the constructor (same item_area row and highlight).
 */
public class AreaAdapter extends AreaChildAdapter {

	public AreaAdapter(Context context, AreaModel[] datas) {
		super(context);
		setChildData(datas);
	}
}
