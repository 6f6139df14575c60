/*
 * Implements BGAPageTransformer's three hooks with horizontal scaling only; pages off screen are
 * left as they are.
 */
package com.altenix.xiaoa.transformer;

import android.view.View;

/**
 * 手风琴效果：左页以右边为轴、右页以左边为轴横向收缩
 */
public class AccordionPageTransformer extends BGAPageTransformer {

    @Override
    public void handleInvisiblePage(View view, float position) {
    }

    @Override
    public void handleLeftPage(View view, float position) {
        view.setPivotX(view.getWidth());
        // Here position runs from -1 to 0, so scale = 1 + position: at -0.25 the page is drawn at
        // 0.75 of its width.
        view.setScaleX(1.0f + position);
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setPivotX(0);
        // The mirror case: at position 0.25, scale = 1 - 0.25 = 0.75.
        view.setScaleX(1.0f - position);
    }
}
