/*
 * Stand-in for Banner 1.4 (not served): a tap on a page, with the index of its image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
