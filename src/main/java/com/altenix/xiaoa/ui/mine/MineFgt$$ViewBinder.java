/*
 * Connects every view in the personal-center layout to its field in MineFgt and routes taps on the
 * clickable ones to MineFgt.onClick. bind looks up each id as required and casts it to the field's
 * declared type. For ids listed in onClick's annotation, it also attaches a debouncing listener
 * that forwards the tapped view. unbind nulls the same fields, so changing a field type or the
 * onClick id list in MineFgt needs the matching line here changed too.
 */
package com.altenix.xiaoa.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

/**
 * Typed on T extends MineFgt so it can write the fragment's package-private fields directly, which
 * needs both classes in the same package.
 */
public class MineFgt$$ViewBinder<T extends MineFgt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every clickable id, because the same view needs both the cast
        // and the listener.
        View view;
        // The description names both the field and the method, so a layout missing this id fails
        // with an error that says what needed it.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        // The debouncing listener drops taps that arrive while an earlier click is still being
        // handled, so a double tap does not open two screens or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view itself, so MineFgt's switch on getId picks the action;
                // the head image and user_message share one case there.
                target.onClick(v);
            }
        });
        // Name and phone are display only: they are found and cast but get no listener, and the
        // profile reply fills them.
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.user_message, "field 'userMessage' and method 'onClick'");
        target.userMessage = finder.castView(view, R.id.user_message, "field 'userMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The message icon opens the message center, while the separate view_dot bound below is
        // toggled by the notice flag.
        view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
        target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The score text is display only; the coupon text right after it is filled by the profile
        // reply and is also clickable.
        target.tvScore = finder.castView(finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'"), R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
        target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mine_home, "field 'tvMineHome' and method 'onClick'");
        target.tvMineHome = finder.castView(view, R.id.tv_mine_home, "field 'tvMineHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_rental, "field 'tvRental' and method 'onClick'");
        target.tvRental = finder.castView(view, R.id.tv_rental, "field 'tvRental'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_house, "field 'tvHouse' and method 'onClick'");
        target.tvHouse = finder.castView(view, R.id.tv_house, "field 'tvHouse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A tap on the address entry builds its own bundle in onClick before opening AddressAty.
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_package, "field 'tvPackage' and method 'onClick'");
        target.tvPackage = finder.castView(view, R.id.tv_package, "field 'tvPackage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onClick'");
        target.tvSubscribe = finder.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The about entry forwards the profile's tel to AboutAty, so it relies on a profile having
        // loaded.
        view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onClick'");
        target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
        target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The bank card, investment and amount figures are clickable, and each tap requests a URL
        // under code 1 instead of opening a screen directly.
        view = finder.findRequiredView(source, R.id.tv_bank_num, "field 'tvBankNum' and method 'onClick'");
        target.tvBankNum = finder.castView(view, R.id.tv_bank_num, "field 'tvBankNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_invest_num, "field 'InvestNum' and method 'onClick'");
        target.InvestNum = finder.castView(view, R.id.tv_invest_num, "field 'InvestNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount' and method 'onClick'");
        target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // viewDot is declared as a plain View, so the found view is assigned without a cast.
        target.viewDot = finder.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
        // The mall wallet text is display only and is filled with the profile's user_money.
        target.tvMallWallet = finder.castView(finder.findRequiredView(source, R.id.tv_mall_wallet, "field 'tvMallWallet'"), R.id.tv_mall_wallet, "field 'tvMallWallet'");
        // iv_setting requests the finance setup page under code 1, which is separate from
        // tv_setting, the entry that opens SettingAty directly.
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
        target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvFinance is found and cast but gets no listener, because its id is not in onClick's
        // annotation list.
        target.tvFinance = finder.castView(finder.findRequiredView(source, R.id.tv_finance, "field 'tvFinance'"), R.id.tv_finance, "field 'tvFinance'");
        // Investment, borrow and insurance each set the type field and then call getUrl in
        // onClick.
        view = finder.findRequiredView(source, R.id.tv_investment, "field 'tvInvestment' and method 'onClick'");
        target.tvInvestment = finder.castView(view, R.id.tv_investment, "field 'tvInvestment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_borrow, "field 'tvBorrow' and method 'onClick'");
        target.tvBorrow = finder.castView(view, R.id.tv_borrow, "field 'tvBorrow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance' and method 'onClick'");
        target.tvInsurance = finder.castView(view, R.id.tv_insurance, "field 'tvInsurance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All orders and the four state entries pass type "0" through "4" to MallOrderAty.
        view = finder.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onClick'");
        target.tvAllOrder = finder.castView(view, R.id.tv_all_order, "field 'tvAllOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_await_pay, "field 'tvAwaitPay' and method 'onClick'");
        target.tvAwaitPay = finder.castView(view, R.id.tv_await_pay, "field 'tvAwaitPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The count badges beside the order entries are only found and cast; the order-summary
        // reply sets their text and visibility.
        target.tvAwaitWayNum = finder.castView(finder.findRequiredView(source, R.id.tv_await_way_num, "field 'tvAwaitWayNum'"), R.id.tv_await_way_num, "field 'tvAwaitWayNum'");
        view = finder.findRequiredView(source, R.id.tv_await_ship, "field 'tvAwaitShip' and method 'onClick'");
        target.tvAwaitShip = finder.castView(view, R.id.tv_await_ship, "field 'tvAwaitShip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAwaitShipNum = finder.castView(finder.findRequiredView(source, R.id.tv_await_ship_num, "field 'tvAwaitShipNum'"), R.id.tv_await_ship_num, "field 'tvAwaitShipNum'");
        view = finder.findRequiredView(source, R.id.tv_shipped, "field 'tvShipped' and method 'onClick'");
        target.tvShipped = finder.castView(view, R.id.tv_shipped, "field 'tvShipped'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShippedNum = finder.castView(finder.findRequiredView(source, R.id.tv_shipped_num, "field 'tvShippedNum'"), R.id.tv_shipped_num, "field 'tvShippedNum'");
        view = finder.findRequiredView(source, R.id.tv_unconfirmed, "field 'tvUnconfirmed' and method 'onClick'");
        target.tvUnconfirmed = finder.castView(view, R.id.tv_unconfirmed, "field 'tvUnconfirmed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUnconfirmedNum = finder.castView(finder.findRequiredView(source, R.id.tv_unconfirmed_num, "field 'tvUnconfirmedNum'"), R.id.tv_unconfirmed_num, "field 'tvUnconfirmedNum'");
        // The finished entry opens the refund screen with no extras.
        view = finder.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onClick'");
        target.tvFinished = finder.castView(view, R.id.tv_finished, "field 'tvFinished'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Repair and complaint both reply under code 4, so onClick stores the page title before
        // sending either request.
        view = finder.findRequiredView(source, R.id.tv_repair, "field 'tvRepair' and method 'onClick'");
        target.tvRepair = finder.castView(view, R.id.tv_repair, "field 'tvRepair'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_complaint, "field 'tvComplaint' and method 'onClick'");
        target.tvComplaint = finder.castView(view, R.id.tv_complaint, "field 'tvComplaint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The call entry's handler checks for an empty tel before it shows the dial dialog.
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
        target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every field bound above, including the display-only ones, so the fragment keeps no
     * view references once the layout is released. The listeners are not removed and stay on the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        // Any field added to bind must also be nulled here, or the fragment keeps a stale view
        // after unbinding.
        target.ivHead = null;
        target.tvName = null;
        target.tvPhone = null;
        target.userMessage = null;
        target.ivMessage = null;
        target.tvScore = null;
        target.tvCoupon = null;
        target.tvMineHome = null;
        target.tvRental = null;
        target.tvHouse = null;
        target.tvAddress = null;
        target.tvPackage = null;
        target.tvSubscribe = null;
        target.tvAbout = null;
        target.tvSetting = null;
        target.tvBankNum = null;
        target.InvestNum = null;
        target.tvAmount = null;
        target.viewDot = null;
        target.tvMallWallet = null;
        target.ivSetting = null;
        target.tvFinance = null;
        target.tvInvestment = null;
        target.tvBorrow = null;
        target.tvInsurance = null;
        target.tvAllOrder = null;
        target.tvAwaitPay = null;
        target.tvAwaitWayNum = null;
        target.tvAwaitShip = null;
        target.tvAwaitShipNum = null;
        target.tvShipped = null;
        target.tvShippedNum = null;
        target.tvUnconfirmed = null;
        target.tvUnconfirmedNum = null;
        target.tvFinished = null;
        target.tvRepair = null;
        target.tvComplaint = null;
        target.tvCall = null;
    }
}
