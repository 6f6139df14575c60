/*
 * Shows a paged list of community posts for one publisher, loaded from a JSON endpoint and shown
 * through DynamicsAdapter. Loading starts only when setPId is called: it resets to page 1, and
 * getListData clears the list, requests a page and appends the parsed rows in its Handler. The
 * scroll listener asks for the next page once the last row is visible, gated by isAll and
 * isLoadFinish, which that Handler sets. Like, delete and report buttons in each row come back
 * through one click listener, which reads the row index from the view tag and calls the matching
 * request method; the host activity must be a StarHomeActivity.
 */
package com.eltador.aplan.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.DynamicsActivity;
import com.eltador.aplan.activity.StarHomeActivity;
import com.eltador.aplan.activity.adapter.DynamicsAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateFragment extends ListFragment {
	/**
	 * Page size sent as recnum; a reply with fewer rows than this marks the list complete.
	 */
	public int number = 5;
	/**
	 * One-based page sent as curpage; page 1 replaces the list and higher pages append to it.
	 */
	public int page = 1;
	private DynamicsAdapter adapter;
	private ArrayList<HashMap<String, String>> datas;
	private View footer;
	/**
	 * Set by the load Handler when the last reply was short, which stops further paging.
	 */
	public boolean isAll = false;
	/**
	 * False while a page request is in flight; it starts false, so scrolling cannot load anything
	 * before the first setPId.
	 */
	public boolean isLoadFinish = false;
	/**
	 * Compared with publisher and liker ids to set the publish and zan flags of each row.
	 */
	private int userId = -1;
	private ListView lv_list;
	/**
	 * Publisher id sent as pubmemid; stays "-1" until setPId is called.
	 */
	private String pId = "-1";
	/**
	 * Notice shown in place of the list when there are no rows.
	 */
	private TextView tv_nlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_state, container,
				false);

		tv_nlist = (TextView) view.findViewById(R.id.tv_nlist);
		userId = ApplicationController.getInstance().getUserInfo().getId();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		lv_list = getListView();
		// Inflated without a parent and kept hidden until paging starts.
		footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_listfoot, null);
		lv_list.setOnScrollListener(new ScrollListener());
		// Added before setAdapter, which older ListView versions require for footers.
		lv_list.addFooterView(footer);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past the data size belong to the footer, so clicks there are
				// ignored.
				if (position >= datas.size()) {
					return;
				}
				Intent intent = new Intent(getActivity(),
						DynamicsActivity.class);
				intent.putExtra("id", datas.get(position).get("id"));
				// The host intent's point extra is passed along unchanged.
				intent.putExtra("point", getActivity().getIntent().getStringExtra("point"));
				startActivity(intent);
			}

		});

		footer.setVisibility(View.GONE);
		// The list is created once here and handed to the adapter, so the adapter and every
		// Handler share this instance; later it is only cleared or changed in place.
		datas = new ArrayList<HashMap<String, String>>();
		adapter = new DynamicsAdapter(getActivity(), datas, click);
		lv_list.setAdapter(adapter);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Re-read on each resume so the ownership and like flags of rows parsed later match the
		// user logged in now.
		userId = ApplicationController.getInstance().getUserInfo().getId();
	}
	
	/**
	 * Switches to another publisher's posts and reloads from the first page.
	 */
	public void setPId(String pId) {
		this.pId = pId;
		page = 1;
		getListData();
	}

	/**
	 * Each row button carries its row index in its tag; actions run only if the host activity
	 * reports a logged-in user, and delete and report first ask for confirmation.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_zan:
				if (((StarHomeActivity) getActivity()).isLogin()) {
					zan((Integer) v.getTag());
				}
				break;
			case R.id.tv_del:
				if (((StarHomeActivity) getActivity()).isLogin()) {
					final SweetAlertDialog alertDialog = new SweetAlertDialog(
							getActivity());
					alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
					alertDialog.setTitleText("删除提示");
					alertDialog.setContentText("您确定要删除该条动态吗?");
					alertDialog.setCancelText("取消");
					alertDialog
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							});
					alertDialog
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									delete((Integer) v.getTag());
									sweetAlertDialog.dismiss();
								}
							});
					alertDialog.show();
				}
				break;
			case R.id.tv_report:
				if (((StarHomeActivity) getActivity()).isLogin()) {
					final SweetAlertDialog alertDialog = new SweetAlertDialog(
							getActivity());
					alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
					alertDialog.setTitleText("举报提示");
					alertDialog.setContentText("您确定要举报该条动态吗?");
					alertDialog.setCancelText("取消");
					alertDialog
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							});
					alertDialog
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									report((Integer) v.getTag());
									sweetAlertDialog.dismiss();
								}
							});
					alertDialog.show();
				}
				break;
			}
		}
	};

	/**
	 * Switches between the empty notice and the list, and hides the footer in both cases.
	 */
	public void showNotice(boolean isShow) {
		footer.setVisibility(View.GONE);
		if (isShow) {
			tv_nlist.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
		} else {
			tv_nlist.setVisibility(View.GONE);
			lv_list.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("HandlerLeak")
	private void getListData() {
		// Marks a load in progress so the scroll listener won't request another page until the
		// Handler finishes.
		isLoadFinish = false;
		final String url = "http://app.aplan-service.example/server/sincere2/shequ/bbslist.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&pubmemid=" + pId + "&recnum=" + number + "&curpage=" + page
				+ "&cpcode="
				+ ApplicationController.getInstance().getUserInfo().getVillageId();
		// A what of 0 is treated as success, with the reply text in obj.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						// With number 5, a reply of 3 rows sets isAll and paging stops; a reply of
						// exactly 5 rows leaves paging open.
						if (len < number) {
							isAll = true;
						} else {
							isAll = false;
						}
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("bbsid"));
							// publish becomes "1" when the current user wrote the post.
							String publish = "0";
							if (userId == json.getInt("pubmemid")) {
								publish = "1";
							}
							map.put("publish", publish);
							map.put("pId", json.getString("pubmemid"));
							map.put("pName", json.getString("pubmemname"));
							map.put("pImg", json.getString("headpic"));
							map.put("content", json.getString("bbscontent"));
							map.put("time", json.getString("pubtime"));
							map.put("img", json.getString("pics"));
							map.put("zNum", json.getString("zannum"));
							// Liker names are joined with a trailing comma, so two likers give
							// "A,B,"; zan becomes "1" if the current user is among them.
							JSONArray jArray = json.getJSONArray("zanlist");
							String zan = "0";
							String zanlist = "";
							int jlen = jArray.length();
							for (int j = 0; j < jlen; j++) {
								JSONObject jjson = jArray.getJSONObject(j);
								zanlist += jjson.getString("zanmemname") + ",";
								if (userId == jjson.getInt("zanmemid")) {
									zan = "1";
								}
							}
							map.put("zanlist", zanlist);
							map.put("zan", zan);
							datas.add(map);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// With no rows at all, the notice takes the place of the list.
					if (datas.size() > 0) {
						adapter.notifyDataSetChanged();
						showNotice(false);
					} else {
						showNotice(true);
					}

				} else if (page > 1) {
					page -= 1;
					footer.setVisibility(View.GONE);
				}
				// Set after every reply, success or not, which lets paging continue.
				isLoadFinish = true;
			}
		};
		// Page 1 empties the list before the request so old rows disappear at once; the two calls
		// differ only in the final flag passed to submitReq.
		if (page == 1) {
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler,
					true);
		} else {
			WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler,
					false);
		}
	}

	@SuppressLint("HandlerLeak")
	private void report(final int position) {
		final String url = "http://app.aplan-service.example/server/sincere2/shequ/bbsreport.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&bbsid=" + datas.get(position).get("id");
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					adapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "举报成功！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	@SuppressLint("HandlerLeak")
	private void delete(final int position) {
		final String url = "http://app.aplan-service.example/server/sincere2/shequ/bbsdel.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&bbsid=" + datas.get(position).get("id");
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					datas.remove(position);
					adapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	@SuppressLint("HandlerLeak")
	private void zan(final int position) {
		final String url = "http://app.aplan-service.example/server/sincere2/shequ/bbszan.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&bbsid=" + datas.get(position).get("id");
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {

					try {
						JSONObject json0 = new JSONObject(msg.obj.toString());
						JSONArray jArray = json0.getJSONArray("zanlist");
						HashMap<String, String> map = datas.get(position);
						String zan = "0";
						String zanlist = "";
						int jlen = jArray.length();
						for (int j = 0; j < jlen; j++) {
							JSONObject jjson = jArray.getJSONObject(j);
							zanlist += jjson.getString("zanmemname") + ",";
							if (userId == jjson.getInt("zanmemid")) {
								zan = "1";
							}
						}
						map.put("zanlist", zanlist);
						map.put("zan", zan);
						// The like count is the length of the returned list, so three entries set
						// zNum to "3".
						map.put("zNum", jlen + "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The redraw and toast happen even if parsing failed.
					adapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "点赞成功！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			int lastItemid = lv_list.getLastVisiblePosition();
			// totalItemCount includes the footer, so 5 rows plus the footer give 6, and a last
			// visible position of 5 triggers the next page.
			if ((lastItemid + 1) == totalItemCount) {// 当滚动到最后一行时
				if (totalItemCount > 0) {
					// onScroll fires many times, so isLoadFinish keeps it from starting a second
					// request while one is pending.
					if (!isAll && isLoadFinish) {
						footer.setVisibility(View.VISIBLE);
						page += 1;
						getListData();
					}
					if(isAll){
						footer.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
