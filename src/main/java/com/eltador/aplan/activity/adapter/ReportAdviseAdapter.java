/*
 * Shows advice messages as chat rows: type 1 messages use the left-side layout and all others the
 * right-side layout. getViewTypeCount and getItemViewType make the ListView recycle a row only
 * into a position of the same type. getView relies on this when it reads the holder without
 * checking which layout the row was built from.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.AdvicModel;

import java.util.LinkedList;

public class ReportAdviseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private LinkedList<AdvicModel> datas;
	/**
	 * Avatar image location for right-side rows; null or empty falls back to the built-in image.
	 */
	private String path;

	public ReportAdviseAdapter(Activity c, LinkedList<AdvicModel> datas, String avaPath) {
		inflater = LayoutInflater.from(c);
		this.datas = datas;
		path = avaPath;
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

	// 左右两种布局，复用时不能混用
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps message type 1 to view type 0 and every other type to 1, keeping the result within
		// the two declared types; for example, types 2 and 0 both become 1.
		return getItemMsgViewType(position) == 1 ? 0 : 1;
	}

	public int getItemMsgViewType(int position) {
		AdvicModel entity = datas.get(position);
		return entity.getType();
	}

	class ViewHolder {
		ImageView iv_avatar, iv_err;
		TextView tv_content, tv_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvicModel data = datas.get(position);

		int type = data.getType();

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			if (1 == type) {
				convertView = inflater.inflate(R.layout.item_advic_left, null);
			} else {
				convertView = inflater.inflate(R.layout.item_advic_right, null);
			}

			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_err = (ImageView) convertView.findViewById(R.id.iv_error);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (1 == type) {
			// Left-side rows always show the built-in avatar.
			holder.iv_avatar.setImageResource(R.drawable.img_me);
		} else {
			if (path == null || path.isEmpty())
				holder.iv_avatar.setImageResource(R.drawable.img_me);
			else
				holder.iv_avatar.setImageURI(Uri.parse(path));

		}
		holder.tv_content.setText(data.getContent());
		holder.tv_time.setText(data.getTime());

		// The error icon appears only for messages not yet sent.
		if (data.isSend()) {
			holder.iv_err.setVisibility(View.GONE);
		} else {
			holder.iv_err.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
