/*
 * Gives a ScrollView an elastic edge effect: when the content is at the top or bottom, finger
 * movement shifts the single child by a third of the drag, and on release the child slides back.
 * onFinishInflate captures the child, onTouchEvent passes each event to commOnTouchEvent before
 * normal scrolling, and rect holds the child's resting bounds from the first edge move until
 * release.
 */
package com.android.frame.view.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**注释：自定义ScrollView
 */

public class MyScrollView extends ScrollView {
    /**
     * Divisor applied to finger movement; a 30-pixel drag moves the child 10 pixels.
     */
    private static final int size = 3;//滑动距离的阻尼系数
    private View view;//ScrollView中的第一个子view
    private float y;//Y坐标
    /**
     * Empty means the child is at rest; it is filled on the first edge move and emptied again by
     * animation().
     */
    private Rect rect = new Rect();//矩形(用于存放ScrollView中的item布局的位置)

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //加载完ScrollView中的布局后调用的
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0)
            //获取第一个子view(因为ScrollView中只能包含一个子view，但是这一个子view可以是LinearLayout这样的父view)
            view = getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a child there is nothing to displace, so only normal scrolling applies.
        if (view == null)
            return super.onTouchEvent(ev);
        // The elastic handling runs first, and ScrollView still gets the event so normal scrolling
        // continues.
        commOnTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    //触摸事件
    public void commOnTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            //手指落下的时候
            case MotionEvent.ACTION_DOWN:
                //记录Y坐标
                y = ev.getY();
                break;
            //手指松开的时候
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //判断是否需要动画效果
                if (isNeedAnimation())
                    //开启动画
                    animation();

                break;
            //手指滑动的时候
            case MotionEvent.ACTION_MOVE:
                //获取y坐标
                float preY = y;
                //获取移动时候的y坐标
                float nowY = ev.getY();
                //y轴滑过的距离
                int deltaY = (int) ((preY - nowY) / size);
                //记录当前的y坐标
                y = nowY;
                //是否需要移动布局
                if (isNeedMove()) {
                    //判断矩形是否为空（当且仅当left, top, right 和 bottom都为0时为空）
                    if (rect.isEmpty()) {
                        //设置矩形（记录下原始位置）
                        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());//view是ScrollView中的第一个子view
                        // The first edge move only stores the resting bounds, so displacement
                        // starts with the next move and is always measured from a known origin.
                        return;
                    }
                    //重新设置布局位置
                    view.layout(view.getLeft(), view.getTop() - deltaY, view.getRight(), view.getBottom() - deltaY);
                }
                break;
            default:
                break;
        }

    }

    //开启动画
    public void animation() {
        //初始化平移动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, view.getTop() - rect.top, 0);
        //设置动画执行的时间
        ta.setDuration(200);
        //开始动画
        view.startAnimation(ta);
        //设置回到正常的布局位置
        view.layout(rect.left, rect.top, rect.right, rect.bottom);
        //将矩形置为空
        rect.setEmpty();
    }

    //是否需要开启动画
    public boolean isNeedAnimation() {
        // A non-empty rect means the child was shifted, so release must animate it back.
        return !rect.isEmpty();//当矩形为空时则不需要开启动画
    }

    //是否需要移动布局（手指移动时是否显示动画效果）
    public boolean isNeedMove() {

        // offset is the largest scroll value; a 1200-pixel child in an 800-pixel view reaches its
        // bottom at scrollY 400.
        int offset = view.getMeasuredHeight() - getHeight();//ScrollView中的第一个子view的高度-ScrollView的高度

        int scrollY = getScrollY();//获取当前的滚动值

        //当前的滚动值等于0时要做动画效果(说明是在顶部)；
        //滚动到底部时，第一个子view的下边已经和ScrollView的底部对齐了，此时也需要做动画效果
        return scrollY == 0 || scrollY == offset;
    }
}
