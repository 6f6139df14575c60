/*
 * Binds entry maps to item_dynamicslist rows: avatar, name, content, time, like state, like list,
 * a delete-or-report action and up to three thumbnails. One listener supplied by the caller is
 * attached to the avatar, delete, like and report views. Each of those views gets the row position
 * as its tag so the listener can find the entry in the list. Thumbnail taps are handled here: they
 * open ShowBigImg with the whole picture list and the tapped index. That list comes from splitting
 * the comma-separated "img" value with splitStr.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.view.RoundImageView;
import com.eltador.aplan.view.bigimg.ShowBigImg;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DynamicsAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	/**
	 * Shared by four views in every row. It can tell rows apart only through the Integer position
	 * tag set in getView.
	 */
	private OnClickListener click;

	public DynamicsAdapter(Activity context, ArrayList<HashMap<String, String>> datas, OnClickListener click) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_dynamicslist, null);
			holder.iv_avatar = (RoundImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ll_imgs = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			holder.tv_report = (TextView) convertView.findViewById(R.id.tv_report);
			holder.tv_zanlist = (TextView) convertView.findViewById(R.id.tv_zanlist);
			holder.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
			holder.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
			holder.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, String> data = datas.get(position);
		WebUtil.loadAvatar(context, data.get("pImg"), holder.iv_avatar);
		holder.iv_avatar.setOnClickListener(click);
		// The tag is set on every bind because a recycled avatar would otherwise carry an earlier
		// row's position.
		holder.iv_avatar.setTag(position);
		holder.tv_name.setText(data.get("pName"));
		holder.tv_content.setText(data.get("content"));
		holder.tv_time.setText(data.get("time"));
		
		// A "publish" value of "0" shows report and hides delete. Any other value, including a
		// missing key, does the reverse.
		if("0".equals(data.get("publish"))){
			holder.tv_report.setVisibility(View.VISIBLE);
			holder.tv_del.setVisibility(View.GONE);
		}else{
			holder.tv_report.setVisibility(View.GONE);
			holder.tv_del.setVisibility(View.VISIBLE);
		}
		
		// "0" leaves the like button enabled with its fixed label. Any other value disables it and
		// shows the like count.
		if("0".equals(data.get("zan"))){
			holder.tv_zan.setEnabled(true);
			holder.tv_zan.setText("赞");
		}else{
			holder.tv_zan.setEnabled(false);
			holder.tv_zan.setText(data.get("zNum"));
		}
		
		// A null or empty like list hides the view rather than showing blank text.
		String temp = data.get("zanlist");
		if(null != temp && !temp.isEmpty()){
			holder.tv_zanlist.setVisibility(View.VISIBLE);
			holder.tv_zanlist.setText(temp);
		}else{
			holder.tv_zanlist.setVisibility(View.GONE);
		}
		holder.tv_del.setTag(position);
		holder.tv_del.setOnClickListener(click);
		holder.tv_zan.setTag(position);
		holder.tv_zan.setOnClickListener(click);
		holder.tv_report.setTag(position);
		holder.tv_report.setOnClickListener(click);
		
		
		// For example, "a.jpg,b.jpg" yields two entries and takes case 2.
		ArrayList<String> pics = splitStr(data.get("img"));
		if(pics.size() < 1){
			holder.ll_imgs.setVisibility(View.GONE);
		}else{
			holder.ll_imgs.setVisibility(View.VISIBLE);
			int len = pics.size();
			// More than three URLs still show only three thumbnails. The full list goes to the
			// viewer, so "cur" 0 to 2 index into that same list.
			switch(Math.min(len, 3)){
				case 1:
					// Image views not used in this case are set GONE, so their listeners from an
					// earlier row cannot fire.
					holder.iv_img3.setVisibility(View.GONE);
					holder.iv_img2.setVisibility(View.GONE);
					holder.iv_img1.setVisibility(View.VISIBLE);
					// A new listener is made on each bind and replaces the old one. It captures
					// this row's pics, so a recycled view opens the current row's images.
					holder.iv_img1.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							// ArrayList has no dedicated putExtra overload, so this resolves to
							// the Serializable one. The receiver must read it back as a
							// Serializable extra.
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 0);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(context , pics.get(0), holder.iv_img1, R.drawable.ic_normal_square);
					break;
				case 2:
					holder.iv_img3.setVisibility(View.GONE);
					holder.iv_img2.setVisibility(View.VISIBLE);
					holder.iv_img2.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 1);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(context , pics.get(1), holder.iv_img2, R.drawable.ic_normal_square);
					holder.iv_img1.setVisibility(View.VISIBLE);
					holder.iv_img1.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 0);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(context , pics.get(0), holder.iv_img1, R.drawable.ic_normal_square);
					break;
				case 3:
					holder.iv_img3.setVisibility(View.VISIBLE);
					holder.iv_img3.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 2);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(context , pics.get(2), holder.iv_img3, R.drawable.ic_normal_square);
					holder.iv_img2.setVisibility(View.VISIBLE);
					holder.iv_img2.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 1);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(context , pics.get(1), holder.iv_img2, R.drawable.ic_normal_square);
					holder.iv_img1.setVisibility(View.VISIBLE);
					holder.iv_img1.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 0);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(context , pics.get(0), holder.iv_img1, R.drawable.ic_normal_square);
					break;
			}
		}
		
		return convertView;
	}
	
	/**
	 * Splits text on commas and drops empty pieces. For example, "a,,b,": order 1 adds "a" and
	 * leaves ",b,"; order 0 adds nothing and leaves "b,"; order 1 adds "b" and leaves "". The
	 * result is [a, b]. An empty string returns an empty list.
	 */
	private ArrayList<String> splitStr(String text){
		char splitStr = ',';
		int len = text.length();
		ArrayList<String> pics = new ArrayList<String>();
		// The loop condition reads the length again after each step, so it stops once text has
		// been cut down to "".
		for(; 0 != len; len = text.length()){
			len = text.length();
			int order = text.indexOf(splitStr);
			if(-1 == text.indexOf(splitStr)){
				pics.add(text);
				text = "";
			}else{
				// A comma at index 0 marks an empty piece, which is skipped.
				if(0 != order){
					pics.add(text.substring(0, order));
				}
				// Starts one past the comma, so the separator is never kept in the next piece.
				text= text.substring(order+1, len);
			}
		}
		return pics;
	}

	/**
	 * Caches the row's child views. The three image views are filled in reverse order of their
	 * index.
	 */
	class ViewHolder {
		RoundImageView iv_avatar;
		TextView tv_name;
		TextView tv_content;
		LinearLayout ll_imgs;
		TextView tv_time;
		TextView tv_zan;
		TextView tv_del;
		TextView tv_report;
		TextView tv_zanlist;
		ImageView iv_img3;
		ImageView iv_img2;
		ImageView iv_img1;
	}

}
