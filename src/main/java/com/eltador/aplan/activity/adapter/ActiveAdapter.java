/*
 * Binds a list of ActiveModel items to item_active rows. It loads each image through PageUtil and
 * fills the type, title and content text. Row views are reused through a ViewHolder kept in the
 * view tag.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.ActiveModel;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;
import java.util.Random;

public class ActiveAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<ActiveModel> actives;
	public ActiveAdapter(Activity context, ArrayList<ActiveModel> actives) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.actives = actives;
	}

	@Override
	public int getCount() {
		return actives.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself, not the ActiveModel at that position.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_active, null);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_aimg);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_atype);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_atitle);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_acontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActiveModel active = actives.get(position);
		PageUtil.loadImg(context, active.getImgUrl(), holder.img);
		// The type label's background is picked at random among four drawables each time a row
		// binds, so a row's colour can change when it scrolls back into view; a remainder of 0
		// falls to the default case.
		Random random = new Random();
		int r = Math.abs(random.nextInt()) % 4;
		switch (r) {
		case 1:
			holder.tv_type.setBackgroundResource(R.drawable.bg_item_active_typebg1);
			break;
		case 2:
			holder.tv_type.setBackgroundResource(R.drawable.bg_item_active_typebg2);
			break;
		case 3:
			holder.tv_type.setBackgroundResource(R.drawable.bg_item_active_typebg3);
			break;
		default:
			holder.tv_type.setBackgroundResource(R.drawable.bg_item_active_typebg4);
			break;
		}
		holder.tv_type.setText(active.getType());
		holder.tv_title.setText(active.getTitle());
		holder.tv_content.setText(active.getContent());
		return convertView;
	}
	/**
	 * Holds the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder {
		private ImageView img;
		private TextView tv_type;
		private TextView tv_title;
		private TextView tv_content;
	}
}
