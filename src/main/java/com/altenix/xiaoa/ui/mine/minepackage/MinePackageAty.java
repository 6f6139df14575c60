/*
 * Hosts the package tabs. It shows the three fragments one at a time in frame_content, in tab
 * order. switchFragment adds a fragment the first time it is chosen. After that it only hides the
 * others and shows that fragment again, so each fragment keeps its state between tab changes.
 * loadFragments records which fragments have already been added.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.ui.BaseFragment;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:我的物业包裹
 */

public class MinePackageAty extends BaseAty {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.frame_content)
    FrameLayout frameContent;
    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    /**
     * List order must match the tab positions in the layout, since onTabSelected picks a fragment
     * by tab.getPosition().
     */
    List<BaseFragment> fragments;

    @Override
    public void initData() {
        initToolbar(mToolbar, "我的包裹");
        fragments = new ArrayList<>();
        fragments.add(new NoDistributionFgt());
        fragments.add(new DistributionFgt());
        fragments.add(new SignedFgt());
        removeRestoredFragments();
        // The first fragment is shown before any tab event and is recorded in loadFragments here.
        switchFragment(fragments.get(0));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment(fragments.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private List<Fragment> loadFragments = new ArrayList<>();

    private void removeRestoredFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        transaction.commit();
    }

    private void reSetFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment1 : loadFragments) {
            transaction.hide(fragment1);
        }
        transaction.show(fragment);
        // Called by hand because hiding and showing a fragment does not resume it, so this is how
        // the shown fragment gets to refresh.
        fragment.onResume();
        transaction.commit();
    }

    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!loadFragments.contains(fragment)) {
            for (Fragment fragment1 : loadFragments) {
                transaction.hide(fragment1);
            }
            // Commits at once and then records the fragment, so a later switch takes the
            // reSetFragment path instead of adding a second copy.
            transaction.add(R.id.frame_content, fragment, fragment.getClass().getName()).commit();
            loadFragments.add(fragment);
        } else {
            reSetFragment(fragment);
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_package_aty;
    }
}
