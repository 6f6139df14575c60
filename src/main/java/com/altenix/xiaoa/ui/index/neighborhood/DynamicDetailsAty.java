/*
 * Shows one forum post with its images and comments, and lets a logged-in user like it or post a
 * comment. initData takes paper_id from the intent and wires the image grid and the comment list
 * to adapters, which share the pic_list and comment_list fields. requestData fetches the post
 * under request id 0, and onSuccess switches on that id. Id 0 fills the views and refills both
 * lists. Ids 1 (comment sent) and 2 (like) show the server message and call requestData again, so
 * counts and comments come from a fresh fetch rather than local edits.
 */
package com.altenix.xiaoa.ui.index.neighborhood;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.DynamicDetailsAdapter;
import com.altenix.xiaoa.adapter.PicAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.DynamicDetailsInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.ShowBigImageAty;
import com.altenix.xiaoa.ui.login.LoginAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicDetailsAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_head)
    SimpleDraweeView ivHead;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_likes)
    TextView tvLikes;
    @Bind(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.tv_all_comment)
    TextView tvAllComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.tv_send)
    TextView tvSend;

    DynamicDetailsAdapter adapter;
    PicAdapter picAdapter;
    /**
     * These lists are the same instances handed to the adapters, so they are only cleared and
     * refilled, never reassigned; a new list here would leave the adapters showing stale data.
     */
    List<DynamicDetailsInfo.CommnetUserListBean> comment_list;
    List<String> pic_list;
    /**
     * Stays empty when the intent has no extras; the fetch, like and comment requests all send
     * this value.
     */
    private String paper_id = "";
    DynamicDetailsInfo info;

    @Override
    public void initData() {
        initToolbar(mToolbar, "帖子详情");
        if (getIntent().getExtras() != null) {
            paper_id = getIntent().getStringExtra("paper_id");
        }

        comment_list = new ArrayList<>();
        pic_list = new ArrayList<>();
        adapter = new DynamicDetailsAdapter(R.layout.dynamic_details_item, comment_list);
        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerComment.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(
                ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerComment.addItemDecoration(divider);

        // Images are laid out three per row, so seven images take three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new PicAdapter(R.layout.pic_layout, pic_list);
        recyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast holds because pic_list is only ever assigned the ArrayList created in
                // initData; the viewer gets the full list plus the tapped index.
                bundle.putStringArrayList("pics", (ArrayList<String>) pic_list);
                bundle.putInt("position", position);
                startActivity(ShowBigImageAty.class, bundle);
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        // The last argument is the request id that onSuccess switches on; 0 means the post itself.
        new Index().neighborForumInfo(paper_id, this, 0);
    }

    @Override
    @OnClick({R.id.tv_likes, R.id.tv_send})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_likes:
                // The login check comes before any loading dialog or request, so a logged-out tap
                // only shows the toast and opens LoginAty.
                if (!UserManger.isLogin()) {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                    return;
                }
                showLoadingDialog("");
                new Index().praiseForum(paper_id, this, 2);
                break;
            case R.id.tv_send:
                if (!UserManger.isLogin()) {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                    return;
                }
                String comment = etComment.getText().toString();
                // Only an empty string is rejected; text of just spaces passes and is sent.
                if (TextUtils.isEmpty(comment)) {
                    showToast("请输入评论内容");
                    return;
                }
                showLoadingDialog("");
                // Request id 1 tells onSuccess to clear the input and reload.
                new Index().comment(paper_id, comment, this, 1);
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int id) {
        switch (id) {
            case 0:
                info = AppJsonUtil.getObject(result, DynamicDetailsInfo.class);
                ivHead.setImageURI(info.getAvatar_img());
                tvUserName.setText(info.getUser_name());
                tvTime.setText(info.getCreate_time());
                tvContent.setText(info.getContent());
                // Clearing before addAll replaces the old images instead of appending to them on
                // every reload.
                pic_list.clear();
                pic_list.addAll(info.getImgs());
                picAdapter.setNewData(pic_list);

                tvTag.setText(info.getTag_name());
                tvLikes.setText(info.getPraise_num());
                tvComment.setText(info.getComment_num());
                // For a comment count of 5 the header reads 全部评论（5）.
                tvAllComment.setText("全部评论（" + info.getComment_num() + "）");

                // Any value other than "1" leaves the like button unselected, so a reload after a
                // like flips the state the server reports.
                if (info.getIs_praised().equals("1")) {
                    tvLikes.setSelected(true);
                } else {
                    tvLikes.setSelected(false);
                }

                comment_list.clear();
                comment_list.addAll(info.getCommnet_user_list());
                adapter.setNewData(comment_list);
                break;
            case 1:
                // The input is cleared only after the server accepted the comment, so a failed
                // send keeps the text.
                etComment.setText("");
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                // Reloading picks up the new comment and the updated comment count.
                requestData();
                break;
            case 2:
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                requestData();
                break;
        }
        // The base class runs for every id, after this class has handled it.
        super.onSuccess(result, call, response, id);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dynamic_details_aty;
    }
}
