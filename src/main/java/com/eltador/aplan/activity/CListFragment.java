/*
 * Shows a paged list of goods for one vehicle type, fetching a fixed number of items per page and
 * appending them to a single adapter. onStart resets the list and loads page 1 when the network is
 * available. The footer added in onActivityCreated loads the next page on each tap and is hidden
 * once a page comes back shorter than the page size. anaData turns each JSON item into a
 * GoodsModel, adds it to datas, and either creates the adapter or notifies it. setType has to be
 * called before onStart to request a type other than 0.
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
import com.eltador.aplan.activity.adapter.CListAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.dialog.SelectDialog;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CListFragment extends ListFragment{

	private FragmentManager manager;
	private FragmentTransaction transaction;

	private LoadDialog loadDialog;
	private View listFoot;
	private int userId;
	private int type = 0;
	private int page = 1;
	/**
	 * Page size sent as recnum; a response with fewer items than this is treated as the last page.
	 */
	private final int number = 6;
	private CListAdapter adapter;
	private ArrayList<GoodsModel> datas;
	
	public CListFragment() {	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_olist, container, false);
		return view;
	}
	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState) {
		// ApplicationController must already hold the logged-in user's info when the fragment is
		// attached.
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		userId = userInfo.getId();
		listFoot = getLayoutInflater(savedInstanceState).inflate(R.layout.view_foot, null);
		listFoot.setOnClickListener(click);
		ListView listView = getListView();
		// The footer is attached before any adapter exists, because setListAdapter only runs after
		// the first response.
		listView.addFooterView(listFoot);
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Every item tap opens SelectDialog without passing which item was tapped.
		Intent intent = new Intent(getActivity(),SelectDialog.class);
		startActivity(intent);		
	}

	@Override
	public void onStart() {
		if(NetworkUtill.checkNetworkState(getActivity())){
			// Clearing datas and adapter makes anaData start a new list, so coming back to the
			// fragment reloads from page 1 instead of appending.
			datas = null;
			adapter = null;
			page = 1;
			listFoot.setVisibility(View.VISIBLE);
			getList(page);
		}else{
			if(isAdded()){
				DialogUtil.showNAlertDialog( getResources().getString(R.string.err_net),getActivity());
			}
		}
		super.onStart();
	}

	public void setType(int type) {
		this.type = type;
	}
	
	private void getList(final int page){
		// Only the first page uses the loading dialog; later pages load behind the footer.
		if(1 == page){
			if(null == loadDialog){
				loadDialog = DialogUtil.getDownLoadDialog(getActivity());
			}else{
				loadDialog.showLoading();
			}
		}
		// For page 2 with type 0 the query asks for curpage=2, recnum=6 and vehtype=0.
		String url = "http://app.service.example/server/sincere/service/vehitemlist.jsp?curpage=" + page + "&recnum=" + number+ "&vehtype=" +type;
		JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {		
			@Override
			public void onResponse(JSONArray jsonArray) {
				if (jsonArray != null) {		
					int len = jsonArray.length();
					// For example, 4 items on page 3 hides the footer, so no further page can be
					// requested.
					if(len<number){
						listFoot.setVisibility(View.GONE);
					}
					anaData(jsonArray,len);
				}
				loadDialog.dismiss();
			}
		}, new Response.ErrorListener() {			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				loadDialog.showError(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Retry reloads the same page number captured by this call.
						getList(page);
					}
				});
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), req);	
	}
	
	private void anaData(JSONArray jsonArray,int len) {
		if(null == datas){
			datas = new ArrayList<GoodsModel>();
		}
		for (int i = 0; i < len; i++) {
			GoodsModel goods = null;
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				String name = json.getString("itemname");
				String des = json.getString("itemspec");
				String price = json.getString("itemprice");
				String pic = json.getString("itempic");
				// GoodsModel gets 0 and an empty string for the two fields this response does not
				// fill.
				goods = new GoodsModel(0, name,des,price,"",pic);
			} catch (JSONException e) {
				e.printStackTrace();
				DialogUtil.showNAlertDialog("error,back msg!", getActivity());
			}
			
			if(null != goods){
				datas.add(goods);
			}
		}
		// The adapter is created once per reload; after that, new items are appended to datas and
		// the adapter is only notified.
		if(null ==adapter){
			adapter = new CListAdapter(getActivity(), datas);
			setListAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// page is advanced before the request, so each footer tap asks for the page after the
			// last one loaded.
			page++;
			getList(page);
		}
	};
}
