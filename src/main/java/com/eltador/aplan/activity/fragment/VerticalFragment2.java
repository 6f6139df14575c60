/*
 * Loads a product's detail text only on demand. The host calls initView, which sends one JSON
 * request and shows the HTML found in billcontent. The loaded flag stops repeat requests, and a
 * failed reply clears it so that the next call retries.
 */
package com.eltador.aplan.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebInterfaceUrl;
import com.eltador.aplan.webdata.WebUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情的下半页（图文详情）：用户上拉到这一页时（initView）才加载商品的详情内容。
 * 商品id取自宿主GoodsActivity的extra "id"。
 */
public class VerticalFragment2 extends Fragment {

	private TextView tv_detail;
	private boolean loaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vertical_fragment2, container, false);
		tv_detail = (TextView) view.findViewById(R.id.tv_detail);
		return view;
	}

	public void initView() {
		// getActivity is null while detached, and both the intent extra and the request context
		// need it.
		if (loaded || getActivity() == null) {
			return;
		}
		// Set before the request is sent, so a second call while the reply is pending sends
		// nothing.
		loaded = true;
		String url = WebInterfaceUrl.URL_GOOD_INFO + "?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&billid=" + getActivity().getIntent().getStringExtra("id");
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what 0 means success here; any other value resets loaded and asks the user to
				// pull up again.
				if (msg.what != 0) {
					loaded = false;
					tv_detail.setText("详情加载失败，请重新上拉");
					return;
				}
				try {
					// JSONException covers both a body that is not JSON and a missing billcontent
					// key; both show the no-details text.
					tv_detail.setText(Html.fromHtml(new JSONObject(msg.obj.toString()).getString("billcontent")));
				} catch (JSONException e) {
					tv_detail.setText("暂无详情");
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, false);
	}
}
