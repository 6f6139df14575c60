/*
 * Screen for adding face recognition; it supplies its layout, titles the toolbar and fetches
 * nothing from the network.
 */
package com.altenix.xiaoa.ui.index.door;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.FButton;

public class AddFaceAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fbtn_binding_phone)
    FButton fbtnBindingPhone;

    @Override
    public int getLayoutId() {
        return R.layout.add_face_aty;
    }

    @Override
    public void requestData() {

    }

    @Override
    public void initData() {
        initToolbar(mToolbar,"添加人脸识别");
    }

}
