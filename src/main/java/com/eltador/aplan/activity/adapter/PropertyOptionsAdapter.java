/*
 * Uses PropertyNearAdapter's image-and-name cells as they are, adding only a constructor that
 * passes its arguments through.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 报事图片格子：图片和名称（同物业页周边分类格子）
 */
public class PropertyOptionsAdapter extends PropertyNearAdapter {

	public PropertyOptionsAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
		super(context, datas);
	}
}
