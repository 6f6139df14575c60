/*
 * Binds event records, each a map of string fields, to item_activities rows. Each row shows the
 * title, times, address and phone, a sign-up count in coloured HTML text, and a submit label whose
 * text and enabled state follow the "state" and "join" fields. The comma-separated "img" field is
 * split into up to three thumbnails, each opening ShowBigImg with the whole picture list and its
 * own index. Clicks on the count, and on the submit label while sign-up is open, go to the one
 * listener given by the owner, which reads the row position from the view tag.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.view.bigimg.ShowBigImg;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitiesAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	/**
	 * Shared listener for the count and submit views of every row; it tells rows apart by the
	 * Integer position stored in the clicked view's tag.
	 */
	private View.OnClickListener click;
	public ActivitiesAdapter(Activity context, ArrayList<HashMap<String, String>> datas, View.OnClickListener click) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.click = click;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int pos) {
		return pos;
	}

	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_activities, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ll_imgs = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
			holder.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
			holder.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
			holder.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
			holder.tv_time_end = (TextView) convertView.findViewById(R.id.tv_time_end);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_submit = (TextView) convertView.findViewById(R.id.tv_submit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);

		holder.tv_title.setText(data.get("title"));
		holder.tv_time.setText(data.get("time"));
		// The sign-up number from "num" is wrapped in a font tag so Html.fromHtml shows it in
		// colour between the fixed text.
		String s = "已报名  <font color='#fb652c'>" + data.get("num") + "</font>  人";
		holder.tv_state.setText(Html.fromHtml(s));
		holder.tv_content.setText(data.get("content"));
		holder.tv_time_end.setText(data.get("end"));
		holder.tv_address.setText(data.get("address"));
		holder.tv_phone.setText(data.get("phone"));
		holder.tv_state.setTag(position);
		holder.tv_state.setOnClickListener(click);
		// A "state" equal to "1" closes sign-up: the label is disabled and this branch attaches no
		// tag or listener. Otherwise a "join" equal to "1" shows the user as already signed up,
		// and any other value enables the button.
		if ("1".equals(data.get("state"))) {
			holder.tv_submit.setEnabled(false);
			holder.tv_submit.setText("已截止报名");
		} else {
			holder.tv_submit.setTag(position);
			holder.tv_submit.setOnClickListener(click);
			if ("1".equals(data.get("join"))) {
				holder.tv_submit.setEnabled(false);
				holder.tv_submit.setText("已报名");
			} else {
				holder.tv_submit.setEnabled(true);
				holder.tv_submit.setText("我要参加");
			}
		}

		// Final so the click listeners below can capture the list and pass it to ShowBigImg.
		final ArrayList<String> pics = splitStr(data.get("img"));
		// An empty "img" field yields no pictures and hides the whole image strip.
		if (pics.size() < 1) {
			holder.ll_imgs.setVisibility(View.GONE);
		} else {
			holder.ll_imgs.setVisibility(View.VISIBLE);
			int len = pics.size();
			// At most three pictures are shown. Any further pictures are reached only through the
			// full picture list.
			switch (Math.min(len, 3)) {
				// With one picture only the first slot shows; slots two and three are hidden so a
				// recycled row drops its stale images.
				case 1:
					holder.iv_img3.setVisibility(View.GONE);
					holder.iv_img2.setVisibility(View.GONE);
					holder.iv_img1.setVisibility(View.VISIBLE);
					holder.iv_img1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							// cur is the index within pics that ShowBigImg opens on, matching the
							// slot tapped.
							intent.putExtra("cur", 0);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(this.context, pics.get(0), holder.iv_img1,
							R.drawable.ic_normal_square);
					break;
				case 2:
					holder.iv_img3.setVisibility(View.GONE);
					holder.iv_img2.setVisibility(View.VISIBLE);
					holder.iv_img2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 1);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(this.context, pics.get(1), holder.iv_img2,
							R.drawable.ic_normal_square);

					holder.iv_img1.setVisibility(View.VISIBLE);
					holder.iv_img1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 0);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(this.context, pics.get(0), holder.iv_img1,
							R.drawable.ic_normal_square);
					break;
				// With three or more pictures, all three slots show pics 0, 1 and 2, and each tap
				// still passes the full list.
				case 3:
					holder.iv_img3.setVisibility(View.VISIBLE);
					holder.iv_img3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 2);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(this.context, pics.get(2), holder.iv_img3,
							R.drawable.ic_normal_square);
					holder.iv_img2.setVisibility(View.VISIBLE);
					holder.iv_img2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 1);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(this.context, pics.get(1), holder.iv_img2,
							R.drawable.ic_normal_square);
					holder.iv_img1.setVisibility(View.VISIBLE);
					holder.iv_img1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ShowBigImg.class);
							intent.putExtra("imgs", pics);
							intent.putExtra("cur", 0);
							context.startActivity(intent);
						}
					});
					WebUtil.loadImg(this.context, pics.get(0), holder.iv_img1,
							R.drawable.ic_normal_square);
					break;
			}
		}

		return convertView;
	}

	/**
	 * Splits on commas and drops empty pieces: "a.jpg,,b.jpg," gives [a.jpg, b.jpg], and an empty
	 * string gives an empty list because the loop never starts.
	 */
	private ArrayList<String> splitStr(String str) {
		int len;
		len = str.length();
		int index;
		char f = ',';
		ArrayList<String> pics = new ArrayList<String>();
		while (len != 0) {
			len = str.length();
			index = str.indexOf(f);
			// With no comma left, the rest is the last piece, and emptying str ends the loop.
			if (-1 == str.indexOf(f)) {
				pics.add(str);
				str = "";
			} else {
				// A comma at index 0 means an empty piece, which is skipped.
				if (index != 0) {
					pics.add(str.substring(0, index));
				}

				str = str.substring(index + 1, len);
			}
			len = str.length();
		}
		return pics;
	}

	class ViewHolder {
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_state;
		private TextView tv_content;
		private LinearLayout ll_imgs;
		private ImageView iv_img1;
		private ImageView iv_img2;
		private ImageView iv_img3;
		private TextView tv_time_end;
		private TextView tv_address;
		private TextView tv_phone;
		private TextView tv_submit;
	}

}
