package com.eltador.aplan.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * 主界面各标签页Fragment的基类（NavActivity的ViewPager中使用support包的Fragment）。
 */
public class BaseFragment extends Fragment {
}
