/*
 * Binds a list of address maps to item_address rows, reading conName, conPhone and name into three
 * text views. The caller's single click listener is attached to both the edit and delete views.
 * Each of those views is tagged with the row position, so the listener tells them apart by view
 * and uses the tag to index the same list. The isManage flag given at construction decides whether
 * delete is shown.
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
 * 收货地址列表：联系人、电话、地址；编辑和删除按钮的tag是行号
 */
public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	private View.OnClickListener click;
	/**
	 * true：地址管理，显示删除；false：选择地址
	 */
	private boolean isManage;

	public AddressAdapter(Activity context, ArrayList<HashMap<String, String>> datas,
			View.OnClickListener click, boolean isManage) {
		this.inflater = LayoutInflater.from(context);
		// The list is held by reference, so the owning screen can change its contents and call
		// notifyDataSetChanged to refresh the rows.
		this.datas = datas;
		this.click = click;
		this.isManage = isManage;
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
			convertView = inflater.inflate(R.layout.item_address, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		holder.tv_name.setText(data.get("conName"));
		holder.tv_phone.setText(data.get("conPhone"));
		holder.tv_address.setText(data.get("name"));
		holder.tv_edit.setTag(position);
		holder.tv_edit.setOnClickListener(click);
		holder.tv_del.setTag(position);
		holder.tv_del.setOnClickListener(click);
		// Set on every bind, not only at inflation, so a recycled row always matches the current
		// flag.
		holder.tv_del.setVisibility(isManage ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_phone, tv_address, tv_edit, tv_del;
	}
}
