package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_ListView;

/**
 * Stand-in for PinterestLikeAdapterView's MultiColumnListView (com.huewu.pla, not served): the
 * list in two staggered columns.
 */
public class MultiColumnListView extends PLA_ListView {

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getColumnCount() {
        return 2;
    }
}
