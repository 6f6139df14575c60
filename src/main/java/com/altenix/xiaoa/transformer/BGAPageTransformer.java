/*
 * Sends each ViewPager page transform to one of three hooks by the page's position, and turns a
 * TransitionEffect into a concrete transformer.
 */
package com.altenix.xiaoa.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画基类：按页面位置分为看不见的页、左边的页 [-1,0] 和右边的页 (0,1]
 */
public abstract class BGAPageTransformer implements ViewPager.PageTransformer {

    public static BGAPageTransformer getPageTransformer(TransitionEffect effect) {
        // Only Accordion exists; default also returns it, so a new enum constant without its own
        // case still yields an accordion.
        switch (effect) {
            case Accordion:
            default:
                return new AccordionPageTransformer();
        }
    }

    @Override
    public void transformPage(View view, float position) {
        // Position is the page's offset from the current page in page widths; beyond ±1 it is off
        // screen, and 0 itself counts as a left page.
        if (position < -1.0f || position > 1.0f) {
            handleInvisiblePage(view, position);
        } else if (position <= 0.0f) {
            handleLeftPage(view, position);
        } else {
            handleRightPage(view, position);
        }
    }

    public abstract void handleInvisiblePage(View view, float position);

    public abstract void handleLeftPage(View view, float position);

    public abstract void handleRightPage(View view, float position);
}
