/*
 * QR-code door screen: it reads url, img_url and project_id from the intent extras set by DoorAty.
 * It renders url as a 500 by 500 QR bitmap and shows the red-pack image. Tapping the image sends
 * request 0 for the project's red-pack page, and the reply's data is opened in FinanceWebViewAty.
 * The close button only hides the banner.
 */
package com.altenix.xiaoa.ui.index.door;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.FinanceWebViewAty;
import com.yzq.zxinglibrary.encode.CodeCreator;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 二维码开门
 */
public class QrCodeAty extends BaseAty {


    /**
     * initData overwrites these with the intent extras. getStringExtra returns null for a missing
     * extra, so the empty defaults do not survive a missing key.
     */
    String url = "";
    String img_url = "";
    String project_id = "";
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @Bind(R.id.iv_pack)
    SimpleDraweeView ivPack;
    @Bind(R.id.rl_pack)
    RelativeLayout rlPack;

    @Override
    public void initData() {

        url = getIntent().getStringExtra("url");
        img_url = getIntent().getStringExtra("img_url");
        project_id = getIntent().getStringExtra("project_id");
        initToolbar(mToolbar, "二维码开门");

        // Encodes the door content into a 500 by 500 pixel bitmap shown in the QR image view.
        Bitmap mBitmap = CodeCreator.createQRCode(url, 500, 500, null);
        ivQrCode.setImageBitmap(mBitmap);

        ivPack.setImageURI(img_url);
    }

    @Override
    @OnClick({R.id.iv_pack, R.id.iv_close})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_pack:
                showLoadingDialog("");
                // Request id 0 sends the reply to onSuccess, which treats the reply's data field
                // as the page address.
                new Index().redPackH5(project_id,this,0);
                break;
            case R.id.iv_close:
                rlPack.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestId) {
        // Only request 0 is sent from this screen; super still runs for every reply.
        if (requestId==0){
            Bundle bundle = new Bundle();
            bundle.putString("url", AppJsonUtil.getResultInfo(result).getData());
            startActivity(FinanceWebViewAty.class, bundle);
        }
        super.onSuccess(result, call, response, requestId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qr_code_aty;
    }

    @Override
    public void requestData() {

    }
}
