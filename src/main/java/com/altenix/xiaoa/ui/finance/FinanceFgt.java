/*
 * Builds a finance screen with three product cards (investment, borrowing, insurance) and a
 * hotline line, all filled from one index request, and opens a web page when a card is tapped.
 * requestData sends request code 0, and onSuccess copies the response into list and the bound
 * TextViews. A card click stores a key in type, and getUrl sends request code 1 with that key. The
 * code-1 response's data string is passed as "url" to FinanceWebViewAty. The status bar is set to
 * white both at init and each time the fragment becomes visible again.
 */
package com.altenix.xiaoa.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.StatusBarNewUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.FinanceBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseFgt;
import com.altenix.xiaoa.ui.FinanceWebViewAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FinanceFgt extends BaseFgt {
    @Bind(R.id.tv_investment)
    TextView tvInvestment;
    @Bind(R.id.tv_incestment_name)
    TextView tvIncestmentName;
    @Bind(R.id.tv_incestment_tag)
    TextView tvIncestmentTag;
    @Bind(R.id.tv_incestment_msg)
    TextView tvIncestmentMsg;
    @Bind(R.id.tv_borrow)
    TextView tvBorrow;
    @Bind(R.id.tv_borrow_name)
    TextView tvBorrowName;
    @Bind(R.id.tv_borrow_tag)
    TextView tvBorrowTag;
    @Bind(R.id.tv_borrow_msg)
    TextView tvBorrowMsg;
    @Bind(R.id.tv_insurance)
    TextView tvInsurance;
    @Bind(R.id.tv_insurance_name)
    TextView tvInsuranceName;
    @Bind(R.id.tv_insurance_tag)
    TextView tvInsuranceTag;
    @Bind(R.id.tv_insurance_msg)
    TextView tvInsuranceMsg;
    @Bind(R.id.tv_investment_en)
    TextView tvInvestmentEn;
    @Bind(R.id.tv_borrow_en)
    TextView tvBorrowEn;
    @Bind(R.id.tv_insurance_en)
    TextView tvInsuranceEn;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Card entries from the latest code-0 response; cleared and refilled on every response, so
     * reloads never stack old entries.
     */
    List<FinanceBean.ListBean> list;
    /**
     * Key of the last tapped card; getUrl reads it, so it must be assigned before getUrl is
     * called.
     */
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.finance_fgt;
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.white);
    }

    @Override
    public void requestData() {
        // Request code 0 routes the response to the first case of onSuccess.
        showLoadingContentDialog(0, 0);
        new Index().financeIndex(this, 0);
    }

    @Override
    public void onUserVisible() {
        // Repeats the initData call so the bar is white every time the fragment is shown again,
        // not only on first creation.
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.white);
    }


    @Override
    @OnClick({R.id.rl_incestment, R.id.rl_borrow, R.id.rl_insurance})
    public void onClick(View view) {
        // All three branches share getUrl; only the key written to type differs, and that key is
        // the argument sent to financeIndexH5.
        switch (view.getId()) {
            case R.id.rl_incestment:
                type = "Investement";
                getUrl();
                break;
            case R.id.rl_borrow:
                type = "Borrow";
                getUrl();
                break;
            case R.id.rl_insurance:
                type = "Insurance";
                getUrl();
                break;
        }
    }

    private void getUrl() {
        showLoadingDialog("");
        // Request code 1 routes the response to the branch that opens the web page.
        new Index().financeIndexH5(type, this, 1);
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        // These codes match the ones passed in requestData (0) and getUrl (1).
        switch (requestCode) {

            case 0:
                FinanceBean financeBean = AppJsonUtil.getObject(result, FinanceBean.class);
                list.clear();
                list.addAll(financeBean.getList());
                // Entries are used by fixed position: index 0 fills the investment card, 1 the
                // borrow card, 2 the insurance card.
                if (list.size() > 2) {
                    tvInvestment.setText(list.get(0).getTypeName());
                    tvInvestmentEn.setText(list.get(0).getTypeEnName());
                    tvIncestmentName.setText(list.get(0).getMainProductName());
                    tvIncestmentTag.setText(list.get(0).getMainProductLabel());
                    tvIncestmentMsg.setText(list.get(0).getMainProductDesc());
                    tvBorrow.setText(list.get(1).getTypeName());
                    tvBorrowEn.setText(list.get(1).getTypeEnName());
                    tvBorrowName.setText(list.get(1).getMainProductName());
                    tvBorrowTag.setText(list.get(1).getMainProductLabel());
                    tvBorrowMsg.setText(list.get(1).getMainProductDesc());
                    tvInsurance.setText(list.get(2).getTypeName());
                    tvInsuranceEn.setText(list.get(2).getTypeEnName());
                    tvInsuranceName.setText(list.get(2).getMainProductName());
                    tvInsuranceTag.setText(list.get(2).getMainProductLabel());
                    tvInsuranceMsg.setText(list.get(2).getMainProductDesc());
                }
                // Written whether or not the list is empty, with the server phone number after a
                // fixed label.
                tvPhone.setText("财富热线：" + financeBean.getPhone());
                break;
            case 1:
                Bundle bundle = new Bundle();
                // The web screen reads its address from the "url" key, taken from the data field
                // of the parsed result.
                bundle.putString("url", AppJsonUtil.getResultInfo(result).getData());
                startActivity(FinanceWebViewAty.class, bundle);
                break;
        }
        // The base class gets the result after the screen is updated, for either request code.
        super.onSuccess(result, call, response, requestCode);
    }

}
