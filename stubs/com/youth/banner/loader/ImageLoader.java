/*
 * Stand-in for Banner 1.4 (not served): makes a page's view (a plain ImageView unless overridden)
 * and shows an image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
