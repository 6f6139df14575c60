package com.eltador.aplan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eltador.aplan.R;

import java.util.ArrayList;

/**
 * A drop-down list of strings (layout pop_list, rows item_listpop); a tap goes to the caller's
 * listener, which dismisses it.
 */
public class SpinerPopWindow extends PopupWindow {

	public SpinerPopWindow(Context context, int width, ArrayList<String> items, AdapterView.OnItemClickListener listener) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_list, null);
		setContentView(view);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x0));
		ListView listView = (ListView) view.findViewById(R.id.lv_list);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_listpop, items));
		listView.setOnItemClickListener(listener);
	}

	/** isCom: the items name places (addresses, villages); the list is the same. */
	public SpinerPopWindow(Context context, int width, ArrayList<String> items, AdapterView.OnItemClickListener listener, boolean isCom) {
		this(context, width, items, listener);
	}
}
