/*
 * Stand-in for SmartRefreshLayout 1.x (not served): the layout as its refresh listeners are handed
 * it (the listeners here call nothing on it; the apps call SmartRefreshLayout's methods).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
