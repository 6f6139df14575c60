/*
 * Shows a paged list of businesses for one category or a search term, taken from the intent extras
 * "id" and "key", and opens a tapped entry in WebActivity. onCreate maps the id to a title and
 * calls initViews. initViews wires the back button, row clicks and a footer that loads the next
 * page, then requests page 1. getList builds the query, and its Volley callback appends parsed
 * entries to businessList, which backs the adapter. Entries are only ever appended, so row
 * positions match list indices.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.NShopAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.NBusinessModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NShopListActivity extends Activity{
	private String title;
	private String vCode;
	private ListView mListView;
	private ImageView btn_left;
	private View footView;
	private NShopAdapter adapter;
	/**
	 * Category from the "id" extra; -1, also the default when absent, means a search, and only
	 * values of 0 or more are sent as typeid.
	 */
	private int id;
	/**
	 * Search text from the "key" extra; null or empty adds no searchkey to the query.
	 */
	private String key = null;
	private int page = 1;
	/**
	 * Page size sent as recnum and compared with each response's length to decide when to hide the
	 * footer.
	 */
	private int number = 6;
	/**
	 * Accumulates entries across pages and is never cleared on this screen.
	 */
	private ArrayList<NBusinessModel> businessList;
	private LoadDialog loadDialog;  //载入动画
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nshoplist);
		
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();  //获取用户信息
		vCode = userInfo.getVillageId();    //小区id
		
		Bundle bundle=getIntent().getExtras();
		id = bundle.getInt("id", -1);  //获取商家类型
		//根据商家类型在标题栏中显示对应的文字
		switch(id){
		case -1:
			title = "搜索";
			break;
		case 0:
			title = "全部";
			break;
		case 1:
			title = "美食";
			break;
		case 2:
			title = "休闲娱乐";
			break;
		case 3:
			title = "丽人";
			break;
		case 4:
			title = "购物";
			break;
		case 5:
			title = "装饰装修";
			break;
		case 6:
			title = "爱车";
			break;
		case 7:
			title = "宠物";
			break;
		case 8:
			title = "生活服务";
			break;
		default:
			title = "商家列表";
		}
		
		key = bundle.getString("key");
		
		initViews();  //初始化界面
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	/**
	 * 初始化各组件
	 */
	private void initViews(){
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(title);
		
		btn_left = (ImageView)findViewById(R.id.iv_left);
		btn_left.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				NShopListActivity.this.finish();
			}
		});
		
		mListView = (ListView)findViewById(R.id.pv_list);  //listview
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				//跳转到相应的商家详情页面
				Intent intent = new Intent(NShopListActivity.this, WebActivity.class);
				// arg2 is the row position; because businessList is the adapter's backing list and
				// only grows, it indexes the tapped entry.
				intent.putExtra("title", businessList.get(arg2).getName());
				intent.putExtra("url", businessList.get(arg2).getUrl());
				startActivity(intent);
				
			}			
		});
		
		// Inflated without a parent and added as the list footer; each tap advances page and
		// fetches it, appending below the existing rows.
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot, null);
		mListView.addFooterView(footView);
        footView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				page++;
				getList(page);
			}
		});
		
		getList(page);  //获取商家列表
	}
	/**
	 * 获取列表信息
	 * @param page
	 */
	private void getList(int page){
		// Only page 1 shows the loading animation: the first call creates the dialog, and later
		// page-1 loads such as a retry reuse it through showLoading.
		int curpage = page;
		if(1 == curpage){
			if(loadDialog == null){
				loadDialog = DialogUtil.getDownLoadDialog(this);  //载入动画
			}else{
				loadDialog.showLoading();
			}
		}
		
		if(businessList == null){
			businessList = new ArrayList<NBusinessModel>();
		}
		// For example, category 1 on page 2 gives curpage=2&recnum=6 followed by &typeid=1, plus
		// &cpcode when a village is set.
		String url = "http://app.community.example/server/sincere/shequ/buzslist.jsp?curpage="+curpage+"&recnum="+number;
		if(vCode != null && !vCode.isEmpty()){
			url = url + "&cpcode="+vCode;
		}
		if(id >= 0){
			url = url + "&typeid=" + id;
		}
		if(key != null && !key.isEmpty()){
			String searchKey = "";
			try{
				// If encoding fails, searchKey stays empty and the parameter is still appended
				// with no value.
				searchKey = URLEncoder.encode(key, "UTF-8");
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
			url = url + "&searchkey=" + searchKey;
		}
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>(){
					//返回请求数据成功后的操作
					public void onResponse(JSONArray json){
						if(businessList == null){
							businessList = new ArrayList<NBusinessModel>();
						}
						int len = json.length();   //请求回的商家列表长度
						// A short page, e.g. 4 entries when 6 were asked for, is taken as the last
						// one, so the footer goes away and is not shown again on this screen.
						if(len < number){  //请求回的商家数量少于预设值,将底部加载隐藏
							footView.setVisibility(View.GONE);
						}
						for(int i=0;i<len;i++){
							JSONObject jsonObject = null;
							NBusinessModel business = null;
							// A record missing one of the first four fields throws before business
							// is assigned and is skipped; one missing only addr throws after
							// construction, so it is still added without an address.
							try{
								jsonObject = json.getJSONObject(i);
								int bid = 0;
								String bName = jsonObject.getString("buzname");
								String bTel= jsonObject.getString("buztel");
								String bIcon = jsonObject.getString("buzpic");
								String bUrl = jsonObject.getString("buzurl");
								
								business = new NBusinessModel(bid,bName,bTel,bIcon,bUrl);
								String address = jsonObject.getString("addr");
								business.setAddress(address);
							}catch(JSONException e){
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!", NShopListActivity.this);
							}
							if(business != null){  //将商家信息加入列表中
								businessList.add(business);
							}
						}
						if(adapter ==null){  //刷新显示，当没有adapter时，新建一个，有则通知adapter，列表信息改变
							adapter = new NShopAdapter(NShopListActivity.this, businessList);
							mListView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						loadDialog.dismiss();  //载入结束
					}
				},
				new Response.ErrorListener(){
					//请求信息获取失败后的操作
					public void onErrorResponse(VolleyError error){
						// On failure the dialog offers a retry that repeats the same page number
						// this call received.
						loadDialog.showError(new View.OnClickListener(){
							public void onClick(View v){
								getList(page);
							}
						});
					}
				});
		//提交请求
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(),
				this,
				req);		
	}
	/**
	 * 当后退键按下触发如手机返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading animation is up, back only closes it; super is skipped, so this press
		// does not reach the default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && loadDialog != null && loadDialog.isShow()){
			loadDialog.dismiss();  //关闭加载动画
			return false;
		}
		return super.onKeyDown(keyCode, event);		
	}
}
