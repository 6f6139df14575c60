/*
 * Shows a swipeable full-screen gallery of image URLs. initData reads the list from the "pics"
 * extra, attaches a pager adapter over it, moves to the "position" extra and applies an accordion
 * page transition. Each page is a zoomable drawee view that loads its URL through Fresco. When an
 * image arrives, the view takes the image's width and height for its zoom scaling.
 */
package com.altenix.xiaoa.ui;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.transformer.BGAPageTransformer;
import com.altenix.xiaoa.transformer.TransitionEffect;
import com.altenix.xiaoa.view.HackyViewPager;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class ShowBigImageAty extends BaseAty{
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.viewpage)
    HackyViewPager viewpage;
    /**
     * Assigned in initData before the adapter is attached; getCount and instantiateItem both read
     * it whenever the pager asks for pages.
     */
    private List<String> mUrl;
    @Override
    public int getLayoutId() {
        return R.layout.show_big_layout;
    }
    @Override
    public void requestData() {
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "查看大图");
        mUrl = getIntent().getExtras().getStringArrayList("pics");
        viewpage.setAdapter(new DraweePagerAdapter());
        // Defaults to 0, the first image, when the extra is absent; it is applied after the
        // adapter is set so the pager has pages to move to.
        int position =getIntent().getIntExtra("position", 0);
        viewpage.setCurrentItem(position);
        viewpage.setPageTransformer(true, BGAPageTransformer.getPageTransformer(TransitionEffect.Accordion));
    }
    public class DraweePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so the key and the view are
            // the same object.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(mUrl.get(position)));
            // Hands the view's current controller to the builder so the builder can reuse it.
            controller.setOldController(photoDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // Null info leaves nothing to measure, so the view keeps its present
                    // dimensions.
                    if (imageInfo == null) {
                        return;
                    }
                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            photoDraweeView.setController(controller.build());
            // A failed addView is only logged, and the view is still returned as the page key.
            try {
                container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photoDraweeView;
        }


    }
}
