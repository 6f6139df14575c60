/*
 * Runs a voting screen for one service-star campaign. The header shows the campaign state, end
 * date and a link, and a multi-column list shows the candidates, loaded page by page. The campaign
 * comes from intent extras sent by PropertyStarListActivity. With no extras, the screen first
 * fetches a campaign batch, and in both cases initData fills the header, sets the flower cost and
 * starts getListData. Like and flower taps need a login. A flower also needs a confirmation
 * dialog, and the server's reply is written back into the tapped row's map.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.StarAdapter;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务明星我要评选
 */
public class PropertyStarActivity extends Activity {

	private MultiColumnListView lv_list;
	private View header;
	private View footer;

	private TextView tv_state;
	private ImageView iv_state;
	private ImageView iv_content;

	public int number = 10;// 每一页请求返回的最大条数
	public int page = 1;// 首次进来加载的是第一页咯
	private ArrayList<HashMap<String, String>> datas;
	private StarAdapter adapter;
	/**
	 * Campaign id sent as batchid with every list request; it is replaced either from the extras
	 * or from the fetched batch.
	 */
	private String id = "-1";// 活动id
	/**
	 * Points charged per flower: shown in the confirmation dialog and sent as jfnum. initData
	 * resets it from the campaign data.
	 */
	private int point  = 100;

	/**
	 * Shared by the title icons, the header image and the adapter's item buttons, because it is
	 * handed to StarAdapter. Like and flower buttons read the item index from the view's Integer
	 * tag and always pass type 0.
	 */
	private View.OnClickListener click=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left:
				PropertyStarActivity.this.finish();
				break;
			case R.id.iv_right:
				// Opens the campaign record list and closes this screen; picking a campaign there
				// reopens this screen with extras.
				startActivity(new Intent(PropertyStarActivity.this,PropertyStarListActivity.class));	
				finish();
				break;
			case R.id.tv_zan:
				if(isLogin()){
					zan((Integer)v.getTag(),0);
				}
				break;
			case R.id.tv_flower:
				if(isLogin()){
					showAlertDialog((Integer)v.getTag(),0);
				}
				break;
			case R.id.iv_content://专题详情
				Intent intent=new Intent(PropertyStarActivity.this,WebActivity.class);
				// The tag holds the campaign url, which initData sets on the header image.
				intent.putExtra("url", v.getTag().toString());
				startActivity(intent);
				break;
			}
		}
	};
	
	/**
	 * isAll becomes true when a reply is shorter than number. isLoadFinish is false while a list
	 * request is pending and true once its handler has run.
	 */
	public boolean isAll = false;
	public boolean isLoadFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propertystar);
		
		initView();
		
		//获取参数
		Bundle bundle=getIntent().getExtras();
		// The extras use the keys that PropertyStarListActivity puts, taken from one campaign row.
		if(bundle!=null){
			id=bundle.getString("id");
			String name=bundle.getString("name");
			String date=bundle.getString("date");
			String state=bundle.getString("state");
			String point=bundle.getString("point");
			String url=bundle.getString("url");
			initData(name,date,state,point,url);
		}else{
			//评选活动信息
			String url="http://app.aplan.example/server/sincere2/wuye/starbatchlist.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId()+"&recnum=1&curpage=1";
			@SuppressWarnings("deprecation")
			Handler mHandler=new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						String result = msg.obj.toString();
						try {
							JSONArray jsonArray = new JSONArray(result);
							int length = jsonArray.length();
							// The isAll value set here is overwritten when the star list reply
							// arrives, because initData starts that request.
							if (length < number) {// 回来的数据已经不满足最大条数
								isAll = true;
							} else {
								isAll = false;
							}
							// Each element overwrites id and calls initData, which starts a list
							// request; with several elements the header and id end up from the
							// last one.
							for (int i = 0; i < length; i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								id = jsonObject.getString("batchid");
								String name = jsonObject.getString("batchname");
								String date = jsonObject.getString("enddate");
								String state = jsonObject.getString("batchsta");
								String point = jsonObject.getString("jfunit");
								String url = jsonObject.getString("specurl");
								initData(name,date,state,point,url);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				}
			};
			// The reply reaches mHandler with what 0 carrying the JSON text in obj; other what
			// values are ignored.
			WebUtil.submitReq(PropertyStarActivity.this, WebUtil.REQ_TYPE_JSON, url, mHandler,true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// -----百度统计start------
		StatService.onResume(this);
		// -----百度统计end------
	}

	@Override
	protected void onPause() {
		super.onPause();
		// -----百度统计start------
		StatService.onPause(this);
		// -----百度统计end------
	}

	private void initView() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);
		
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.drawable.ic_record);
		iv_right.setOnClickListener(click);

		lv_list = (MultiColumnListView) findViewById(R.id.lv_list);
		// The header takes list position 0 and the footer comes after the data rows, so item
		// clicks and scroll tests must offset for them.
		header = LayoutInflater.from(PropertyStarActivity.this).inflate(R.layout.rl_starhead, null);
		footer = LayoutInflater.from(PropertyStarActivity.this).inflate(R.layout.view_listfoot, null);
		lv_list.addHeaderView(header);
		lv_list.addFooterView(footer);


		// datas is handed to the adapter, and every change to it below is followed by
		// notifyDataSetChanged.
		datas = new ArrayList<HashMap<String, String>>();
		adapter = new StarAdapter(PropertyStarActivity.this, datas, click);
		lv_list.setAdapter(adapter);
		
		//再初始化的时候需要隐藏
		footer.setVisibility(View.GONE);
		
		lv_list.setOnScrollListener(new ScrollListener());
		
		//item点击事件
		lv_list.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// Example: a tap at position 3 maps to datas index 2. A tap on the footer gives i
				// == datas.size(), and the bounds check returns on it.
				int i = position - 1;// 前面头部加了一行所以减去一，防止数组越界异常
				if (i < 0 || i >= datas.size()) {
					return;
				}
				Intent intent = new Intent(PropertyStarActivity.this, WebActivity.class);
				intent.putExtra("url", datas.get(i).get("url"));
				startActivity(intent);
			}
		});
	}

	/**
	 * Fills the header from one campaign's fields, then loads candidates for the current page,
	 * which starts at 1.
	 */
	private void initData(String name, String date, String state, String str, String url) {

		try {
			// Example: "50" sets point to 50; an empty, non-numeric or null value throws
			// NumberFormatException and point falls back to 100.
			point=Integer.parseInt(str);
		} catch (NumberFormatException e) {
			point=100;
		}
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(name);
		
		iv_state = (ImageView) header.findViewById(R.id.iv_state);
		// Only state "1" shows the in-progress image; any other value, null included, shows the
		// ended image.
		if ("1".equals(state)) {
			iv_state.setImageResource(R.drawable.ic_textbein);
		} else {
			iv_state.setImageResource(R.drawable.ic_textbeend);
		}
		
		tv_state = (TextView) header.findViewById(R.id.tv_state);
		tv_state.setText("评选结束时间：" + date);
		
		iv_content = (ImageView) header.findViewById(R.id.iv_content);
		iv_content.setTag(url);
		iv_content.setOnClickListener(click);
		
		getListData();
	}

	/**
	 * 获取list数据
	 */
	private void getListData() {
		// Cleared before the request so that onScroll cannot start a second load until the handler
		// sets it back.
		isLoadFinish = false;// 置为false，标志添加页还未完成
		String url_content = "http://app.aplan.example/server/sincere2/wuye/starlist.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&recnum=" + number + "&curpage=" + page + "&batchid=" + id;

		@SuppressWarnings("deprecation")
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					String result = msg.obj.toString();
					try {
						JSONArray jsonArray = new JSONArray(result);
						int length = jsonArray.length();
						// 注意：返回的数据可能不是全部数据，所以判断是否列表全部加完了
						if (length < number) {// 回来的数据已经不满足最大条数
							isAll = true;
						} else {
							isAll = false;
						}
						// Rows are appended. Page 1 was already cleared before the request, so
						// later pages add to the rows already loaded.
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", jsonObject.getString("starid"));
							map.put("name", jsonObject.getString("clerkname"));
							map.put("content", jsonObject.getString("starcontent"));
							map.put("cname", jsonObject.getString("deptname"));
							map.put("zan", jsonObject.getString("zannum"));
							map.put("flower", jsonObject.getString("jfnum"));
							map.put("img", jsonObject.getString("starpic"));
							map.put("url", jsonObject.getString("specurl"));

							datas.add(map);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 在得到网络请求之后显示列表
					adapter.notifyDataSetChanged();
					break;
				}
				// Set after any message and after a parse failure, so paging can resume whatever
				// the outcome.
				isLoadFinish = true;
			}
		};
		// Clearing at once keeps old rows from mixing with the new first page.
		if (page == 1) {// 将数据清空
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(PropertyStarActivity.this, WebUtil.REQ_TYPE_JSON, url_content, mHandler, true);
		} else {
			WebUtil.submitReq(PropertyStarActivity.this, WebUtil.REQ_TYPE_JSON, url_content, mHandler,false);
		}
	}
	
	/**
	 * 点赞
	 */
	private void zan(final int position, final int type) {
		String url_content = "http://app.aplan.example/server/sincere2/wuye/starzan.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId();
		if(type==0){
			url_content +="&starid=" + datas.get(position).get("id");
		}else{
			url_content += "&starid=" + datas.get(position).get("id1");
		}
		
		@SuppressWarnings("deprecation")
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					try {
						// The row is looked up by index when the reply arrives; a JSON error shows
						// the failure toast, and the adapter is refreshed either way.
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						HashMap<String, String> map = datas.get(position);
						if(type==0){
							map.put("zan", jsonObject.getString("zannum"));
						}else{
							map.put("zan1", jsonObject.getString("zannum"));
						}
						Toast.makeText(getApplicationContext(), "点赞成功！", Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "点赞失败！", Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};
		WebUtil.submitReq(PropertyStarActivity.this, WebUtil.REQ_TYPE_JSON, url_content, mHandler,true);
	}

	/**
	 * 送花
	 */
	private void sendFlower(final int position, final int type) {
		String url_content = "http://app.aplan.example/server/sincere2/wuye/starshang.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId()+"&jfnum=" + point;
		if(type==0){
			url_content +="&starid=" + datas.get(position).get("id");
		}else{
			url_content += "&starid=" + datas.get(position).get("id1");
		}
		
		@SuppressWarnings("deprecation")
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						HashMap<String, String> map = datas.get(position);
						if(type==0){
							map.put("flower", jsonObject.getString("jfnum"));
						}else{
							map.put("flower1", jsonObject.getString("jfnum"));
						}
						Toast.makeText(getApplicationContext(), "送花成功！", Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "送花失败！", Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};
		WebUtil.submitReq(PropertyStarActivity.this, WebUtil.REQ_TYPE_JSON, url_content, mHandler,true);
	}

	/**
	 * 弹框提示选择
	 */
	private void showAlertDialog(final int position, final int type) {
		// Shows the cost before charging: confirm calls sendFlower and dismisses, and cancel only
		// dismisses.
		final SweetAlertDialog alertDialog = new SweetAlertDialog(PropertyStarActivity.this);
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
		alertDialog.setTitleText("积分扣除提示");
		alertDialog.setContentText("献花将扣除"+point+"个积分！");
		alertDialog.showCancelButton(true);
		alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		});
		alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sendFlower(position,type);
				sweetAlertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
	
	/**
	 * 监听listview 滚动事件实现listview的分页
	 */
	class ScrollListener implements PLA_AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 最后一项可见的位置
			int lastItemid = lv_list.getLastVisiblePosition();
			// Both the header and the footer are counted. Example: 10 stars give totalItemCount
			// 12, and the last star sits at position 10, so 10 + 2 == 12 fires when the last star,
			// not the footer, becomes visible.
			if ((lastItemid + 2) == totalItemCount) {
				// Keeps an empty list from matching the test above.
				if (totalItemCount > 0) {
					// 每次加载下一页时onScroll方法都会重复调用关键在于怎么控制数据不会重复加载
					if (!isAll && isLoadFinish) {// 在滚动时若还没有全部完成
						// 更新UI显示加载页
						footer.setVisibility(View.VISIBLE);
						page++;
						getListData();
					}
					if (isAll) {// 全部完成，隐藏加载动画
						footer.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 判断是否登录
	 * @return 已登录返回true，否则弹出登录提示并返回false
	 */
	private boolean isLogin() {
		// Counts as logged in only when user info exists and its id is not -1. Otherwise it shows
		// a dialog that can open LoginActivity with isBack true, and returns false at once without
		// waiting for the user.
		UserInfoModel mUserModel = ApplicationController.getInstance().getUserInfo();
		if (mUserModel != null&&mUserModel.getId() != -1) {
			return true;
		} else {
			final SweetAlertDialog alertDialog = new SweetAlertDialog(PropertyStarActivity.this);
			alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
			alertDialog.setTitleText("登录提示");
			alertDialog.setContentText("您尚未登录，请先登录！");
			alertDialog.setCancelText("取消");
			alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			});
			alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					Intent intent=new Intent(PropertyStarActivity.this,LoginActivity.class);
					intent.putExtra("isBack", true);
					startActivity(intent);
					sweetAlertDialog.dismiss();
				}
			});
			alertDialog.show();
			return false;
		}
	}

}
