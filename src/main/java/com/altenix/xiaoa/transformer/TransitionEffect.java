/*
 * Names the page effects that BGAPageTransformer's factory can build.
 */
package com.altenix.xiaoa.transformer;

/**
 * ViewPager 翻页效果
 */
public enum TransitionEffect {
    Accordion
}
