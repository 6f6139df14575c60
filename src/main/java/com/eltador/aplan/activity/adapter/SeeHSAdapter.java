/*
 * Lists evaluation entries, each with a star-score image beside its content, a level name and a
 * time. getView picks the star image from the entry's level. It attaches that image as the left
 * compound drawable of the content text.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.SeeModel;

import java.util.ArrayList;

public class SeeHSAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<SeeModel> datas;
	private Activity context;

	public SeeHSAdapter(Activity c, ArrayList<SeeModel> datas) {
		context = c;
		inflater = LayoutInflater.from(c);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_see, tv_name, tv_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_hssee, null);
			holder.tv_see = (TextView) convertView.findViewById(R.id.tv_seecontent);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SeeModel see = datas.get(position);

		int level = see.getLevel();

		Resources res = context.getResources();
		Drawable drawable;

		// Levels 1 to 5 pick the matching image. Zero, negative numbers and anything above 5 fall
		// to the zero-star image, so level 7 shows no stars.
		switch (level) {
		case 5:
			drawable = res.getDrawable(R.drawable.img_starscore_5);
			// setCompoundDrawables draws with the drawable's own bounds, so each branch sets them
			// to its minimum size; without this the bounds stay empty and the image isn't seen.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			break;
		case 4:
			drawable = res.getDrawable(R.drawable.img_starscore_4);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			break;
		case 3:
			drawable = res.getDrawable(R.drawable.img_starscore_3);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			break;
		case 2:
			drawable = res.getDrawable(R.drawable.img_starscore_2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			break;
		case 1:
			drawable = res.getDrawable(R.drawable.img_starscore_1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			break;

		default:
			drawable = res.getDrawable(R.drawable.img_starscore_0);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			break;
		}

		// Only the left slot is filled; passing null for the others clears any drawables there
		// from the row's earlier use.
		holder.tv_see.setCompoundDrawables(drawable, null, null, null);
		// The four leading spaces add room between the star image and the text.
		holder.tv_see.setText("    " + see.getContent());
		holder.tv_name.setText("- " + see.getLevelName());
		holder.tv_time.setText(see.getTime());

		return convertView;
	}

}
