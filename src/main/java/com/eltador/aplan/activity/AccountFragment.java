/*
 * Lists the user's balance log (flag 0) or points log (any other flag) as a paged list under a
 * header showing the current total. flag and value come from the arguments bundle, which the
 * two-argument constructor fills so a recreated fragment gets them back. onActivityCreated adds a
 * footer that loads the next page on each tap, then requests page 1. getList parses each response
 * into LogModel rows in datas, and showList binds or refreshes the adapter. The footer is hidden
 * once a page comes back shorter than number.
 */
package com.eltador.aplan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.LogAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.LogModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends ListFragment {
	private int flag = 0;// 0,余额日志。1，积分日志
	private String value = "0";// 标题值
	private int page = 1;// 当前页码
	private int number = 10;// 每页条数
	private LoadDialog loadDialog;// 加载框
	private LogAdapter adapter;// 列表适配器
	private ArrayList<LogModel> datas = new ArrayList<LogModel>();// 列表数据
	private ListView listView;// 列表对象
	private ListView lv_log;
	private View listFoot;// 分页显示
	private int userId;

	// 系统重建时使用的无参构造函数，flag和value从arguments恢复
	public AccountFragment() {
	}

	// 自定义构造函数
	public AccountFragment(int _flag, String _value) {
		this.flag = _flag;
		this.value = _value;
		Bundle args = new Bundle();
		args.putInt("flag", _flag);
		args.putString("value", _value);
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account, container,
				false);
		// Read from the arguments rather than the fields, because after recreation only the
		// no-argument constructor runs.
		flag = getArguments().getInt("flag");
		value = getArguments().getString("value");
		TextView tv_lable = (TextView) view.findViewById(R.id.tv_label);// 标题标签
		TextView tv_all = (TextView) view.findViewById(R.id.tv_all);// 标题值
		Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
		if (flag == 0) {
			tv_lable.setText("余额：￥");
			tv_all.setText(value);
			// The span covers indexes 4 to 11: the newline and the six-character note in
			// parentheses, drawn at 60% size below the four-character action text.
			SpannableString str = new SpannableString("立即充值\n(敬请关注)");
			str.setSpan(new RelativeSizeSpan(0.6f), 4, 11,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			btn_submit.setText(str);
		} else {
			tv_lable.setText("积分：");
			tv_all.setText(value);
			SpannableString str = new SpannableString("立即兑换\n(敬请关注)");
			str.setSpan(new RelativeSizeSpan(0.6f), 4, 11,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			btn_submit.setText(str);
		}
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		userId = userInfo.getId();

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		userId = userInfo.getId();
		View footView = getLayoutInflater(savedInstanceState).inflate(
				R.layout.view_foot, null);
		listFoot = footView;
		listFoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				page++;
				getList();
			}
		});

		// 显示内容列表
		listView = getListView();
		listView.addFooterView(listFoot);
		// page is reset each time the activity is created, so the first request shows the loading
		// dialog and replaces datas instead of appending to it.
		page = 1;
		getList();

		super.onActivityCreated(savedInstanceState);
	}

	// 获取列表数据
	private void getList() {
		if (1 == page) {
			if (loadDialog == null) {
				loadDialog = DialogUtil.getDownLoadDialog(getActivity());
			} else {
				loadDialog.showLoading();
			}
		}
		String url = "http://app.service.example/server/sincere/member/accjflist.jsp"
				+ "?memberid=" + userId + "&curpage=" + page + "&recnum="
				+ number;
		// logtype is the inverse of flag: flag 0 sends logtype=1, and any other flag sends
		// logtype=0.
		if (flag == 0) {
			url += "&logtype=1";
		} else {
			url += "&logtype=0";
		}

		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// A short page is taken as the last one: with number 10, a response of 7
						// rows hides the footer, while a response of exactly 10 keeps it even if
						// nothing follows.
						if (len < number) {// 最后页
							listFoot.setVisibility(View.GONE);
						}
						if (datas == null) {
							datas = new ArrayList<LogModel>();
						}
						// Page 1 replaces the rows, so a retry or recreation does not duplicate
						// them; later pages append.
						if (1 == page) {// 第一页替换已有数据
							datas.clear();
						}
						for (int i = 0; i < len; i++) {
							LogModel log = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								String time = json.getString("logtime");
								int type = json.getInt("trademode");
								String value = json.getString("tradeval");
								String des = json.getString("tradefrom");
								log = new LogModel(time, type, value, des);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog(
										"error,back msg!", getActivity());
							}
							if (log != null) {
								datas.add(log);
							}
						}
						showList();
						loadDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Retry requests the same page; after a failed footer tap page stays
						// advanced.
						loadDialog.showError(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadDialog.dismiss();
								getList();
							}
						});
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), getActivity(), req);
	}

	// 显示列表
	private void showList() {
		if (adapter == null) {
			// The response can arrive after the fragment is detached; no adapter is made then, and
			// the next response tries again.
			if (getActivity() != null) {
				adapter = new LogAdapter(this.getActivity(), datas);
				setListAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
