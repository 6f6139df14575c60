/*
 * Lists user profiles from string maps; each row has avatar, name, tag, fan count and a follow or
 * unfollow button. getView shows at most one of the two buttons, depending on the "me" and
 * "concern" entries. It tags both buttons with the row position, so the one click listener passed
 * in by the caller can tell which entry was tapped.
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
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class StartHomeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	/**
	 * Caller-supplied handler shared by both buttons on every row.
	 */
	private View.OnClickListener click;
	private Activity context;

	public StartHomeAdapter(Activity c, ArrayList<HashMap<String, String>> datas, View.OnClickListener click) {
		context = c;
		inflater = LayoutInflater.from(c);
		this.datas = datas;
		this.click = click;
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
		ImageView iv_img;
		TextView tv_name, tv_tag, tv_concern, tv_cancel, tv_fun;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_starhome, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.tv_concern = (TextView) convertView.findViewById(R.id.tv_concern);
			holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
			holder.tv_fun = (TextView) convertView.findViewById(R.id.tv_fun);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, String> data = datas.get(position);

		WebUtil.loadAvatar(context, data.get("sImg"), holder.iv_img);
		holder.tv_name.setText(data.get("sName"));
		holder.tv_tag.setText(data.get("sTag"));
		holder.tv_fun.setText("粉丝 " + data.get("fun"));

		String me = data.get("me");
		// A "1" in "me" hides both buttons; any other value, including a missing one, goes on to
		// the follow check.
		if ("1".equals(me)) {
			holder.tv_concern.setVisibility(View.GONE);
			holder.tv_cancel.setVisibility(View.GONE);
		} else {
			String concern = data.get("concern");

			// "1" means already followed, so only the cancel button shows; any other or missing
			// value shows only the follow button.
			if ("1".equals(concern)) {
				holder.tv_concern.setVisibility(View.GONE);
				holder.tv_cancel.setVisibility(View.VISIBLE);
			} else {
				holder.tv_concern.setVisibility(View.VISIBLE);
				holder.tv_cancel.setVisibility(View.GONE);
			}
		}

		// The position tag is refreshed on every bind, because a recycled row's buttons would
		// otherwise still carry the position of their earlier entry.
		holder.tv_concern.setTag(position);
		holder.tv_concern.setOnClickListener(click);

		holder.tv_cancel.setTag(position);
		holder.tv_cancel.setOnClickListener(click);

		return convertView;
	}

}
