/*
 * Binds report entries, each a map of strings, to rows that show a state icon, a state name, an
 * optional content block and, for one state, a star rating. getView parses the "state" entry and
 * picks an icon from it. Only state 9 shows the rating views, whose image comes from the "level"
 * entry. Every branch sets the level views' visibility itself because a recycled row may carry
 * another entry's settings.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	private Activity context;

	public ReportAdapter(Activity c, ArrayList<HashMap<String, String>> datas) {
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
		ImageView iv_state, iv_level;
		TextView tv_state, tv_content, tv_level;
		RelativeLayout rl_content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_report, null);

			holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.iv_level = (ImageView) convertView.findViewById(R.id.iv_level);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, String> data = datas.get(position);

		// Integer.parseInt throws NumberFormatException for a null or non-numeric value, so such
		// entries stay at 0 and fall to the default icon.
		int state = 0;
		try {
			state = Integer.parseInt(data.get("state"));
		} catch (NumberFormatException e) {
		}

		switch (state) {
		case 1:
			holder.tv_level.setVisibility(View.GONE);
			holder.iv_level.setVisibility(View.GONE);

			holder.iv_state.setImageResource(R.drawable.ic_accept_report);
			break;
		case 2:
			holder.iv_level.setVisibility(View.GONE);
			holder.tv_level.setVisibility(View.GONE);

			holder.iv_state.setImageResource(R.drawable.ic_send_report);
			break;
		case 3:
			holder.iv_level.setVisibility(View.GONE);
			holder.tv_level.setVisibility(View.GONE);

			holder.iv_state.setImageResource(R.drawable.ic_being_report);
			break;
		case 4:
			holder.iv_level.setVisibility(View.GONE);
			holder.tv_level.setVisibility(View.GONE);

			holder.iv_state.setImageResource(R.drawable.ic_finish_report);
			break;
		case 5:
			holder.iv_level.setVisibility(View.GONE);
			holder.tv_level.setVisibility(View.GONE);

			holder.iv_state.setImageResource(R.drawable.ic_back_report);
			break;
		// States 5 and 6 show the same icon.
		case 6:
			holder.iv_level.setVisibility(View.GONE);
			holder.tv_level.setVisibility(View.GONE);

			holder.iv_state.setImageResource(R.drawable.ic_back_report);
			break;
		case 9:
			holder.iv_level.setVisibility(View.VISIBLE);
			holder.tv_level.setVisibility(View.VISIBLE);

			holder.iv_state.setImageResource(R.drawable.ic_see_report);

			// Parsed the same way as the state, so a missing or bad level counts as 0.
			int level = 0;
			try {
				level = Integer.parseInt(data.get("level"));
			} catch (NumberFormatException e) {
			}

			// The scale runs backwards: level 0 shows the five-star image and level 5 the
			// zero-star image, so level 2 shows three stars. A level outside 0 to 5 sets no image
			// and leaves whatever the reused row last showed.
			switch (level) {
			case 0:
				holder.iv_level.setImageResource(R.drawable.ic_star_level5);
				break;
			case 1:
				holder.iv_level.setImageResource(R.drawable.ic_star_level4);
				break;
			case 2:
				holder.iv_level.setImageResource(R.drawable.ic_star_level3);
				break;
			case 3:
				holder.iv_level.setImageResource(R.drawable.ic_star_level2);
				break;
			case 4:
				holder.iv_level.setImageResource(R.drawable.ic_star_level1);
				break;
			case 5:
				holder.iv_level.setImageResource(R.drawable.ic_star_level0);
				break;
			}

			break;

		default:
			holder.iv_level.setVisibility(View.GONE);
			holder.tv_level.setVisibility(View.GONE);

			holder.iv_state.setImageResource(R.drawable.ic_naccept_report);
			break;
		}

		// The label text comes straight from "sName" and is not derived from the parsed state.
		holder.tv_state.setText(data.get("sName"));

		// Null and empty content both hide the block. Otherwise it is made visible again, since a
		// reused row may have hidden it.
		String content = data.get("content");
		if (content == null || content.isEmpty())
			holder.rl_content.setVisibility(View.GONE);
		else {
			holder.rl_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(content);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}

}
