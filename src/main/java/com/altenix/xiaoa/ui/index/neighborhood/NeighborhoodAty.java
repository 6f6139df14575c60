/*
 * Shows the neighborhood forum feed: posts fetched from the server, filtered by a tag picked from
 * a drop-down grid under the title bar and by a keywords string taken from the launching intent.
 * Every fetch goes through Index.neighborForumList with request id 0 and comes back in onSuccess.
 * That callback refills the shared list behind the adapter and, on the first reply only, builds
 * the tag list the tag popup shows. A like (request id 2) reloads the feed on success. The
 * top-right menu opens the user's own posts, the posts they took part in, or ReleaseAty, which
 * receives the last parsed reply.
 */
package com.altenix.xiaoa.ui.index.neighborhood;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.NeighborhoodAdapter;
import com.altenix.xiaoa.adapter.NeighborhoodTagAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.NeighborhoodInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.ui.mine.MineHomeAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NeighborhoodAty extends BaseAty {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    NeighborhoodAdapter adapter;

    /**
     * Tag filter sent with every list request. "0" is also the id given to the synthetic "#全部标签#"
     * entry, so picking that entry returns the filter to its start value.
     */
    private String tag_id = "0";
    /**
     * Backing list of the feed adapter. It is cleared and refilled in place, so the adapter and
     * the click listeners, which index into it by position, always see the same object.
     */
    private List<NeighborhoodInfo.MainListBean> list;
    private List<NeighborhoodInfo.TagListBean> tag_list;
    private String keywords;
    PopupWindow popupWindow, popupMore;
    /**
     * Last parsed feed reply, handed whole to ReleaseAty; it stays null until the first list
     * request succeeds.
     */
    NeighborhoodInfo info;
    /**
     * True until the first list reply arrives; it gates the one-time building of tag_list.
     */
    private boolean is_frist = true;
    @Override
    public void initData() {

        list = new ArrayList<>();
        tag_list = new ArrayList<>();
        // Without extras keywords stays null and is sent to neighborForumList as null.
        if (getIntent().getExtras() != null) {
            keywords = getIntent().getStringExtra("keywords");
        }
        adapter = new NeighborhoodAdapter(R.layout.mine_dynamic_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(itemDecoration);

        // A row tap opens the post's details, keyed by the paper_id of the same position in list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("paper_id", list.get(position).getPaper_id());
                startActivity(DynamicDetailsAty.class, bundle);
            }
        });

        // Any child-view click in a row is treated as a like of that post. Guests are sent to the
        // login screen instead.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserManger.isLogin()) {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                    return;
                }
                showLoadingDialog("");
                // Request id 2 routes the reply to the like branch of onSuccess, which reloads the
                // feed.
                new Index().praiseForum(list.get(position).getPaper_id(), NeighborhoodAty.this, 2);
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Index().neighborForumList(tag_id, keywords, this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to this screen, for example after ReleaseAty finishes, so new
        // posts and the current tag filter are reflected.
        new Index().neighborForumList(tag_id, keywords, this, 0);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_bar_title})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                showMore();
                break;

            case R.id.tv_bar_title:
                showTag();
                break;
        }
    }

    /**
     * Dispatches on the request id given to Index: 0 is a feed reply, 2 is a like reply.
     */
    @Override
    public void onSuccess(String str, Call call, Response response, int id) {
        switch (id) {
            case 0:
                info = AppJsonUtil.getObject(str, NeighborhoodInfo.class);
                list.clear();
                // Assumes the reply always carries a main_list; its items replace the previous
                // feed entirely, with no paging.
                list.addAll(info.getMain_list());
                adapter.setNewData(list);

                // Tags are read from the first reply only. For example, a reply with 4 tags gives
                // tag_list 5 entries with "#全部标签#" (id "0") at index 0, and later tag-filtered
                // replies leave it unchanged.
                if (is_frist) {
                    NeighborhoodInfo.TagListBean bean = new NeighborhoodInfo.TagListBean();
                    bean.setName("#全部标签#");
                    bean.setTag_id("0");
                    tag_list.clear();
                    tag_list.add(bean);
                    for (int i = 0; i < info.getTag_list().size(); i++) {
                        tag_list.add(info.getTag_list().get(i));
                    }
                }
                is_frist = false;
                // Swaps the list for the empty-state layout when the reply has no posts, and back
                // again when it has some.
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
                break;
            case 2:
                showToast(AppJsonUtil.getResultInfo(str).getMessage());
                // Reloads the feed through requestData so the liked post's state is refreshed.
                requestData();
                break;
        }
        super.onSuccess(str, call, response, id);
    }

    /**
     * The popup is built on the first tap and reused afterwards. Its adapter holds tag_list by
     * reference, so it shows whatever that list contains when displayed.
     */
    private void showTag() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(viewLine, 0, 0);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.neighborhood_tag_layout, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);

            RecyclerView tagRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
            tagRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            final NeighborhoodTagAdapter adapter = new NeighborhoodTagAdapter(R.layout.tag_textview_layout, tag_list);
            tagRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The chosen id is stored for every later request, including the onResume
                    // refresh, and the tag name replaces the bar title.
                    tag_id = tag_list.get(position).getTag_id();
                    tvBarTitle.setText(tag_list.get(position).getName());
                    popupWindow.dismiss();
                    showLoadingDialog("");
                    new Index().neighborForumList(tag_id, keywords, NeighborhoodAty.this, 0);
                }
            });
            popupWindow.showAsDropDown(viewLine, 0, 0);
        }
    }

    /**
     * Builds a fresh menu popup on every tap, overwriting popupMore. The window is dimmed while
     * the popup is shown and restored by its dismiss listener.
     */
    private void showMore() {
        View view = LayoutInflater.from(this).inflate(R.layout.neighborhood_add_layout, null);
        popupMore = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMore.setTouchable(true);
        popupMore.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_round_white_5));
        setBackgroundAlpha(0.5f);
        view.findViewById(R.id.tv_mine_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu entry requires login; guests are sent to the login screen and the menu
                // stays open.
                if (!UserManger.isLogin()) {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                    return;
                }
                Bundle bundle = new Bundle();
                // The type extra selects which of the user's lists MineHomeAty shows: "1" for this
                // entry, "2" for the next one.
                bundle.putString("type", "1");
                startActivity(MineHomeAty.class, bundle);
                popupMore.dismiss();
            }
        });
        view.findViewById(R.id.tv_mine_partake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManger.isLogin()) {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                startActivity(MineHomeAty.class, bundle);
                popupMore.dismiss();
            }
        });
        view.findViewById(R.id.tv_mine_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManger.isLogin()) {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                    return;
                }
                Bundle bundle = new Bundle();
                // Passes the last feed reply so ReleaseAty can offer the same tags.
                bundle.putSerializable("info",info);
                startActivity(ReleaseAty.class, bundle);
                popupMore.dismiss();
            }
        });

        popupMore.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Anchored under the right icon, shifted 100 px left and 10 px down.
        popupMore.showAsDropDown(ivRight, -100, 10);
    }

    /**
     * Fades the whole activity window to the given alpha, for example 0.5 while a popup is open
     * and 1 to restore it. FLAG_DIM_BEHIND is added on each call and never cleared.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.neighborhood_aty;
    }
}
