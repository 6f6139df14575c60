/*
 * Shows a list of labels where at most one row is highlighted as selected. setSelectedPosition
 * stores the chosen index and refreshes the list. getView then paints that row with the focus
 * background and orange text, and every other row with the default look.
 */
package com.eltador.aplan.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.LabelModel;

import java.util.ArrayList;

public class TJTypeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<LabelModel> datas;

	/**
	 * -1 means nothing is selected, and every row uses the default look.
	 */
	private int selectedPosition = -1;// 选中的位置

	/**
	 * Text colors for unselected (near-black) and selected (orange) rows.
	 */
	private int dcolor = new Color().rgb(21, 21, 21);
	private int fcolor = new Color().rgb(233, 71, 7);

	public TJTypeAdapter(Context context, ArrayList<LabelModel> datas) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.datas = datas;
		count = this.datas.size();
	}

	/**
	 * 注释：第三个参数未使用。
	 * 
	 * @param context
	 * @param datas
	 * @param flag
	 */
	public TJTypeAdapter(Context context, ArrayList<LabelModel> datas, int flag) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.datas = datas;
		count = this.datas.size();
	}

	/**
	 * Set from the list size at construction only; addList and remove leave it unchanged.
	 */
	public int count;

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Changes the backing list without notifying observers, so the caller has to call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void addList(ArrayList<LabelModel> mList) {
		datas.addAll(mList);
	}

	public void remove(ArrayList<LabelModel> mList) {
		datas.removeAll(mList);
	}

	/**
	 * 注释：更改选中的position位置并刷新列表
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_tj_type, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_label);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Background and color are set on every path because a recycled row may still show the
		// highlight of the row it was built for.
		if (selectedPosition != -1) {
			if (selectedPosition == position) {
				holder.tv_name.setBackgroundResource(R.drawable.bg_tjitem_foucs);
				holder.tv_name.setTextColor(fcolor);
			} else {
				holder.tv_name.setBackgroundResource(R.drawable.bg_tjitem_default);
				holder.tv_name.setTextColor(dcolor);
			}
		} else {
			holder.tv_name.setBackgroundResource(R.drawable.bg_tjitem_default);
			holder.tv_name.setTextColor(dcolor);
		}

		LabelModel label = datas.get(position);

		// The label's id is kept on the view's tag so code holding only the view can read it.
		holder.tv_name.setTag(label.getId());

		holder.tv_name.setText(label.getName());

		return convertView;
	}

}
