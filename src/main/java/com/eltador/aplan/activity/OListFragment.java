/*
 * Lists the current user's orders of the status set through setType, six at a time, and opens a
 * tapped order in OrderActivity. Each onResume reloads page 1 from scratch, and the list footer
 * loads the following page. getList sends the request and shows or hides the footer. anaData turns
 * the reply into OrderModel entries appended to datas, which backs the list adapter.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.OListAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.OrderModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OListFragment extends ListFragment{
	private ListView listView;
	private View listFoot;
	private LoadDialog loadDialog;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private OListAdapter adapter;
	private ArrayList<OrderModel> datas;
	/**
	 * Read only when the URL is built, so setType must be called before the fragment resumes to
	 * take effect on the first load.
	 */
	private int type = 0;  //列表的类型，作为订单状态参数提交
	private int page = 1;
	private int userId;
	/**
	 * The URL and the response check use a literal 6, matching this value.
	 */
	private final int number = 6;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_olist, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState){
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		userId = userInfo.getId();
		
		// The footer is attached here, before anaData sets any adapter; its click loads the next
		// page.
		listFoot = getLayoutInflater(savedInstanceState).inflate(R.layout.view_foot, null);
		listFoot.setOnClickListener(click);
		listView = getListView();
		listView.addFooterView(listFoot);
		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(getActivity(), OrderActivity.class);
		// The order id is passed as a String, while userId goes as an int.
		intent.putExtra("id", String.valueOf(datas.get(position).getId()));
		intent.putExtra("userId", userId);
		startActivity(intent);
	}
	
	@Override
	public void onResume(){
		boolean hasNetwork = NetworkUtill.checkNetworkState(getActivity());  //检查网络状态
		if(hasNetwork){   //网络连接正常
			// Resetting datas, adapter and page means each resume, including a return from
			// OrderActivity, shows a fresh first page with a new adapter.
			datas = null;
			adapter = null;
			page = 1;
			getList(page);
		}else{   //网络不通时弹出提示
			if(isAdded()){
				DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());				
			}
		}
		super.onResume();
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	private View.OnClickListener click = new View.OnClickListener(){
		public void onClick(View v){
			page++;
			getList(page);
		}
	};
	
	private void getList(int page){
		// Only page-1 loads show the loading dialog: it is created once, then reused through
		// showLoading.
		if(1 == page){
			if(loadDialog == null){
				loadDialog = DialogUtil.getDownLoadDialog(getActivity());  //载入动画
			}else{
				loadDialog.showLoading();
			}
		}
		String url = "http://app.community.example/server/sincere/member/tuanorderlist.jsp?memberid="+userId+"&ordersta="+type+"&curpage="+page+"&recnum=6";
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>(){
					public void onResponse(JSONArray jsonArray){
						if(jsonArray != null){
							int len = jsonArray.length();
							// The footer is shown again when a full page of 6 arrives, so a reload
							// after a short page restores it.
							if(len < 6){  //请求回的订单数量少于预设值,将底部加载隐藏
								listFoot.setVisibility(View.GONE);
							}else{
								listFoot.setVisibility(View.VISIBLE);
							}
							anaData(jsonArray, len);
						}
						// Dismissed even when the reply is null, ending the loading animation
						// either way.
						loadDialog.dismiss();
					}
				},
				new Response.ErrorListener(){
					public void onErrorResponse(VolleyError error){
						loadDialog.showError(new View.OnClickListener(){
							public void onClick(View v){
								// The retry repeats the page number this call received.
								getList(page);
							}
						});
					}
				});
		//提交请求
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(),
				getActivity(),
				req);
	}
	private void anaData(JSONArray jsonArray, int len){
		if(datas == null){
			datas = new ArrayList<OrderModel>();
		}
			for(int i=0;i<len;i++){
				// The order is created before parsing and always added, so a record that fails
				// partway appears with only the fields set before the failure.
				OrderModel order = new OrderModel();
				try{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					order.setId(jsonObject.getInt("orderid"));
					order.setTime(jsonObject.getString("ordertime"));
					order.setCode(jsonObject.getString("ordercode"));
					order.setState(jsonObject.getInt("ordersta"));
					order.setStateName(jsonObject.getString("orderstaname"));
					
					int gid = jsonObject.getInt("billid");
					String gtitle = jsonObject.getString("billtitle");
					String content = jsonObject.getString("billspec");
					String price = jsonObject.getString("billprice");
					String imgUrl = jsonObject.getString("indexpic");
					GoodsModel goods = new GoodsModel(gid, gtitle, content, price, "", imgUrl);
					order.setGoods(goods);
					
					order.setCount(jsonObject.getInt("ordernum"));
					// ordermoney is read as a string and then parsed to a float for the sum.
					order.setSum(Float.parseFloat(jsonObject.getString("ordermoney")));
					order.setPayList(jsonObject.getString("shouidlist"));
					
				}catch(JSONException e){
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!", getActivity());
				}
				datas.add(order);
			}
			if(adapter == null){
				if(getActivity() != null){  //fragment已脱离activity时不创建adapter
					adapter = new OListAdapter(getActivity(), datas);
					setListAdapter(adapter);
				}
			}else{
				adapter.notifyDataSetChanged();
			}
	}
}
