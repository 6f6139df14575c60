/*
 * Shows a paged list of community events, loading 5 per request from a JSON endpoint into a list
 * of string maps that backs the adapter. onResume resets to page 1 and reloads; the scroll
 * listener asks for the next page when the last row shows. Two flags gate paging: isAll marks a
 * short final page and isLoadFinish blocks overlapping loads. One click listener serves the back
 * and add buttons and each row's state and join buttons, which carry their row position as a view
 * tag. Joining or leaving asks for confirmation, then updates that row's count and join flag in
 * place.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ActivitiesAdapter;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区活动列表
 *
 */
public class ActivitiesActivity extends Activity {

	private ListView lv_list;
    private TextView tv_nlist;
	private View footer;
	private ActivitiesAdapter adapter;
	
	/**
	 * Shared with the adapter and only cleared and refilled in place, never reassigned, so the
	 * adapter always sees current rows.
	 */
	private ArrayList<HashMap<String, String>> datas; 
	/**
	 * Sent as recnum; a response with fewer rows than this marks the last page.
	 */
	private int number = 5;// 每次加载数量
	/**
	 * 1-based page sent as curpage; reset to 1 on every resume.
	 */
	private int page = 1;
	private int userId = -1;
	/**
	 * Forwarded unchanged to the detail and participant screens.
	 */
	private String point = "";
	
	// 点击事件
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.iv_left:
					finish();
					break;
				case R.id.iv_add:// 发帖
					if (isLogin()) {
						Intent intent = new Intent(ActivitiesActivity.this, ActivitiesAddActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.tv_state:
					// 列表
					int position = (Integer) v.getTag();
					Intent intent = new Intent(ActivitiesActivity.this, ActivitiesJoinListActivity.class);
					intent.putExtra("id", datas.get(position).get("id"));
					intent.putExtra("point", point);
					startActivity(intent);
					break;
				case R.id.tv_submit:
					if(isLogin()) {
						final int index = (Integer) v.getTag();
						final String sId = datas.get(index).get("id");
						final Button btn = (Button) v;
						final String btnStr = btn.getText().toString();

						String dContent = "您确定要取消报名吗?";
						// The button text picks the action: exactly "我要参加" means join, any other
						// text means cancel.
						if("我要参加".equals(btnStr)) {
							dContent = "您确定要参加该活动吗?";
						}
						SweetAlertDialog alertDialog = new SweetAlertDialog(ActivitiesActivity.this);
						alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
						alertDialog.setTitleText("提示");
						alertDialog.setContentText(dContent);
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
								int flag = 1;
								// Same text test as the prompt, so the flag matches what the user
								// confirmed.
								if("我要参加".equals(btnStr)) {
									flag = 0;
								}
								join(index, sId, flag);
								sweetAlertDialog.dismiss();
							}
						});
						alertDialog.show();
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activites);

		// Not null here, because getUserInfo builds a default model when nothing is cached.
		userId = ApplicationController.getInstance().getUserInfo().getId();
		// May be null when the launching intent has no point extra; it is passed on as is.
		point = getIntent().getStringExtra("point");
		
		initView();

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * 初始化页面
	 */
	private void initView(){
		((TextView)findViewById(R.id.tv_title)).setText("社区活动");
		ImageView iv_left = (ImageView)findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(this.click);
		ImageView iv_add = (ImageView)findViewById(R.id.iv_add);
		iv_add.setOnClickListener(this.click);
		
		lv_list = (ListView)this.findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivitiesActivity.this, ActivitiesInfoActivity.class);
				intent.putExtra("id", datas.get(position).get("id"));
				intent.putExtra("point", point);
				startActivity(intent);
			}

		});
		// The footer is added before setAdapter, which older platform versions require, and stays
		// hidden until a further page is requested.
		footer = LayoutInflater.from(this).inflate(R.layout.view_listfoot, null);
		lv_list.setOnScrollListener(new ScrollListener());
		lv_list.addFooterView(footer);
		footer.setVisibility(View.GONE);
		
		tv_nlist = (TextView)findViewById(R.id.tv_nlist);
		
		datas = new ArrayList<HashMap<String, String>>();
		adapter = new ActivitiesAdapter(this, datas, click);
		lv_list.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Every return to this screen reloads from page 1, so changes made on the add or detail
		// screens show up.
		page = 1;
		this.getListData();
		StatService.onResume(this);
	}
	
	/**
	 * 检测是否存在数据
	 */
	private void showNotice(boolean isShow){
		// Called after each successful load, so the loading footer is hidden whether or not rows
		// exist.
		footer.setVisibility(View.GONE);
		if(isShow){
			tv_nlist.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
		}else{
			tv_nlist.setVisibility(View.GONE);
			lv_list.setVisibility(View.VISIBLE);
		}
	}
	
	private boolean isAll = false;
	private boolean isLoadFinish = false;
	private void getListData(){
		// Cleared here and set again only when the handler runs, so the scroll listener cannot ask
		// for another page while this one is in flight.
		isLoadFinish = false;
		
		String url = "http://app.aplan.example/server/sincere2/shequ/activitylist.jsp?memberid="+ ApplicationController.getInstance().getUserInfo().getId()+
				"&recnum="+number+"&curpage="+page+
				"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId();
		// Created on the UI thread, so the result is handled there and the list and adapter can be
		// updated directly.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0){
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						// With number 5, a page of 3 rows sets isAll; a full page of 5 leaves it
						// false, so one more request may return no rows.
						if(len < number){
							isAll = true; 
						}else{
							isAll = false;
						}
						// Rows are appended after earlier pages; only the page-1 branch below
						// clears the list. A missing key throws JSONException, keeping rows
						// already added and dropping the rest of the page.
						for(int i = 0; i<len; i++){
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							//bmnum参加人数 actsta活动状态 isbm报名状态
							map.put("id", json.getString("actid"));
							map.put("title", json.getString("acttitle"));
							map.put("content", json.getString("actcontent"));
							map.put("time", json.getString("bmend"));
							map.put("end", json.getString("actstart"));
							map.put("address", json.getString("actaddr"));
							map.put("phone", json.getString("acttel"));
							map.put("state", json.getString("actsta"));
							map.put("sName", json.getString("actstaname"));
							map.put("num", json.getString("bmnum"));
							map.put("join", json.getString("isbm"));
							map.put("img", json.getString("pics"));
							datas.add(map);
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
					if(datas.size()>0){
						adapter.notifyDataSetChanged();
						showNotice(false);
					}else{
						showNotice(true);
					}
				}

				// Set even when what is not 0, so a failed request still lets scrolling try again.
				isLoadFinish = true;
			}
		};
		// Page 1 empties the list and refreshes the adapter before sending, so old rows vanish at
		// once; the last argument is true only for page 1.
		if(page == 1){
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(ActivitiesActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
		}else{
			WebUtil.submitReq(ActivitiesActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, false);
		}
		
	}
	
	/**
	 * 活动报名/取消报名
	 * bmflag：0报名，1取消报名
	 */
	private void join(final int position, String id, final int flag){
		String url = "http://app.aplan.example/server/sincere2/shequ/activitybm.jsp?memberid="+ ApplicationController.getInstance().getUserInfo().getId() +
				"&bmflag="+ flag +"&actid="+id;
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0){
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						// The reply carries the new participant count; if parsing fails the old
						// count stays while the join flag below still changes.
						datas.get(position).put("num", json.getString("bmnum"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// flag 0 means the user just joined, so join becomes "1"; otherwise it becomes
					// "0".
					if(flag == 0){
						datas.get(position).put("join", "1");
						Toast.makeText(getApplicationContext(), "您已成功报名，请准时参加！", Toast.LENGTH_SHORT).show();
					}else{
						datas.get(position).put("join", "0");
						Toast.makeText(getApplicationContext(), "您已取消报名！", Toast.LENGTH_SHORT).show();
					}
				}
				// Runs even when what is not 0, redrawing the rows unchanged.
				adapter.notifyDataSetChanged();
			}
		};
		WebUtil.submitReq(ActivitiesActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	/**
	 * 检测用户是否登录
	 * @return
	 */
	private boolean isLogin(){
		final UserInfoModel user = ApplicationController.getInstance().getUserInfo();
		// Id -1 is the default getUserInfo uses when nothing is saved, so it means no user is
		// logged in.
		if(user != null && user.getId() != -1) {
			return true;
		}else{
			// Offers the login screen with isBack set and returns false either way, so the
			// requested action is not carried out after logging in.
			SweetAlertDialog alertDialog = new SweetAlertDialog(this);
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
					Intent intent = new Intent(ActivitiesActivity.this, LoginActivity.class);
					intent.putExtra("isBack", true);
					startActivity(intent);
					sweetAlertDialog.dismiss();
				}
			});
			alertDialog.show();
		}
		return false;
	}
	

	
	class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			int lastItemid = lv_list.getLastVisiblePosition(); // 获取可视化界面上最后一条数据的ID(从0开始，相当于ListView中数据的下标)
			// totalItemCount includes the footer: with 5 rows it is 6, so this holds once position
			// 5, the footer, is visible.
			if ((lastItemid + 1) == totalItemCount && totalItemCount>0) {
				if (!isAll && isLoadFinish) {
					footer.setVisibility(View.VISIBLE);
					// page advances before the request; isLoadFinish stays false until the reply,
					// so repeated onScroll calls cannot advance it twice.
					page++;
					getListData();
				}
				if (isAll){
					footer.setVisibility(View.GONE);
				}
			}
		}
	}
	
}
