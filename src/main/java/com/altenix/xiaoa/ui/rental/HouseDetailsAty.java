/*
 * Shows the details of one rental listing. initData reads the listing id from the launching Intent
 * and prepares an empty five-column grid for the matching items. requestData shows a loading state
 * and asks Rentsales for that id with request code 0. onSuccess then parses the reply into info
 * and fills the banner and text views. The phone button opens a bottom dialog that lists info's
 * phone numbers, and tapping one opens the dialer, so showPhone needs onSuccess to have run first.
 */
package com.altenix.xiaoa.ui.rental;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.bean.HouseDetailsInfo;
import com.altenix.xiaoa.http.Rentsales;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.util.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HouseDetailsAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_amount)
    TextView tvAmout;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_apartment)
    TextView tvApartment;
    @Bind(R.id.tv_floor)
    TextView tvFloor;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;
    @Bind(R.id.tv_type_desc)
    TextView tvTypeDesc;
    @Bind(R.id.tv_pay_desc)
    TextView tvPayDesc;
    @Bind(R.id.tv_matching)
    TextView tvMatching;
    /**
     * Built on the first showPhone call and reused on every later one, so its phone list is filled
     * only once.
     */
    private FormBotomDialogBuilder dialog;
    /**
     * Set in onSuccess; read afterwards by showPhone and by the dial click handler.
     */
    HouseDetailsInfo info;

    StringAdapter1 adapter;
    /**
     * Backs the matching-items adapter and is refilled in place, so the adapter and this field
     * always hold the same list object.
     */
    private List<String> list;
    /**
     * Replaced in initData by the "id" extra, which getStringExtra returns as null when the Intent
     * lacks it.
     */
    private String id = "";
    @Override
    public void initData() {
        initToolbar(mToolbar, "房屋详情");
        id = getIntent().getStringExtra("id");
        list = new ArrayList<>();
        adapter = new StringAdapter1(R.layout.house_matching_item, list);

        // Five columns, so for example seven matching items lay out as one row of five and one row
        // of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_white_10));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        // The trailing 0 is the request code that comes back as the id argument of onSuccess.
        new Rentsales().info(id, this, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.house_details_aty;
    }

    /**
     * Wired to fbtn_phone by the view binder; BaseAty's handling runs first, then only the phone
     * button opens the dialog.
     */
    @Override
    @OnClick(R.id.fbtn_phone)
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.fbtn_phone) {
            showPhone();
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int id) {
        // This id is the request code, not the listing id field it shadows; 0 matches the call in
        // requestData.
        if (id == 0) {
            info = AppJsonUtil.getObject(result, HouseDetailsInfo.class);
            setBanner(info.getImage());
            tvMessage.setText(info.getTitle());
            tvAmout.setText(info.getAmount());
            tvTime.setText(info.getCreate_time());
            tvApartment.setText(info.getType2());
            tvFloor.setText(info.getFloor());
            tvArea.setText(info.getMj());
            tvProjectName.setText(info.getProject_name());
            // An empty or null rent type hides the rent-type and pay views together with their
            // labels.
            if (TextUtils.isEmpty(info.getRent_type())) {
                tvType.setVisibility(View.GONE);
                tvPayType.setVisibility(View.GONE);
                tvTypeDesc.setVisibility(View.GONE);
                tvPayDesc.setVisibility(View.GONE);
            } else {
                tvType.setText(info.getRent_type());
                tvPayType.setText(info.getPay());
            }

            // Clearing and refilling rather than replacing keeps the field list and the adapter's
            // data as one object.
            list.clear();
            list.addAll(info.getMatch_str_arr());
            adapter.setNewData(list);
            // Hides the matching heading when the reply has no matching items.
            if (list.size() == 0)
                tvMatching.setVisibility(View.GONE);
        }

        super.onSuccess(result, call, response, id);
    }

    /**
     * Loader must be set before start, which begins showing the given image list.
     */
    private void setBanner(List<String> list) {
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list);
        banner.start();
    }

    private void showPhone() {
        if (info == null) {
            return;
        }
        // Reuse keeps the first dialog and its phone list instead of inflating a new one each
        // time.
        if (dialog != null) {
            dialog.show();
            return;
        }

        dialog = new FormBotomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        dialog.setFB_AddCustomView(view);
        dialog.setCanceledOnTouchOutside(true);


        RecyclerView phoneList = (RecyclerView) view.findViewById(R.id.recycler_view);
        phoneList.setLayoutManager(new LinearLayoutManager(this));
        // This local adapter shows info.getTel() one number per row and is separate from the
        // matching-items adapter field.
        StringAdapter1 adapter = new StringAdapter1(R.layout.textview_center_layout, info.getTel());
        phoneList.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        phoneList.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // position indexes the same tel list the adapter shows, so tapping the second row
                // dials info.getTel().get(1).
                intent.setData(Uri.parse("tel:" + info.getTel().get(position)));
                startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
