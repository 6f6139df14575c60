/*
 * Binds ComplainModel entries to rows of the item_tlist layout, reusing rows through the same
 * inflate-once, ViewHolder-as-tag pattern. Each row shows the title, the type name, the labelled
 * time and address, and the content text in one of two views chosen by whether the entry has
 * images.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.ComplainModel;

import java.util.ArrayList;

public class TListComplainAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ComplainModel> datas;

	public TListComplainAdapter(Activity context,
			ArrayList<ComplainModel> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ComplainModel.
		return position;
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
			convertView = inflater.inflate(R.layout.item_tlist, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_subTime = (TextView) convertView.findViewById(R.id.tv_subTime);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_contentpic = (TextView) convertView.findViewById(R.id.tv_contentpic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ComplainModel data = datas.get(position);
		holder.tv_title.setText(data.getTitle());
		holder.tv_state.setText(data.gethTypeName());
		// Time, address and content are each prefixed with a fixed label string.
		holder.tv_subTime.setText("投诉时间："+data.getSubTime());
		holder.tv_address.setText("投诉地址："+data.getAddress());
		// Both content views have their visibility set on every bind, so a recycled row that last
		// showed the other variant switches correctly; only the visible one receives the text.
		if(data.isHasImg()){
			holder.tv_contentpic.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.tv_contentpic.setText("投诉内容："+data.getContent());
			
		}else{
			
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_contentpic.setVisibility(View.GONE);
			holder.tv_content.setText("投诉内容："+data.getContent());
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_state;
		TextView tv_subTime;
		TextView tv_address;
		TextView tv_content;
		TextView tv_contentpic;
	}
}
