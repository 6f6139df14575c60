/*
 * Binds a list of string maps to rows of the item_tlist layout, filling text fields from fixed
 * keys and showing up to three thumbnails parsed from the comma-separated "imgs" value. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the row's tag, and on
 * reuse only rebinds data. splitStr turns the image string into URLs. Each visible thumbnail loads
 * through WebUtil and, when tapped, opens ShowBigImg with the whole URL list and its own index.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.view.bigimg.ShowBigImg;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TListAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity so the click handlers can start ShowBigImg from it.
	 */
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is held, not copied; getCount and getView read it directly on each call,
	 * one map per row.
	 */
	private ArrayList<HashMap<String, String>> datas;

	public TListAdapter(Activity context,
			ArrayList<HashMap<String, String>> datas) {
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
		// Returns the position itself rather than the row's map, so callers wanting the data must
		// index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once; otherwise the holder cached in the tag is reused, avoiding
		// repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tlist, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.btn_see = (Button) convertView.findViewById(R.id.btn_see);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);

			holder.ll_imgs = (LinearLayout) convertView
					.findViewById(R.id.ll_imgs);
			holder.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
			holder.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
			holder.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);

			holder.tv_state1 = (TextView) convertView
					.findViewById(R.id.tv_state1);
			holder.tv_content1 = (TextView) convertView
					.findViewById(R.id.tv_content1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HashMap<String, String> data = datas.get(position);
		holder.tv_time.setText(data.get("time"));
		holder.tv_state.setText(data.get("state"));
		// Hidden on every bind, so a recycled row never shows the button.
		holder.btn_see.setVisibility(View.GONE);
		holder.tv_address.setText(data.get("hName"));
		holder.tv_content.setText(data.get("content"));

		holder.tv_state1.setText(data.get("state1"));
		holder.tv_content1.setText(data.get("content1"));

		// pics is final so the click listeners below can capture it; an empty or comma-only string
		// yields an empty list, which hides the whole image strip.
		final ArrayList<String> pics = splitStr(data.get("imgs"));
		if (pics.size() < 1) {
			holder.ll_imgs.setVisibility(View.GONE);
		} else {
			holder.ll_imgs.setVisibility(View.VISIBLE);
			int len = pics.size();
			// A count of n shows iv_img1 to iv_imgn with pics 0 to n-1 and hides the rest. Rows
			// are recycled, so each case sets visibility and listeners explicitly to keep
			// thumbnails from a previous item from remaining. For two URLs, iv_img3 is hidden,
			// iv_img2 gets pics[1] and iv_img1 gets pics[0].
			switch (len) {
			case 1:
				holder.iv_img3.setVisibility(View.GONE);
				holder.iv_img2.setVisibility(View.GONE);
				holder.iv_img1.setVisibility(View.VISIBLE);
				holder.iv_img1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ShowBigImg.class);
						// The full list goes with the tapped index as "cur", so the viewer opens
						// on the tapped image, here index 0.
						intent.putExtra("imgs", pics);
						intent.putExtra("cur", 0);
						context.startActivity(intent);
					}
				});
				WebUtil.loadImg(context, pics.get(0), holder.iv_img1,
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
				WebUtil.loadImg(context, pics.get(1), holder.iv_img2,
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
				WebUtil.loadImg(context, pics.get(0), holder.iv_img1,
						R.drawable.ic_normal_square);
				break;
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

				WebUtil.loadImg(context, pics.get(2), holder.iv_img3,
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
				WebUtil.loadImg(context, pics.get(1), holder.iv_img2,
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
				WebUtil.loadImg(context, pics.get(0), holder.iv_img1,
						R.drawable.ic_normal_square);
				break;
			default:
				break;
			}
		}

		return convertView;
	}

	// Splits a comma-separated string, skipping empty entries
	private ArrayList<String> splitStr(String imgsStr) {
		// Trace for "a,,b,": the comma at 1 adds "a" and leaves ",b,"; the comma at 0 adds nothing
		// and leaves "b,"; the comma at 1 adds "b" and leaves "", ending with [a, b]. A remainder
		// with no comma is added whole.
		int len = imgsStr.length();
		ArrayList<String> list = new ArrayList<String>();
		// The loop re-reads the length of the shrinking remainder after each step and stops when
		// it is empty; an empty input returns an empty list at once.
		for (; 0 != len; len = imgsStr.length()) {
			len = imgsStr.length();
			int i = imgsStr.indexOf(',');
			if (-1 == imgsStr.indexOf(',')) {
				list.add(imgsStr);
				imgsStr = "";
			} else {
				if (0 != i) {
					list.add(imgsStr.substring(0, i));
				}
				imgsStr = imgsStr.substring(i + 1, len);
			}
		}
		return list;
	}

	/**
	 * Caches one row's child views; it is created once per inflated row and attached as that row's
	 * tag.
	 */
	class ViewHolder {
		TextView tv_time;
		TextView tv_state;
		Button btn_see;
		TextView tv_address;
		ImageView iv_img1, iv_img2, iv_img3;
		LinearLayout ll_imgs;
		TextView tv_content;
		TextView tv_state1;
		TextView tv_content1;
	}
}
