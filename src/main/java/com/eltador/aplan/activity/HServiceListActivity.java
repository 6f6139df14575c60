/*
 * Lists the member's housekeeping contracts page by page and opens HServiceDetailActivity for a
 * tapped row. getService requests page number page with number records and appends the parsed
 * contracts to hServices. showService then creates or refreshes the adapter over that list.
 * Tapping the footer bumps page and fetches again, and a short page hides the footer. A loading
 * dialog covers only the first page and offers a retry on network error, while each row's renewal
 * button calls submit, which sends a renewal request and reports the server's flag.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.HServiceModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HServiceListActivity extends Activity {
	private int userId;
	/**
	 * One-based page index sent as curpage; it only grows, through the footer click.
	 */
	private int page = 1;
	/**
	 * Page size sent as recnum, and also the threshold that marks the last page.
	 */
	private int number = 15;
	private ImageView btn_left;
	private ListView listView;
	private View footView;
	private HServiceListAdapter adapter;	
	/**
	 * Created on the first successful response. The adapter holds this same list, so each page is
	 * appended in place.
	 */
	private ArrayList<HServiceModel> hServices;
	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hservicelist);
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		// The member id comes from the application's stored user info, not from the intent.
		userId = userInfo.getId();
		this.initView();
	}

	private void initView() {
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("家政服务记录");
		btn_left = (ImageView) this.findViewById(R.id.iv_left);
		btn_left.setOnClickListener(this.click);
		listView = (ListView) this.findViewById(R.id.lv_list);
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot, null);
		// The footer is added here, before any adapter is set, as older ListView versions require.
		listView.addFooterView(footView);
		// the footer loads the next page
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Worked example: page 1 returns 15 rows, so the footer stays. A tap asks for page
				// 2; if that returns 7 rows, the list holds 22 and the footer hides.
				page++;
				getService();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long rowId) {
				Intent intent=new Intent(HServiceListActivity.this, HServiceDetailActivity.class);
				intent.putExtra("userId", userId);
				// index matches hServices because the list has no header view.
				HServiceModel temp=hServices.get(index);
				// These keys must match what HServiceDetailActivity reads; content carries the
				// service type name.
				intent.putExtra("id", temp.getId());
				intent.putExtra("code", temp.getCode());
				intent.putExtra("state", temp.getState());
				intent.putExtra("addressId", temp.getAddressId());
				intent.putExtra("address", temp.getAddress());
				intent.putExtra("content", temp.getType());
				intent.putExtra("area", temp.getArea());
				intent.putExtra("count", temp.getCount());
				intent.putExtra("pay", temp.getPay());
				intent.putExtra("time", temp.getTime());
				startActivity(intent);
			}
		});
		this.getService();
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			}
		}
	};

	private void showService() {
		if (adapter == null) {
			adapter = new HServiceListAdapter(this, hServices);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void getService() {
		// The loading dialog is used for page 1 only. It is created on the first call and reshown
		// on later page-1 calls, such as a retry.
		if (1 == page) {			
			if (loadDialog == null) {
				loadDialog = DialogUtil.getDownLoadDialog(this);
			} else {
				loadDialog.showLoading();
			}
		}
		String url = "http://api.example/server/sincere/service/dustcontlist.jsp?recnum=" + number
				+ "&curpage=" + page + "&memberid=" + userId;
		JsonArrayRequest mReq = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// a short page means there is nothing more to load
						if(len < number){
							// Nothing sets the footer visible again, so once hidden it stays
							// hidden.
							footView.setVisibility(View.GONE);
						}
						if (hServices == null) {
							hServices = new ArrayList<HServiceModel>();
						}
						HServiceModel hservice = null;
						for (int i = 0; i < len; i++) {
							try {
								hservice = new HServiceModel();
								JSONObject json = jsonArray.getJSONObject(i);
								hservice.setId(json.getInt("contid"));
								hservice.setCode(json.getString("contcode"));
								hservice.setState(json.getString("cursta"));
								hservice.setAddressId(json.getInt("houseid"));
								hservice.setAddress(json.getString("housename"));
								hservice.setType(json.getString("servtypename"));
								hservice.setArea(json.getString("servarea"));
								hservice.setCount(json.getString("allservnum"));
								hservice.setPay(json.getString("contprice"));
								hservice.setTime(json.getString("contdate"));
							} catch (JSONException e) {
								e.printStackTrace();
								// An element that fails to parse is dropped after the error
								// dialog, so the list holds only fully parsed contracts.
								hservice = null;
								DialogUtil.showNAlertDialog("error,back msg!",
										HServiceListActivity.this);
							}
							if (hservice != null) {
								hServices.add(hservice);
							}
						}
						showService();
						// On later pages this dismisses the dialog that was made for page 1.
						loadDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {				
						// Retry calls getService with the current page, so a failed page 2 is
						// fetched again as page 2 rather than skipped.
						loadDialog.showError(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								getService();
							}
						});						
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, mReq);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the loading dialog is showing only dismisses it; super is not called, so the
		// activity stays open.
		boolean isFlag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && null != loadDialog
				&& loadDialog.isShow()) {
			loadDialog.dismiss();
			isFlag = false;
		} else {
			isFlag = super.onKeyDown(keyCode, event);
		}
		return isFlag;
	}
	

	/**
	 * Same renewal request as in the detail screen, built from the row's contract code and house
	 * id; if encoding throws, content stays empty.
	 */
	private void submit(HServiceModel hservice) {		
		String content="";
		try {
			content=URLEncoder.encode("家政合同续约，合同编号："+hservice.getCode(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url="http://api.example/server/sincere/service/servsave.jsp?memberid="+userId+"&houseid="+hservice.getAddressId()+"&servtype=1&content="+content;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// A flag of 0 counts as accepted and shows a toast plus a confirmation
							// dialog; any other value shows only the failure toast.
							if(json.getInt("flag")==0){
								Toast.makeText(HServiceListActivity.this, R.string.s_submit, Toast.LENGTH_SHORT).show();
								DialogUtil.showNAlertDialog("您的你的家政续约服务委托已收到，工作人员会电话联系您，请注意接听。", HServiceListActivity.this);								
							}else{
								Toast.makeText(HServiceListActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
							}							
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!", HServiceListActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtil.showNAlertDialog(HServiceListActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(),this, jReq);
	}

	/**
	 * Binds each HServiceModel to an item_hslist row, reading the activity's list by reference.
	 */
	class HServiceListAdapter extends BaseAdapter {
		private Activity context;
		private LayoutInflater inflater;
		private ArrayList<HServiceModel> datas;

		public HServiceListAdapter(Activity context, ArrayList<HServiceModel> datas) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates only when nothing is recycled; otherwise it reuses the ViewHolder stored in
			// the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_hslist, null);
				holder = new ViewHolder();
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);
				holder.btn_tenure = (Button) convertView
						.findViewById(R.id.btn_tenure);
				holder.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_area = (TextView) convertView
						.findViewById(R.id.tv_area);
				holder.tv_count = (TextView) convertView
						.findViewById(R.id.tv_count);
				holder.tv_pay = (TextView) convertView
						.findViewById(R.id.tv_pay);
				holder.tv_btime = (TextView) convertView
						.findViewById(R.id.tv_btime);				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final HServiceModel hservice = datas.get(position);
			String hsate=hservice.getState();
			// Every row hides the renewal button and shows the state text instead. The listener is
			// still attached and captures this row's model through the final local.
			holder.btn_tenure.setVisibility(View.GONE);
			holder.tv_state.setVisibility(View.VISIBLE);
			holder.tv_state.setText(hsate);
			holder.btn_tenure.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View view) {
					submit(hservice);				
				}
			});
			holder.tv_number.setText("编号：" + hservice.getCode());			
			holder.tv_address.setText(hservice.getAddress());
			holder.tv_content.setText(hservice.getType());
			// The unit suffix and the currency prefix are added here; the raw strings come
			// straight from the server.
			holder.tv_area.setText(hservice.getArea() + " ㎡");
			holder.tv_count.setText(hservice.getCount());
			holder.tv_pay.setText("¥ " + hservice.getPay());
			holder.tv_btime.setText(hservice.getTime());
			return convertView;
		}

		class ViewHolder {
			TextView tv_number;
			Button btn_tenure;
			TextView tv_state;
			TextView tv_address;
			TextView tv_content;
			TextView tv_area;
			TextView tv_count;
			TextView tv_pay;
			TextView tv_btime;
		}

	}

}
