/*
 * Composes a new neighborhood post made of text, any picked photos and exactly one tag, then
 * uploads them through Index.addNeighborForum with request id 0. The tag choices come from the
 * NeighborhoodInfo passed in by NeighborhoodAty. Photos arrive through the BasePhotoActivity
 * callbacks into the uri list shown by the photo grid. Tapping the button validates the input and
 * sends it, and a successful reply shows the server message and closes the screen.
 */
package com.altenix.xiaoa.ui.index.neighborhood;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.adapter.GridChoosePhotoAdapter;
import com.android.frame.ui.BasePhotoActivity;
import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.model.TResult;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.ReleaseTagAdapter;
import com.altenix.xiaoa.bean.NeighborhoodInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.view.FButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReleaseAty extends BasePhotoActivity {

    @Bind(R.id.recycler_pic)
    RecyclerView recyclerPic;
    @Bind(R.id.recycler_tag)
    RecyclerView recyclerTag;
    @Bind(R.id.fbtn_binding_phone)
    FButton fbtnBindingPhone;
    @Bind(R.id.et_content)
    EditText etContent;
    /**
     * Uris of the picked photos shown in the grid; they are turned into files only at submit time.
     */
    List<Uri> list;
    List<File> files;
    GridChoosePhotoAdapter choosePhotoAdapter;
    ReleaseTagAdapter tagAdapter;
    List<NeighborhoodInfo.TagListBean> tag_list;
    private NeighborhoodInfo info;
    /**
     * Null until a tag is tapped; submit refuses to send while it is empty.
     */
    private String tag_id;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    public void initData() {
        initToolbar(mToolbar, "发布帖子");

        list = new ArrayList<>();
        files = new ArrayList<>();
        tag_list = new ArrayList<>();
        info = (NeighborhoodInfo) getIntent().getSerializableExtra("info");
        // Copies the server tags except any with id "0", the id NeighborhoodAty uses for its
        // all-tags entry, so a post always carries a concrete tag.
        for (int i = 0; i < info.getTag_list().size(); i++) {
            if (!info.getTag_list().get(i).getTag_id().equals("0")) {
                tag_list.add(info.getTag_list().get(i));
            }
        }

        recyclerPic.setLayoutManager(new GridLayoutManager(this, 3));
        choosePhotoAdapter = new GridChoosePhotoAdapter(this, list);
        recyclerPic.setAdapter(choosePhotoAdapter);
        // The grid's add cell opens the photo source dialog; chosen photos come back through
        // takeSuccess.
        choosePhotoAdapter.setListener(new GridChoosePhotoAdapter.OnChoosePhotoListener() {
            @Override
            public void toChoosePhoto() {
                initPhotoDialog();
            }
        });

        tagAdapter = new ReleaseTagAdapter(R.layout.tag_textview_layout, tag_list);
        recyclerTag.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerTag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped tag is flagged and its id is kept. For example,
                // tapping index 2 of 5 clears the flags on indices 0, 1, 3 and 4.
                for (int i = 0; i < tag_list.size(); i++) {
                    if (i == position) {
                        tag_list.get(i).setIs_click(true);
                        tag_id = tag_list.get(i).getTag_id();
                    } else {
                        tag_list.get(i).setIs_click(false);
                    }
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    @OnClick({R.id.fbtn_binding_phone})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fbtn_binding_phone:
                String str = etContent.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    showToast("请输入帖子内容");
                    return;
                }
                if (TextUtils.isEmpty(tag_id)) {
                    showToast("请选择标签");
                    return;
                }
                // Rebuilt from the uris on every submit so a retried tap does not send photos
                // twice. Uris made by Uri.fromFile return the plain file path from getPath.
                files.clear();
                for (int i = 0; i < list.size(); i++) {
                    files.add(new File(list.get(i).getPath()));
                }
                showLoadingDialog("");
                // Request id 0 matches the only case handled in onSuccess.
                new Index().addNeighborForum(str, tag_id, files, this, 0);
                break;
        }
    }

    @Override
    public void onSuccess(String str, Call call, Response response, int id) {
        switch (id) {
            case 0:
                showToast(AppJsonUtil.getResultInfo(str).getMessage());
                // Finishing returns to NeighborhoodAty, whose onResume refetches the feed
                // including the new post.
                finish();
                break;
        }
        super.onSuccess(str, call, response, id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.release_aty;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Keeps the compressed copy's path rather than the original image.
        File file = new File(result.getImage().getCompressPath());
        list.add(Uri.fromFile(file));
        choosePhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

}
