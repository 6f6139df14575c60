/*
 * Adapts a list of ReiMaiData items to grid cells from the zp_remailist_item layout, showing the
 * name, the promotional price, the struck-through original price and a rounded thumbnail. getView
 * reuses recycled cells through a tag holder. It blanks any text whose source field is null, so a
 * recycled cell does not keep the previous item's text. Images load through the shared Universal
 * Image Loader, with the launcher icon used as the stub, the empty-URI image and the failure
 * image.
 */
package com.eltador.aplan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.model.ReiMaiData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class HomeChuXiaoGridvieAdapter extends BaseAdapter {

	Activity context;
	/**
	 * The caller's list object is held, and getCount and getItem read it on each call, so changes
	 * to it need notifyDataSetChanged to reach the grid.
	 */
	ArrayList<ReiMaiData> list;
	LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Uses 20 px rounded corners. RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888,
	 * and large images are subsampled by integer factors.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public HomeChuXiaoGridvieAdapter(Activity context,
			ArrayList<ReiMaiData> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so ids follow the list order rather than the item.
		return position;
	}

	/**
	 * Caches a cell's child views on its tag, so findViewById runs once for each inflated cell.
	 */
	public class ViewHloder {
		TextView itemtextviewname;
		TextView itemtextviewprice;
		TextView itemtextviewnum;
		ImageView itemteximage;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		final ViewHloder mViewHloder;
		if (view == null) {
			mViewHloder = new ViewHloder();
			view = inflater.inflate(R.layout.zp_remailist_item, null);
			mViewHloder.itemtextviewname = (TextView) view
					.findViewById(R.id.zp_remailist_item_name);
			mViewHloder.itemtextviewprice = (TextView) view
					.findViewById(R.id.zp_remailist_item_price);
			mViewHloder.itemtextviewnum = (TextView) view
					.findViewById(R.id.zp_remailist_item_num);
			mViewHloder.itemteximage = (ImageView) view
					.findViewById(R.id.zp_remailist_item_image);
			view.setTag(mViewHloder);
		} else {
			mViewHloder = (ViewHloder) view.getTag();
		}

		if (list.get(pos).name != null) {
			mViewHloder.itemtextviewname.setText(list.get(pos).name);
		} else {
			mViewHloder.itemtextviewname.setText("");
		}
		if (list.get(pos).promote_price != null) {
			mViewHloder.itemtextviewprice.setText(list.get(pos).promote_price);
		} else {
			mViewHloder.itemtextviewprice.setText("");
		}
		if (list.get(pos).shop_price != null) {
			mViewHloder.itemtextviewnum.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// For example, a shop_price of 99 is shown as 原价99 with a line through it.
			mViewHloder.itemtextviewnum.setText("原价" + list.get(pos).shop_price);
		} else {
			mViewHloder.itemtextviewnum.setText("");
		}
		// Only thumb is checked, so img itself must be non-null. A null thumb still calls
		// displayImage, so the empty-URI image replaces whatever a recycled cell showed.
		if (list.get(pos).img.thumb != null) {
			imageLoader.displayImage(list.get(pos).img.thumb,
					mViewHloder.itemteximage, options);
		} else {
			imageLoader.displayImage(null, mViewHloder.itemteximage, options);
		}
		return view;
	}

}
