/*
 * Lists property notices for the user's village a page at a time and opens a tapped notice in
 * WebActivity. getMessageList builds a request from villageId, userId, the page number and page
 * size, appends the parsed items to mListItems, and creates or refreshes PullAdapter. The footer
 * view loads the next page by incrementing the shared page field, and is hidden once a page
 * returns fewer than number items. Tapping an item marks it read locally and asks the server for
 * the notice URL through getMessageUrl.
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.PullAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.MessageModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NPropertyActivity extends Activity {
	private ImageView btn_left;
	private ListView mListView;
	private PullAdapter pullAdapter;
	private ArrayList<MessageModel> mListItems;
	private View footView;
	private LoadDialog loadDialog;
	
	private String baseUrl;
	/**
	 * page is 1-based and advanced only by the footer; number is the page size sent as recnum.
	 */
	private int page = 1;
	private int number = 10;
	private int userId;
	private String villageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nproperty);
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		userId = userInfo.getId();
		villageId = userInfo.getVillageId();
		initViews();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
	}

	private void initViews(){
		((TextView) findViewById(R.id.tv_title))
				.setText(R.string.mproperty);
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				NPropertyActivity.this.finish();
			}
		});
		
		mListView = (ListView) findViewById(R.id.pv_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
           		// Setting the flag locally lets the redraw show the item as read without
           		// refetching the list.
           		mListItems.get(position).setFlag(1);
           		String url = "http://app.lifeservice.example/server/sincere/newsurl.jsp?newsid="+mListItems.get(position).getId();
           		getMessageUrl(url);
				pullAdapter.notifyDataSetChanged();
			}
		});
		
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot, null);
		mListView.addFooterView(footView);
		footView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The field is advanced before the request; if it fails, the retry dialog requests
				// the same page number again.
				NPropertyActivity.this.page++;
				getMessageList(page);
			}
		});
		
		getMessageList(page);
	}
	
	private void getMessageList(final int page){
		// Only the first page shows the loading dialog; the first call creates it, and later
		// page-1 calls reuse it via showLoading.
		if(1==page){
			if(loadDialog==null){
				loadDialog = DialogUtil.getDownLoadDialog(this);
			}else{
				loadDialog.showLoading();
			}
		}
		if(mListItems == null){
			mListItems = new ArrayList<MessageModel>();
		}
		baseUrl = "http://app.lifeservice.example/server/sincere/newslist.jsp?cpcode="+villageId+"&memberid="+userId;
		// For example page 2 sends "&curpage=2&recnum=10".
		String url = baseUrl+"&curpage="+page+"&recnum="+number;
		
		JsonArrayRequest mReq = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// A page of 7 items with number 10 hides the footer; a full page of 10
						// keeps it even when no more exist.
						if(len < number){
							footView.setVisibility(View.GONE);
						}
						for(int i=0; i<len; i++){
							MessageModel msg = null;
							
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								int flag = json.getInt("newsread");
								int id = json.getInt("newsid");
								String title = json.getString("newstitle");
								String content = json.getString("newscontent");
								String publisher = json.getString("newspub");
								String date = json.getString("newsdate");
								msg = new MessageModel(id, flag, title, content, 
										publisher, date);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",NPropertyActivity.this);
							}
							if(msg!=null){
								mListItems.add(msg);
							}
						}
						// The adapter wraps the same list object, so later pages only need
						// appending and notifyDataSetChanged.
						if(pullAdapter==null){
							pullAdapter = new PullAdapter(mListItems,
									NPropertyActivity.this);
							mListView.setAdapter(pullAdapter);
						}else{
							pullAdapter.notifyDataSetChanged();
						}
						// loadDialog is set because the page-1 request created it synchronously
						// before any footer click.
						loadDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The retry uses the final parameter, so it reloads the page that failed.
						loadDialog.showError(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								getMessageList(page);
							}
						});
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(),
				NPropertyActivity.this, mReq);
	}
	
	private void getMessageUrl(String url) {
		JsonObjectRequest jReq = new JsonObjectRequest(url,null, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							String url = json.getString("newsurl");
							Intent intent = new Intent(
									NPropertyActivity.this,WebActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",NPropertyActivity.this);
						}
					}
				},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtil.showNAlertDialog(NPropertyActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(),
				NPropertyActivity.this, jReq);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the dialog is showing only dismisses it; the event never reaches super, so
		// the activity stays open.
		if(keyCode == KeyEvent.KEYCODE_BACK  && loadDialog!=null && loadDialog.isShow()){
			loadDialog.dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
