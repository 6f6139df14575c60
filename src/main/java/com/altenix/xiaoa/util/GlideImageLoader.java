/*
 * Image loader for the banner library: displayImage passes whatever path object the banner
 * supplies to Glide to load into the view, and createImageView makes each banner page a
 * RoundImageView.
 */
package com.altenix.xiaoa.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altenix.xiaoa.view.RoundImageView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new RoundImageView(context);
        return imageView;
    }
}
