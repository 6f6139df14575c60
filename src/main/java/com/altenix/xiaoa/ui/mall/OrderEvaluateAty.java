/*
 * Lets the user rate and review one purchased item, with optional photos. initData fills in the
 * item summary from the "item" and "order_id" extras and sets up a three-column photo grid whose
 * add tile opens the photo picker. takeSuccess adds each picked photo's compressed file to the
 * grid as a Uri. On submit the text and star rating are checked, the Uris are turned back into
 * files and sent in one ordersComment call, and a reply with request code 0 closes the screen.
 */
package com.altenix.xiaoa.ui.mall;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.adapter.GridChoosePhotoAdapter;
import com.android.frame.ui.BasePhotoActivity;
import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jph.takephoto.model.TResult;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.EvaluateOrderAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.OrderDetailsInfo;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.view.FButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderEvaluateAty extends BasePhotoActivity {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.iv_goods)
    ImageView ivGoods;
    @Bind(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @Bind(R.id.tv_goods_spec)
    TextView tvGoodsSpec;
    @Bind(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.recycler_pic)
    RecyclerView recyclerPic;
    @Bind(R.id.rating_bar)
    SimpleRatingBar ratingBar;
    @Bind(R.id.fbtn_submit)
    FButton fbtnSubmit;

    private String order_id = "";
    private String object_id = "";
    private String content = "";
    private int rank = 0;
    private String rec_id = "";

    GridChoosePhotoAdapter choosePhotoAdapter;

    List<Uri> list;

    EvaluateOrderAdapter mAdapter;

    List<Object> mList;

    OrderDetailsInfo.GoodsListBean item;

    @Override
    public int getLayoutId() {
        return R.layout.evaluate_order_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "商品评价");

        // Both extras come from the caller; item must not be null, since its image, name, count
        // and price are read right away.
        item = (OrderDetailsInfo.GoodsListBean) getIntent().getSerializableExtra("item");
        order_id = getIntent().getStringExtra("order_id");

        // Image load is skipped when the thumbnail is null or empty, leaving the view's default
        // content.
        if (!TextUtils.isEmpty(item.getImg().getThumb())) {
            Glide.with(this)
                    .load(Uri.parse(item.getImg().getThumb()))
                    .asBitmap()
                    .into(ivGoods);
        }
        tvGoodsTitle.setText(item.getName());
        tvGoodsNum.setText("X" + item.getGoods_number());
        tvGoodsPrice.setText(item.getFormated_shop_price());


        // picture is rebuilt from list on each submit. list is the data shown by the grid adapter,
        // so adding to it and notifying the adapter updates the grid.
        picture = new ArrayList<>();

        list = new ArrayList<>();

        recyclerPic.setLayoutManager(new GridLayoutManager(this, 3));
        choosePhotoAdapter = new GridChoosePhotoAdapter(this, list);
        recyclerPic.setAdapter(choosePhotoAdapter);
        choosePhotoAdapter.setListener(new GridChoosePhotoAdapter.OnChoosePhotoListener() {
            @Override
            public void toChoosePhoto() {
                initPhotoDialog();
            }
        });

        initToolbar(mToolbar, "评价订单");

    }

    @Override
    public void requestData() {

    }

    @OnClick({R.id.fbtn_submit})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fbtn_submit:
                //提交评价

                content = etComment.getText().toString();
                // Rating is truncated to a whole number, so 3.5 stars is sent as 3, and 0.5 stars
                // becomes 0, which the check below rejects like no rating.
                rank = (int) ratingBar.getRating();

                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论内容");
                    return;
                }
                if (rank == 0) {
                    showToast("请对商品评分");
                    return;
                }

                // Cleared first so that a second submit does not send the same photos twice.
                picture.clear();
                for (int i = 0; i < list.size(); i++) {
                    // Each Uri came from Uri.fromFile in takeSuccess, so its path is the
                    // compressed file's path again.
                    picture.add(new File(list.get(i).getPath()));
                }

                showLoadingDialog("");
                // Token is read at submit time, and the rank is sent as a string, e.g. "4".
                new Mall().ordersComment(UserManger.getECToken(), item.getGoods_id(), item.getRec_id(), content, rank + "", picture, this, 0);

                break;
        }
    }

    private List<File> picture;

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is used, so the grid and the upload both take the compressed copy;
        // the grid only redraws after notifyDataSetChanged.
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

    @Override
    public void onSuccess(String data, Call call, Response response, int requestCode) {
        switch (requestCode) {
            // Only the submit call uses code 0; its reply shows a toast and closes the screen.
            case 0:
                showToast("提交成功");
                finish();
                break;
            default:

                break;
        }
        super.onSuccess(data, call, response, requestCode);
    }
}
