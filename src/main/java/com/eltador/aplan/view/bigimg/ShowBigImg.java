/*
 * Shows a swipeable pager of images, one page per address in the "imgs" extra, with a
 * position/total counter above it. The pager adapter creates an ImageView for a page when the
 * pager asks for it, hands the loading to the shared ImageLoader, and removes the view when the
 * pager drops the page. The page-change listener keeps the counter in step with the page shown.
 */
package com.eltador.aplan.view.bigimg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图：extras imgs（图片地址列表）和 cur（起始下标），左右翻页，点击关闭
 */
public class ShowBigImg extends Activity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showbigimg);
		Object extra = getIntent().getSerializableExtra("imgs");
		// A missing extra becomes an empty list, so the pager has no pages and the counter stays
		// blank.
		final ArrayList<String> imgs = extra == null ? new ArrayList<String>() : (ArrayList<String>) extra;
		final TextView tv_index = (TextView) findViewById(R.id.tv_index);
		// RGB_565 uses two bytes per pixel instead of four, which suits large images held in the
		// memory cache.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_normal_large)
				.showImageOnFail(R.drawable.ic_normal_large)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ViewPager vp_imgs = (ViewPager) findViewById(R.id.vp_imgs);
		vp_imgs.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imgs.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's view is its own key object, as instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(ShowBigImg.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
				ImageLoader.getInstance().displayImage(imgs.get(position), iv, options);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The object is the ImageView that instantiateItem returned for this page.
				container.removeView((View) object);
			}
		});
		vp_imgs.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tv_index.setText((position + 1) + "/" + imgs.size());
			}
		});
		// cur is clamped into range: with 5 images, 9 becomes 4 and -2 becomes 0. With no images,
		// min gives -1 and max lifts it to 0.
		int cur = Math.max(0, Math.min(getIntent().getIntExtra("cur", 0), imgs.size() - 1));
		// The start page's counter is set here; the listener updates it only on later page
		// changes.
		tv_index.setText(imgs.isEmpty() ? "" : (cur + 1) + "/" + imgs.size());
		vp_imgs.setCurrentItem(cur);
	}
}
