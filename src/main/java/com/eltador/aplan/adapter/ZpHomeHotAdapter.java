/*
 * Builds the rows of the home page's hot-activity list from ActhotList items. Each row shows
 * acttitle, acttype and the actpic image with rounded corners. getView inflates a fresh row on
 * every call instead of reusing the given view, so no content carries over between rows, at the
 * cost of one inflate per row.
 */
package com.eltador.aplan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.model.ActhotList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 首页热门活动（LinearLayoutForAdapter）：图片、标题、类型
 */
public class ZpHomeHotAdapter extends BaseAdapter {

	Activity context;
	ArrayList<ActhotList> list;
	LayoutInflater inflater;
	/**
	 * A single shared ImageLoader; the library must be initialised before displayImage is called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ZpHomeHotAdapter(Activity context, ArrayList<ActhotList> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// RoundedBitmapDisplayer(20) rounds the corners with a 20-pixel radius, and IN_SAMPLE_INT
		// shrinks the decode by a whole-number factor to save memory.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_normal_rectangle)
				.showImageOnFail(R.drawable.ic_normal_rectangle).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		view = inflater.inflate(R.layout.item_homehot, parent, false);
		ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
		ActhotList hot = list.get(pos);
		tv_content.setText(hot.acttitle);
		tv_tag.setText(hot.acttype);
		// The placeholder goes in first, so a row whose actpic is null or empty keeps it, because
		// displayImage is then skipped.
		iv_img.setImageResource(R.drawable.ic_normal_rectangle);
		if (hot.actpic != null && !hot.actpic.isEmpty()) {
			imageLoader.displayImage(hot.actpic, iv_img, options);
		}
		return view;
	}
}
