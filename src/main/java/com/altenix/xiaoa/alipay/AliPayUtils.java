/*
 * One instance holds one order string and one activity that also receives the results; each pay()
 * call starts its own thread.
 */
package com.altenix.xiaoa.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程里用服务器签好的订单串调起支付宝，结果回到主线程，
 * 9000 成功，8000 / 6004 处理中（以服务器查询为准），其余为失败
 */
public class AliPayUtils {

    private final String orderString;
    private final Activity activity;
    private final AliPayCallBack callBack;

    public interface AliPayCallBack {
        void onComplete();

        void onFailure();

        void onProcessing();
    }

    /**
     * The intersection bound rejects any activity that does not implement AliPayCallBack, so the
     * one argument fills both fields.
     */
    public <T extends Activity & AliPayCallBack> AliPayUtils(String orderString, T activity) {
        this.orderString = orderString;
        this.activity = activity;
        this.callBack = activity;
    }

    public void pay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment screen returns, hence the worker thread.
                Map<String, String> result = new PayTask(activity).payV2(orderString, true);
                final String status = result == null ? null : result.get("resultStatus");
                // Callbacks run on the main thread so they may touch views; a null result or
                // absent resultStatus gives a null status and ends in onFailure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            callBack.onComplete();
                        } else if ("8000".equals(status) || "6004".equals(status)) {
                            callBack.onProcessing();
                        } else {
                            callBack.onFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
