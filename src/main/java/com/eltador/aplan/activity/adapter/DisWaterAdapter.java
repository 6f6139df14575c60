/*
 * Binds a list of string maps to item_diswater rows, one map per row. A non-empty "img" value
 * shows the image and its two companion views. The numeric "tId" picks the tag background and
 * decides which of the count and info views appear. Rows are recycled through a ViewHolder kept in
 * the row's tag, so every bind sets again each visibility it may have changed for an earlier row.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.Gravity;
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

public class DisWaterAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied. getCount reads its size on each call, so edits to this list
	 * show after notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> datas;

	public DisWaterAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the findViewById lookups run only when there is no recycled row. Later
		// binds reuse the cached views from the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_diswater, null);
			holder.v_tag = convertView.findViewById(R.id.v_tag);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.v_left = convertView.findViewById(R.id.v_left);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HashMap<String, String> data = datas.get(position);
		String img = data.get("img");
		// A null or empty URL hides all three views. Both branches set all three because a
		// recycled row may still carry the other state.
		if(null != img && !img.isEmpty()){
			holder.v_tag.setVisibility(View.VISIBLE);
			holder.iv_img.setVisibility(View.VISIBLE);
			holder.v_left.setVisibility(View.VISIBLE);
			WebUtil.loadImg(context , img, holder.iv_img, R.drawable.ic_normal_rectangle);
		}else{
			holder.v_tag.setVisibility(View.GONE);
			holder.iv_img.setVisibility(View.GONE);
			holder.v_left.setVisibility(View.GONE);
		}
		// -1 matches no case, so unparsable input uses the default branch.
		int tId = -1;
		try{
			// parseInt throws NumberFormatException for a null string as well as for non-numeric
			// text. So a missing "tId" leaves -1, which falls to the default case below.
			tId = Integer.parseInt(data.get("tId"));
		}catch(NumberFormatException e){
			// tId stays -1
		}
		
		// For example, "1" gives the activity tag background, hides tv_zan and shows tv_info. No
		// text is set on tv_info here. "0" shows the "num" value in tv_zan instead.
		switch(tId){
			case 0:	
				holder.v_tag.setBackgroundResource(R.drawable.bg_tag_state);
				holder.tv_content.setText(data.get("content"));
				holder.tv_content.setGravity(Gravity.LEFT);
				holder.tv_zan.setVisibility(View.VISIBLE);
				holder.tv_zan.setText(data.get("num"));
				holder.tv_info.setVisibility(View.GONE);
				break;
			case 1:
				holder.v_tag.setBackgroundResource(R.drawable.bg_tag_activity);
				holder.tv_content.setText(data.get("content"));
				holder.tv_content.setGravity(Gravity.LEFT);
				holder.tv_zan.setVisibility(View.GONE);
				holder.tv_info.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.v_tag.setBackgroundResource(R.drawable.bg_tag_star);
				holder.tv_content.setText(data.get("content"));
				// Only type 2 centres the content. The other branches reset it to LEFT so a
				// recycled centred row does not keep that gravity.
				holder.tv_content.setGravity(Gravity.CENTER);
				holder.tv_zan.setVisibility(View.GONE);
				holder.tv_info.setVisibility(View.GONE);
				break;
			default:
				// Resource id 0 clears the background, so an unknown type shows no tag colour left
				// over from an earlier row.
				holder.v_tag.setBackgroundResource(0);
				holder.tv_content.setText(data.get("content"));
				holder.tv_content.setGravity(Gravity.LEFT);
				holder.tv_zan.setVisibility(View.GONE);
				holder.tv_info.setVisibility(View.GONE);
				break;
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		View v_tag;
		ImageView iv_img;
		View v_left;
		TextView tv_content;
		TextView tv_zan;
		TextView tv_info;
	}

}
