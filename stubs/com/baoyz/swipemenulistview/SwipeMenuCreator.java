package com.baoyz.swipemenulistview;

/**
 * Stand-in for SwipeMenuListView (com.baoyz, not served): fills the menu of each new row.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
