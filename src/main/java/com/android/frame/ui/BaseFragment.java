/*
 * Calls onUserVisible when the fragment becomes visible again after its first showing. That can
 * happen through hide/show toggling or through the user-visible hint set during paging. Subclasses
 * override onUserVisible to refresh.
 */
package com.android.frame.ui;

import android.support.v4.app.Fragment;

/**
 * 基础 Fragment：再次显示时（hide/show 切换，或 ViewPager 翻到）调用 onUserVisible，第一次显示不调用
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set on the first true hint, so that first hint is skipped and only later ones fire
     * onUserVisible.
     */
    private boolean mHasBeenUserVisible;

    public void onUserVisible() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // getView must be non-null because the hint or the hidden change can arrive before the
        // view is created.
        if (!hidden && getView() != null) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mHasBeenUserVisible && getView() != null) {
                onUserVisible();
            }
            mHasBeenUserVisible = true;
        }
    }
}
