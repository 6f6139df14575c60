/*
 * Shows goods categories in item_goodstype rows with a name and a cart count. The row at the
 * selected position is painted bg_white and the others bg_page. The caller sets the selection, and
 * it only takes effect on the next getView calls.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品分类列表：名称和购物车里的数量，选中的一行高亮
 */
public class GoodsTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	/**
	 * -1 matches no position, so no row is highlighted until setSelsection is called.
	 */
	private int selection = -1;

	public GoodsTypeAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	public void setSelsection(int selection) {
		// Only stores the index; the list redraws with the new highlight once the caller triggers
		// a refresh such as notifyDataSetChanged.
		this.selection = selection;
	}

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_goodstype, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		holder.tv_name.setText(data.get("name"));
		int num = 0;
		try {
			num = Integer.parseInt(data.get("num"));
		} catch (Exception e) {
		}
		holder.tv_num.setText("" + num);
		// GONE hides the count for 0 or unparseable values; for example, num "5" shows 5.
		holder.tv_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
		convertView.setBackgroundResource(position == selection ? R.color.bg_white : R.color.bg_page);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_num;
	}
}
