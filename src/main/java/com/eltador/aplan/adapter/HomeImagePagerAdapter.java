/*
 * Supplies the pages of the endless home banner. getCount adds two copy pages around the n
 * pictures, and toIndex maps any page number back to a picture. instantiateItem builds a new
 * ImageView per page, which shows a placeholder until ImageLoader fills it. POSITION_NONE makes
 * the pager rebuild every page on notifyDataSetChanged.
 */
package com.eltador.aplan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltador.aplan.R;
import com.eltador.aplan.model.AdtopList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 首页轮播图（CycleViewPagerview）。n 张图占第 1..n 页，第 0 页是最后一张、第 n+1 页是第一张的副本，
 * 翻到两端的副本时由 CycleViewPagerview 跳到对应的真实页，这样可以循环翻页
 */
public class HomeImagePagerAdapter extends PagerAdapter {

	private Activity context;
	private ArrayList<AdtopList> list;
	private DisplayImageOptions options;

	public HomeImagePagerAdapter(Activity context, ArrayList<AdtopList> list) {
		this.context = context;
		this.list = list;
		// RGB_565 uses half the memory per pixel of ARGB_8888 but drops alpha; EXACTLY scales the
		// decoded image to the target size.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_normal_rectangle)
				.showImageOnFail(R.drawable.ic_normal_rectangle).cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		// An empty list gives zero pages rather than two copies of nothing, which also keeps
		// toIndex from taking a remainder by zero.
		return list.isEmpty() ? 0 : list.size() + 2;
	}

	/**
	 * 页号对应的图片序号
	 */
	private int toIndex(int position) {
		int n = list.size();
		// Example with n=3: page 0 gives ((-1)%3+3)%3 = 2, the last picture, and page 4 gives
		// (3%3+3)%3 = 0, the first. Adding n keeps Java's negative remainder from giving a
		// negative index.
		return ((position - 1) % n + n) % n;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(R.drawable.ic_normal_rectangle);
		ImageLoader.getInstance().displayImage(list.get(toIndex(position)).adpic, iv, options);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
