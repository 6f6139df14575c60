/*
 * Builds the personal-center screen. Each showing asks the user service for the profile under
 * request code 0, and onSuccess copies selected fields into the user cached by UserManger and
 * fills the name, points, wallet, finance figures and notice dot. It then chains an order-summary
 * request under code 5 with the freshly returned EC token, which drives the per-state order
 * badges. One onClick switch either opens a screen directly or first fetches a URL (code 1 for
 * finance, code 4 for repair and complaint) that onSuccess turns into a web-view launch. The
 * fields userInfo, type and wojia_title carry state from a tap or reply into later callbacks.
 */
package com.altenix.xiaoa.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.StatusBarNewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.GetMallNearbyBean;
import com.altenix.xiaoa.bean.OrderSummaryInfo;
import com.altenix.xiaoa.bean.UserInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseFgt;
import com.altenix.xiaoa.ui.FinanceWebViewAty;
import com.altenix.xiaoa.ui.mall.MallOrderAty;
import com.altenix.xiaoa.ui.mall.refund.RefundAty;
import com.altenix.xiaoa.ui.mine.message.MessageCenterAty;
import com.altenix.xiaoa.ui.mine.minepackage.MinePackageAty;
import com.altenix.xiaoa.ui.mine.wojia.RepairAty;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class MineFgt extends BaseFgt {

    @Bind(R.id.iv_head)
    SimpleDraweeView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.user_message)
    LinearLayout userMessage;
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.tv_mine_home)
    TextView tvMineHome;
    @Bind(R.id.tv_rental)
    TextView tvRental;
    @Bind(R.id.tv_house)
    TextView tvHouse;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_package)
    TextView tvPackage;
    @Bind(R.id.tv_subscribe)
    TextView tvSubscribe;
    @Bind(R.id.tv_about)
    TextView tvAbout;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.tv_bank_num)
    TextView tvBankNum;
    @Bind(R.id.tv_invest_num)
    TextView InvestNum;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.view_dot)
    View viewDot;
    @Bind(R.id.tv_mall_wallet)
    TextView tvMallWallet;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.tv_finance)
    TextView tvFinance;
    @Bind(R.id.tv_investment)
    TextView tvInvestment;
    @Bind(R.id.tv_borrow)
    TextView tvBorrow;
    @Bind(R.id.tv_insurance)
    TextView tvInsurance;
    @Bind(R.id.tv_all_order)
    TextView tvAllOrder;
    @Bind(R.id.tv_await_pay)
    TextView tvAwaitPay;
    @Bind(R.id.tv_await_way_num)
    TextView tvAwaitWayNum;
    @Bind(R.id.tv_await_ship)
    TextView tvAwaitShip;
    @Bind(R.id.tv_await_ship_num)
    TextView tvAwaitShipNum;
    @Bind(R.id.tv_shipped)
    TextView tvShipped;
    @Bind(R.id.tv_shipped_num)
    TextView tvShippedNum;
    @Bind(R.id.tv_unconfirmed)
    TextView tvUnconfirmed;
    @Bind(R.id.tv_unconfirmed_num)
    TextView tvUnconfirmedNum;
    @Bind(R.id.tv_finished)
    TextView tvFinished;
    @Bind(R.id.tv_repair)
    TextView tvRepair;
    @Bind(R.id.tv_complaint)
    TextView tvComplaint;
    @Bind(R.id.tv_call)
    TextView tvCall;

    /**
     * Request body for the order-summary call. initData seeds its token from the cached EC token,
     * and every profile reply overwrites that token before the bean is serialized to JSON.
     */
    GetMallNearbyBean bean;

    /**
     * Latest profile parsed from the code-0 reply; the phone, about, user-data and push paths all
     * read it.
     */
    UserInfo userInfo;

    /**
     * Order counts parsed from the code-5 reply; each count is a string, and "0" hides the
     * matching badge.
     */
    OrderSummaryInfo orderSummaryInfo;


    /**
     * Finance section picked by the last tap on investment, borrow or insurance; getUrl sends it
     * as the financeIndexH5 parameter.
     */
    private String type = "Insurance";
    /**
     * Title handed to RepairAty. It is set before the URL request because repair and complaint
     * both reply under code 4, and only this field tells them apart.
     */
    private String wojia_title = "";
    /**
     * Counts completed profile and order-summary replies. It is never reset, so once it reaches 2
     * it stays at or above 2 across later refreshes.
     */
    private int load_num = 0;

    @Override
    public void initData() {

        // Dismissal starts off; onSuccess switches it back on only after load_num has counted two
        // replies.
        setIs_dissmiss(false);
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.mine_bar);
        // The bean must exist before the first code-0 reply, because that reply writes the new
        // token into it and sends it.
        bean = new GetMallNearbyBean();
        bean.setToken(UserManger.getECToken());

    }

    @Override
    public void requestData() {
        // The first load shows a loading content dialog, while onUserVisible refreshes with the
        // same request and no dialog.
        showLoadingContentDialog(0, 0);
        // Request code 0 routes the reply to the profile branch of onSuccess, which in turn issues
        // the order-summary request.
        new User().index(UserManger.getProject_Id(), this, 0);

    }





    @Override
    public int getLayoutId() {
        return R.layout.mine_fgt;
    }

    /**
     * One handler serves every tappable view. The shared bundle is filled only by cases that pass
     * extras. Cases that need a server-side URL show a loading dialog and return at once, leaving
     * navigation to onSuccess.
     */
    @Override
    @OnClick({R.id.iv_head, R.id.tv_address, R.id.tv_mine_home, R.id.tv_coupon, R.id.tv_house, R.id.tv_rental, R.id.tv_subscribe, R.id.tv_package, R.id.tv_complaint, R.id.tv_setting, R.id.user_message, R.id.iv_message, R.id.tv_about, R.id.tv_bank_num, R.id.tv_invest_num, R.id.tv_amount, R.id.iv_setting, R.id.tv_investment, R.id.tv_borrow, R.id.tv_insurance, R.id.tv_all_order, R.id.tv_await_pay, R.id.tv_await_ship, R.id.tv_shipped, R.id.tv_unconfirmed, R.id.tv_finished, R.id.tv_repair, R.id.tv_call})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.user_message:
                // Passes the profile object from the last code-0 reply to the user-data screen.
                bundle.putSerializable("info", userInfo);
                startActivity(UserDataAty.class, bundle);
                break;
            case R.id.tv_address:
                // This branch builds its own bundle with type "1" instead of reusing the shared
                // one; the extras that arrive are the same.
                Bundle b = new Bundle();
                b.putString("type", "1");
                startActivity(AddressAty.class, b);
                break;
            case R.id.tv_mine_home:
                bundle.putString("type", "1");
                startActivity(MineHomeAty.class, bundle);

                break;
            case R.id.tv_coupon:
                startActivity(MineCouponAty.class, null);
                break;
            case R.id.tv_house:
                startActivity(MineHouseAty.class, null);
                break;
            case R.id.tv_rental:
                startActivity(MineRentalAty.class, null);
                break;
            case R.id.tv_subscribe:
                startActivity(SubscribeAty.class, null);

                break;

            case R.id.tv_repair:
                // The title is stored before the request so the code-4 branch of onSuccess can
                // label the page. The complaint case below uses the same code with a different key
                // and title.
                wojia_title = "报事报修";
                showLoadingDialog("");
                new Index().getWojiaBtnUrl("repair", UserManger.getProject_Id(), this, 4);

                break;
            case R.id.tv_complaint:
                wojia_title = "投诉建议";
                showLoadingDialog("");
                new Index().getWojiaBtnUrl("complaint", UserManger.getProject_Id(), this, 4);

                break;

            case R.id.tv_call:
                // An empty or null tel stops here with a toast, so the dial dialog never opens
                // without a number.
                if (TextUtils.isEmpty(userInfo.getTel())) {
                    showToast("暂未设置客服电话");
                    return;
                }
                showPhone();


                break;
            case R.id.tv_package:
                startActivity(MinePackageAty.class, null);

                break;
            case R.id.tv_setting:
                startActivity(SettingAty.class, null);

                break;
            case R.id.iv_message:
                startActivity(MessageCenterAty.class, null);

                break;
            case R.id.tv_about:
                bundle.putString("tel", userInfo.getTel());
                startActivity(AboutAty.class, bundle);

                break;
            case R.id.tv_bank_num:
                // Bank card, investment count, wallet amount and finance setup all reply under
                // code 1, whose branch opens the returned data as a URL in FinanceWebViewAty.
                showLoadingDialog("");
                new Index().financeBankCard(this, 1);

                break;
            case R.id.tv_invest_num:
                showLoadingDialog("");
                new Index().financeMyInvest(this, 1);

                break;
            case R.id.tv_amount:
                showLoadingDialog("");
                new Index().financeWalletIndex(this, 1);

                break;
            case R.id.iv_setting:
                showLoadingDialog("");
                new Index().financeSetup(this, 1);

                break;
            case R.id.tv_investment:
                // type must be set before getUrl, which reads it as the request parameter.
                type = "Investement";
                getUrl();


                break;
            case R.id.tv_borrow:
                type = "Borrow";
                getUrl();

                break;
            case R.id.tv_insurance:
                type = "Insurance";
                getUrl();

                break;
            case R.id.tv_all_order:
                // The type extra selects the order list tab: "0" for all orders, then "1" through
                // "4" for the pay, ship, shipped and unconfirmed entries. The finished entry opens
                // the refund screen instead.
                bundle.putString("type", "0");
                startActivity(MallOrderAty.class, bundle);
                break;
            case R.id.tv_await_pay:
                bundle.putString("type", "1");
                startActivity(MallOrderAty.class, bundle);

                break;
            case R.id.tv_await_ship:
                bundle.putString("type", "2");
                startActivity(MallOrderAty.class, bundle);

                break;
            case R.id.tv_shipped:
                bundle.putString("type", "3");
                startActivity(MallOrderAty.class, bundle);

                break;
            case R.id.tv_unconfirmed:
                bundle.putString("type", "4");
                startActivity(MallOrderAty.class, bundle);
                break;
            case R.id.tv_finished:
                startActivity(RefundAty.class, null);

                break;

        }
    }

    @Override
    public void onUserVisible() {
        // Refreshes each time the fragment becomes visible again. Each reply raises load_num
        // further.
        new User().index(UserManger.getProject_Id(), this, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the status bar colour again whenever the host resumes, not only once in initData.
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.mine_bar);

    }


    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 1:
                Bundle bundle = new Bundle();
                // The data field of the result wrapper is used as the page URL.
                bundle.putString("url", AppJsonUtil.getResultInfo(result).getData());
                startActivity(FinanceWebViewAty.class, bundle);
                break;
            case 0:
                userInfo = AppJsonUtil.getObject(result, UserInfo.class);

                // Only six fields are copied onto the cached user, so everything else UserManger
                // holds is kept. The EC token is stored separately on the next lines.
                UserInfo userInfo2 = UserManger.getUserInfo();
                userInfo2.setTel(userInfo.getTel());
                userInfo2.setUser_name(userInfo.getUser_name());
                userInfo2.setAvatar_img(userInfo.getAvatar_img());
                userInfo2.setMobile_phone(userInfo.getMobile_phone());
                userInfo2.setUser_id(userInfo.getUser_id());
                userInfo2.setMobile_phone_obvious(userInfo.getMobile_phone_obvious());
                UserManger.setUserInfo(userInfo2);
                UserManger.setECToken(userInfo.getEc_access_token());

                tvName.setText(userInfo.getUser_name());
                tvPhone.setText(userInfo.getMobile_phone());

                // Each figure is followed by a newline and a caption, so value and label show on
                // two lines of the same TextView.
                tvScore.setText(userInfo.getPay_points() + "\n商城积分");
                tvCoupon.setText(userInfo.getBonus_num() + "\n商城优惠券");
                tvMallWallet.setText(userInfo.getUser_money() + "\n商城钱包");

                ivHead.setImageURI(userInfo.getAvatar_img());

                if (userInfo.isHave_new_notice())
                    viewDot.setVisibility(View.VISIBLE);
                else
                    viewDot.setVisibility(View.GONE);

                // Finance figures come from the nested since_finance object. Card and investment
                // counts get unit suffixes, while the available amount is shown as returned.
                tvBankNum.setText(userInfo.getSince_finance().getBankcardNum() + "张");
                InvestNum.setText(userInfo.getSince_finance().getInvestNum() + "笔");
                tvAmount.setText(userInfo.getSince_finance().getAvailable_amount());
                // Example: on first open, the profile reply makes load_num 1 and the order-summary
                // reply makes it 2, which switches dismissal on. Later refreshes only push it
                // higher.
                load_num++;

                if (load_num >= 2)
                    setIs_dissmiss(true);


                // The new token goes into bean before serializing, so the order summary is
                // requested with the same token just stored in UserManger.
                bean.setToken(userInfo.getEc_access_token());
                new Mall().ordersummary(JSON.toJSONString(bean), this, 5);

                // Push registration runs on every profile reply and re-sends the alias and tags
                // each time.
                setJpush();


                break;
            case 5:

                // Parsed with getMallObject, a different parser from the one the profile branch
                // uses.
                orderSummaryInfo = AppJsonUtil.getMallObject(result, OrderSummaryInfo.class);

                // Example: await_pay "3" shows a badge reading 3, and "0" hides it. The test
                // compares strings, not numbers.
                if (!orderSummaryInfo.getAwait_pay().equals("0")) {
                    tvAwaitWayNum.setText(orderSummaryInfo.getAwait_pay());
                    tvAwaitWayNum.setVisibility(View.VISIBLE);
                } else {
                    tvAwaitWayNum.setVisibility(View.GONE);

                }

                if (!orderSummaryInfo.getAwait_ship().equals("0")) {
                    tvAwaitShipNum.setText(orderSummaryInfo.getAwait_ship());
                    tvAwaitShipNum.setVisibility(View.VISIBLE);
                } else {
                    tvAwaitShipNum.setVisibility(View.GONE);
                }


                if (!orderSummaryInfo.getShipped().equals("0")) {
                    tvShippedNum.setText(orderSummaryInfo.getShipped());
                    tvShippedNum.setVisibility(View.VISIBLE);
                } else {
                    tvShippedNum.setVisibility(View.GONE);
                }

                // The allow_comment count drives the badge beside the unconfirmed entry.
                if (!orderSummaryInfo.getAllow_comment().equals("0")) {
                    tvUnconfirmedNum.setText(orderSummaryInfo.getAllow_comment());
                    tvUnconfirmedNum.setVisibility(View.VISIBLE);
                } else {
                    tvUnconfirmedNum.setVisibility(View.GONE);

                }
                load_num++;
                if (load_num >= 2)
                    setIs_dissmiss(true);

                break;
            case 4:
                Bundle b1 = new Bundle();
                // Reads the "url" key of the reply directly and pairs it with the title stored at
                // tap time.
                b1.putString("url", AppJsonUtil.getString(result, "url"));
                b1.putString("title", wojia_title);
                startActivity(RepairAty.class, b1);


                break;


        }

        // The base handler is called after every branch, including codes no case matches.
        super.onSuccess(result, call, response, requestCode);
    }


    /**
     * Shared by the three finance tabs. It sends the current type under code 1, so the reply opens
     * as a finance web page.
     */
    private void getUrl() {
        showLoadingDialog("");
        new Index().financeIndexH5(type, this, 1);

    }


    /**
     * Shows the number with dial and cancel buttons. Dial uses ACTION_DIAL, which opens the dialer
     * prefilled with the tel: URI rather than placing the call.
     */
    private void showPhone() {

        new AlertDialog.Builder(getActivity()).setTitle("客服电话").setMessage(userInfo.getTel()).setPositiveButton("拨打",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + userInfo.getTel()));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Turns the comma-separated bound project ids into push tags and uses user_id as the alias.
     * Example: "3,5,3" splits into three entries, and the set keeps only "3" and "5".
     */
    private void setJpush() {

        // 推送相关
        Set<String> set = new HashSet<String>();
        List<String> arrayList = Arrays.asList(userInfo.getBind_project_id_str().split(","));
        for (int i = 0; i < arrayList.size(); i++) {
            set.add(arrayList.get(i));
        }

        // The callback only logs the status text and the tag set it receives; nothing is retried.
        JPushInterface.setAliasAndTags(getActivity(), userInfo.getUser_id(), set, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("jpush", "极光。。。。" + s + "*******" + set.toString());
            }
        });
    }
}
