/*
 * Shows the result of a WeChat payment. WeChat delivers the result intent to this activity, which
 * passes it to the IWXAPI handler so that onResp receives the payment response. On success, or
 * when the user taps the left icon, it opens a list screen chosen by the application-wide isTGPay
 * flag and then finishes. Failures and cancellations stay on screen with a message. The api field
 * is created in onCreate and reused by onNewIntent.
 */
package com.eltador.aplan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.OrderListActivity;
import com.eltador.aplan.activity.PropertyPayListActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private ImageView btn_left;
	private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ((TextView) findViewById(R.id.tv_title)).setText("微信支付结果");
    	api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Runs after setContentView, so onResp can find the result TextView if this call triggers
        // it.
        api.handleIntent(getIntent(), this);
    	btn_left=(ImageView) findViewById(R.id.iv_left);
    	btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (ApplicationController.getInstance().isTGPay) {
		    		startActivity(new Intent(WXPayEntryActivity.this,OrderListActivity.class));
				}else{
					startActivity(new Intent(WXPayEntryActivity.this,PropertyPayListActivity.class));
				}		    
		        finish();
			}
		});
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls return the newest result, not the
		// one the activity started with.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
    
    

	@Override
	public void onResp(BaseResp resp) {
		// 5 is the WeChat pay response type
		if(resp.getType()==5){
			TextView tv_payresult = (TextView) findViewById(R.id.tv_payresult);
			// Only 0 leaves the screen. Codes -1 and -2 get fixed messages, and any other code
			// shows its number.
			switch (resp.errCode) {
			case 0:
				if (ApplicationController.getInstance().isTGPay) {
		    		startActivity(new Intent(this,OrderListActivity.class));
				}else{
					startActivity(new Intent(this,PropertyPayListActivity.class));
				}		    
		        finish();
				break;
			case -1:
				tv_payresult.setText("支付失败！"+resp.errCode);
				break;
			case -2:
				tv_payresult.setText("取消支付！");
				break;
			default:
				tv_payresult.setText("支付失败:"+resp.errCode);
				break;
			}
			
		}
	}

	/**
	 * Incoming requests are ignored, and only payment responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}
}
