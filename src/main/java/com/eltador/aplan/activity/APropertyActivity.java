/*
 * Shows the signed-in user's suggestions and the replies to them as a message list, and posts new
 * suggestions. Pages of history come from getList, which prepends each page above what is already
 * shown; each pull-to-refresh asks for the next page. Sending appends a local item to datas and
 * passes its index to submit, which marks that item as failed if the server rejects it or the
 * request fails. Tapping a failed row sends it again. The datas list, the adpter built on it and
 * the page counter are shared by all these paths, and showList must create the adapter before
 * submit runs, since submit notifies it.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.AdvicAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.AdvicModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.FileUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.pulltorefresh.library.PullToRefreshBase;
import com.eltador.aplan.view.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APropertyActivity extends Activity {
	private ImageView btn_left;// 返回按钮
	private EditText et_msg;// 消息输入框
	private Button btn_send;// 发送按钮
	private PullToRefreshListView lv_container;// 消息列表
	private LinkedList<AdvicModel> datas;// 消息数据
	private AdvicAdapter adpter;// 消息数据适配器
	private LoadDialog loadDialog;// 加载框
	/**
	 * Read from the application-wide user info in onCreate and sent as memberid with every
	 * request.
	 */
	private int userId;// 用户标识

	/**
	 * Next page to request; it starts at 1 and only grows, by one step per pull-to-refresh.
	 */
	private int page = 1;// 页码
	/**
	 * Sent as recnum, the number of suggestions asked for per page.
	 */
	private int number = 3;// 每页条数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aproperty);
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		// userId must be set before initView, because initView calls getList, which builds its URL
		// from it.
		userId = userInfo.getId();
		initView();
	}

	private void initView() {
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText(R.string.aproperty);
		btn_left = (ImageView) this.findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		btn_send = (Button) this.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(click);
		et_msg = (EditText) this.findViewById(R.id.et_msg);
		// Same send steps as the button in click, triggered by the keyboard's send action or by an
		// Enter key event.
		et_msg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean bool = false;
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String content = et_msg.getText().toString();
					if (content.isEmpty()) {
						Toast.makeText(APropertyActivity.this, R.string.benull,
								Toast.LENGTH_SHORT).show();
					} else {
						// 发送
						try {
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							Date curDate = new Date(System.currentTimeMillis());
							String time = formatter.format(curDate);
							AdvicModel advic = new AdvicModel(0, time, content,
									true);
							// datas is still null when no page has loaded yet; creating the list
							// and adapter here lets submit notify the adapter.
							if (datas == null) {
								datas = new LinkedList<AdvicModel>();
								showList();
							}
							datas.add(advic);
							// The new item is the last element, so its index is size - 1; submit
							// uses that index to find the item to flag if sending fails.
							submit(datas.size() - 1,
									URLEncoder.encode(content, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							Toast.makeText(APropertyActivity.this, "UTF-8转码失败",
									Toast.LENGTH_SHORT).show();
						}
					}
					// Returns true for send and Enter events even when the text was empty, so the
					// editor does not handle them further; other actions return false.
					bool = true;
				}
				return bool;
			}
		});
		lv_container = (PullToRefreshListView) this
				.findViewById(R.id.lv_container);
		lv_container.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Each pull requests the following page, and getList prepends its results above
				// the rows already shown.
				page++;
				getList(page);
			}
		});
		getList(page);
		lv_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only rows whose error icon is visible are resent; the list position is used
				// directly as the index into datas.
				ImageView iv_err = (ImageView) view
						.findViewById(R.id.iv_error);
				if (iv_err.getVisibility() == View.VISIBLE) {
					// 重新发送失败的消息
					try {
						submit(position, URLEncoder.encode(
								datas.get(position).getContent(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Builds the adapter on the first call and only refreshes it afterwards; just the later branch
	 * ends the pull-to-refresh animation.
	 */
	private void showList() {
		if (adpter == null) {
			// 获取用户头像
			String path = null;
			SharedPreferences sharedPreferences = getSharedPreferences(
					"USER_AVATAR", MODE_PRIVATE);
			UserInfoModel userInfo = ApplicationController.getInstance()
					.getUserInfo();
			String userName = userInfo.getName();
			// The avatar path is stored under the user name; a stored path whose file no longer
			// exists is overwritten with an empty string, and the adapter then gets null.
			path = sharedPreferences.getString(userName, null);
			if (path != null && !path.isEmpty()) {
				boolean isExists = FileUtil.fileIsExists(path);
				if (!isExists) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString(userName, "");
					editor.commit();
					path = null;
				}
			} else {
				path = null;
			}

			adpter = new AdvicAdapter(this, datas, path);
			lv_container.setAdapter(adpter);
		} else {
			adpter.notifyDataSetChanged();
			lv_container.onRefreshComplete();
		}
	}

	/**
	 * Shared handler: the back image finishes the activity, and the send button runs the same
	 * steps as the keyboard send action.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.btn_send:
				String content = et_msg.getText().toString();
				if (content.isEmpty()) {
					Toast.makeText(APropertyActivity.this, R.string.benull,
							Toast.LENGTH_SHORT).show();
				} else {
					// 发送
					try {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						Date curDate = new Date(System.currentTimeMillis());
						String time = formatter.format(curDate);
						AdvicModel advic = new AdvicModel(0, time,
								content, true);
						if (datas == null) {
							datas = new LinkedList<AdvicModel>();
							showList();
						}
						datas.add(advic);
						submit(datas.size() - 1,
								URLEncoder.encode(content, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						Toast.makeText(APropertyActivity.this, "UTF-8转码失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};

	// 获取消息列表
	private void getList(final int page) {
		// Only the first page shows the loading dialog, which is created once and reused; later
		// pages rely on the pull-to-refresh indicator.
		if (page == 1) {
			if (loadDialog == null) {
				DialogUtil dialogUtil = new DialogUtil();
				loadDialog = dialogUtil
						.getDownLoadDialog(APropertyActivity.this);
			} else {
				loadDialog.showLoading();
			}
		}

		// For example, user 7 on page 2 requests ...?memberid=7&curpage=2&recnum=3.
		String url = "http://app.service.example/server/sincere/wuye/sglist.jsp"
				+ "?memberid=" + userId + "&curpage=" + page + "&recnum="
				+ number;
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						if (datas == null) {
							datas = new LinkedList<AdvicModel>();
						}
						// Everything goes in with addFirst, so order is reversed: for suggestions
						// [A, B] where A has replies r0 and r1, the list becomes B, A, r1, r0,
						// followed by the rows already shown.
						for (int i = 0; i < len; i++) {
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								JSONArray jArray = json
										.getJSONArray("backlist");
								if (jArray != null) {
									int jlen = jArray.length();
									for (int j = 0; j < jlen; j++) {
										JSONObject jjson = jArray
												.getJSONObject(j);
										String time = jjson
												.getString("backtime");
										String content = jjson
												.getString("backspec");
										AdvicModel advic = new AdvicModel(1,
												time, content, true);
										datas.addFirst(advic);
									}
								}
								String time = json.getString("suggtime");
								String content = json.getString("suggcontent");
								AdvicModel advic = new AdvicModel(0, time,
										content, true);
								datas.addFirst(advic);

							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										APropertyActivity.this);
							}
						}
						showList();
						// loadDialog is never null here, because initView always requests page 1
						// first, which creates it.
						loadDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The retry button asks for the same page again; page is not rolled back
						// after a failed pull.
						loadDialog.showError(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadDialog.dismiss();
								getList(page);
							}
						});
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, req);
	}

	// 发表意见
	private void submit(final int position, String content) {
		// The item object is captured before the request, so a failure marks this item even if
		// later prepends from getList shift its index.
		final AdvicModel item = datas.get(position);
		adpter.notifyDataSetChanged();

		String url = "http://app.service.example/server/sincere/wuye/sgsave.jsp"
				+ "?memberid=" + userId + "&content=" + content;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// A flag of 0 clears the input box; any other flag is handled like a
							// network error, setting the item's send state to false and redrawing
							// the list.
							if (json.getInt("flag") == 0) {
								Toast.makeText(APropertyActivity.this,
										R.string.s_submit, Toast.LENGTH_SHORT)
										.show();
								et_msg.setText("");
							} else {
								Toast.makeText(APropertyActivity.this,
										R.string.e_submit, Toast.LENGTH_SHORT)
										.show();
								AdvicModel advic = item;
								advic.setSend(false);
								adpter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									APropertyActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(APropertyActivity.this,
								R.string.e_submit, Toast.LENGTH_SHORT).show();
						AdvicModel advic = item;
						advic.setSend(false);
						adpter.notifyDataSetChanged();
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, jReq);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading dialog is showing, Back only closes the dialog and the activity stays
		// open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadDialog != null && loadDialog.isShow()) {
				loadDialog.dismiss();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
