/*
 * Shows a list of LabelModel items as single text rows from item_labeltype. Each text view is
 * tagged with its label's id, and an optional background resource replaces the layout's own.
 * addList and remove edit the backing list in place.
 */
package com.eltador.aplan.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.LabelModel;

import java.util.ArrayList;

public class LableAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<LabelModel> datas;
	/**
	 * -1 means no override, so the layout's background is kept.
	 */
	private int bg_label = -1;
	/**
	 * Set to the list size once, at construction. addList and remove do not change it, while
	 * getCount reads the live size.
	 */
	public int count;
	
	public LableAdapter(Context context, ArrayList<LabelModel> datas) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.datas = datas;
		count = datas.size();
	}
	public LableAdapter(Context context, ArrayList<LabelModel> datas , int bg_label) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.datas = datas;
		count = datas.size();
		this.bg_label = bg_label;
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
	
	public void addList(ArrayList<LabelModel> mList) {
        // The list view shows the added items only after notifyDataSetChanged.
        datas.addAll(mList);
    }
	
	public void remove(ArrayList<LabelModel> mList){
		if(null != mList){
			// Removes every element equal, by LabelModel.equals, to one in mList. A null argument
			// does nothing.
			datas.removeAll(mList);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_labeltype, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LabelModel label = datas.get(position);
		if(-1 != bg_label){
			holder.tv_name.setBackgroundResource(bg_label);
		}
		bindView(holder.tv_name, label);
		
		return convertView;
	}
	
	private void bindView(View view, LabelModel item) {
	    if (view instanceof TextView) {
	        // The id goes on the child TextView, not on the row, so the holder kept in the row's
	        // tag is not overwritten.
	        view.setTag(item.getId());
	        ((TextView)view).setText(item.getName());
	    }
	}
	
	class ViewHolder {
		TextView tv_name;
	}
	
	
}
