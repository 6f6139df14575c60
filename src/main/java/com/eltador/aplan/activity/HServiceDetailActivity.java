/*
 * Shows one housekeeping contract passed in through intent extras and lists the service visits
 * recorded under it. onCreate copies the extras into fields, and initView writes them into the
 * header views before calling getService. getService fetches the visit records for this member and
 * contract, appends them to hServices and hands that same list to HServiceAdapter through
 * showService. Each row shows a visit with either its rating stars and remark or a button that
 * opens HSSeeSubmitActivity for that visit. submit sends a renewal request for the contract and
 * reports the server's flag in a toast and a dialog.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.eltador.aplan.activity.entity.HServicedModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HServiceDetailActivity extends Activity{
	private int userId;
	private ImageView btn_left;
	private ListView listView;
	/**
	 * Created on the first successful response and shared with the adapter, so later appends only
	 * need notifyDataSetChanged.
	 */
	private ArrayList<HServicedModel> hServices;
	private HServiceAdapter adapter;
	
	/**
	 * Contract id. It is sent as contid when fetching visits and is also read by the row button
	 * listener, which sends it as orderId.
	 */
	private int id;
	private String code;
	private String state;
	/**
	 * House id, sent as houseid by submit.
	 */
	private int addressId;
	private String address;
	private String content;
	private String area;
	private String count;
	private String pay;
	private String time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hservicedetail);	
		// The keys must match those HServiceListActivity puts into the intent; an absent int key
		// reads as 0 and an absent String key as null.
		Bundle bundle=this.getIntent().getExtras();
		userId=bundle.getInt("userId");
		id=bundle.getInt("id");
		code=bundle.getString("code");
		state=bundle.getString("state");
		addressId=bundle.getInt("addressId");
		address=bundle.getString("address");
		content=bundle.getString("content");
		area=bundle.getString("area");
		count=bundle.getString("count");
		pay=bundle.getString("pay");
		time=bundle.getString("time");
		this.initView();
	}
	
	private void initView() {
		TextView tv_title=(TextView)this.findViewById(R.id.tv_title);
		tv_title.setText("家政服务详情");
		btn_left=(ImageView)this.findViewById(R.id.iv_left);
		btn_left.setOnClickListener(this.click);
		TextView tv_number=(TextView)this.findViewById(R.id.tv_number);
		tv_number.setText(code);
		TextView tv_hstate=(TextView)this.findViewById(R.id.tv_hstate);
		tv_hstate.setText(state);
		// The renewal button is wired to submit but hidden, and the state text is shown in its
		// place.
		Button btn_tenure=(Button)this.findViewById(R.id.btn_tenure);
		btn_tenure.setOnClickListener(this.click);
		btn_tenure.setVisibility(View.GONE);
		tv_hstate.setVisibility(View.VISIBLE);
		tv_hstate.setText(state);
		TextView tv_address=(TextView)this.findViewById(R.id.tv_address);
		tv_address.setText(address);
		TextView tv_content=(TextView)this.findViewById(R.id.tv_content);
		tv_content.setText(content);
		TextView tv_area=(TextView)this.findViewById(R.id.tv_area);
		tv_area.setText(area+" ㎡");
		TextView tv_count=(TextView)this.findViewById(R.id.tv_count);
		tv_count.setText(count);
		TextView tv_pay=(TextView)this.findViewById(R.id.tv_pay);
		tv_pay.setText("¥ "+pay);
		TextView tv_btime=(TextView)this.findViewById(R.id.tv_btime);
		tv_btime.setText(time);
		listView=(ListView)this.findViewById(R.id.lv_list);
		// The views, including listView, are bound before the fetch so the response callback can
		// attach the adapter.
		this.getService();
	}

	/**
	 * Shared by the back image and the renewal button; it dispatches on the clicked view's id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.iv_left:				
				finish();
				break;
			case R.id.btn_tenure:				
				submit();
				break;
			}
		}
	};
	
	/**
	 * Creates the adapter once over hServices; later calls only refresh it, which works because
	 * the adapter holds the same list object.
	 */
	private void showService(){
		if(adapter==null){
			adapter=new HServiceAdapter(this, hServices);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	private void getService(){	
		// Plain GET carrying the member and contract ids; the response is read as a JSON array
		// with one object per visit.
		String url="http://api.example/server/sincere/service/dustplan.jsp?memberid="+userId+"&contid="+id;		
		JsonArrayRequest mReq = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonArray) {
						HServicedModel hserviced;					
						int len=jsonArray.length();
						// Created lazily, so a later response appends to the same list instead of
						// replacing it.
						if(hServices==null){
							hServices=new ArrayList<HServicedModel>();
						}
						for(int i=0;i<len;i++){
							// A new model is made for each element. It is added after the try, so
							// an element that throws partway is still listed with the fields set
							// before the throw.
							hserviced=new HServicedModel();
							try {
								JSONObject json=jsonArray.getJSONObject(i);
								hserviced.setId(json.getInt("servid"));
								hserviced.setType(json.getString("typename"));
								hserviced.setTime(json.getString("servtime"));
								hserviced.setPerson(json.getString("servclerk"));
								hserviced.setState(json.getString("servstaname"));
								// a comment level is only present once the service has been rated
								String temp=json.optString("commtype");
								// optString gives an empty string when commtype is missing, so the
								// level and remark are set only when a value is present, and
								// commspec is then required.
								if(temp!=null&&!temp.isEmpty()){
									hserviced.setSlevel(Integer.parseInt(temp));
									hserviced.setSee(json.getString("commspec"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!", HServiceDetailActivity.this);
							}	
							hServices.add(hserviced);
						}
						// Runs once per response, after every element has been appended.
						showService();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtil.showNAlertDialog("网络连接错误，请稍后重试！", HServiceDetailActivity.this);
					}
				});
		// Queued on the application's shared Volley request queue through PageUtil.submitReq.
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(),this, mReq);
		
	}
	
	/**
	 * Builds a renewal note containing the contract code and URL-encodes it as UTF-8 so it fits in
	 * a query string. It then sends the note with the member and house ids; if encoding throws,
	 * content stays empty.
	 */
	private void submit() {
		String content="";		
		try {
			content=URLEncoder.encode("家政合同续约，合同编号："+code, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url="http://api.example/server/sincere/service/servsave.jsp?memberid="+userId+"&houseid="+addressId+"&servtype=1&content="+content;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// A flag of 0 counts as accepted and shows a toast plus a confirmation
							// dialog; any other value shows only the failure toast.
							if(json.getInt("flag")==0){
								Toast.makeText(HServiceDetailActivity.this, R.string.s_submit, Toast.LENGTH_SHORT).show();
								DialogUtil.showNAlertDialog("您的你的家政续约服务委托已收到，工作人员会电话联系您，请注意接听。", HServiceDetailActivity.this);								
							}else{
								Toast.makeText(HServiceDetailActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
							}							
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!", HServiceDetailActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtil.showNAlertDialog(HServiceDetailActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(),this, jReq);
	}
	
	/**
	 * Binds each HServicedModel to an item_hslistitem row. It keeps a reference to the list passed
	 * in, so appends made by the activity show up after notifyDataSetChanged.
	 */
	class HServiceAdapter extends BaseAdapter{
		private Activity context;
		private LayoutInflater inflater;
		private ArrayList<HServicedModel> datas;
		private int index;

		public HServiceAdapter(Activity context, ArrayList<HServicedModel> datas) {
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
			// Returns the position rather than the model; the row listener reaches the model
			// through hServices instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when no view is recycled; a recycled row reuses the
            // ViewHolder stored in its tag and skips findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_hslistitem, null);
                holder = new ViewHolder();
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_person=(TextView) convertView.findViewById(R.id.tv_person);
                holder.tv_istate=(TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_scontent=(TextView) convertView.findViewById(R.id.tv_scontent);
                holder.btn_see=(Button) convertView.findViewById(R.id.btn_see);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HServicedModel hserviced = datas.get(position);
            holder.tv_type.setText(hserviced.getType());
            holder.tv_time.setText(hserviced.getTime());
            holder.tv_person.setText(hserviced.getPerson());
            holder.tv_istate.setText(hserviced.getState());
            // When isIssee() is true, the rating replaces the button. Levels 1 to 5 pick
            // img_starscore_1 to img_starscore_5, and any other value picks img_starscore_0, so a
            // level of 3 shows img_starscore_3.
            if(hserviced.isIssee()){
            	holder.btn_see.setVisibility(View.GONE);
            	int level=hserviced.getSlevel();
            	Drawable drawable;
            	Resources res=getResources();
            	switch (level) {
				case 1:
					drawable=res.getDrawable(R.drawable.img_starscore_1);
					// setCompoundDrawables draws with the drawable's own bounds, so each branch
					// sets them to the minimum size before use.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				case 2:
					drawable=res.getDrawable(R.drawable.img_starscore_2);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				case 3:
					drawable=res.getDrawable(R.drawable.img_starscore_3);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				case 4:
					drawable=res.getDrawable(R.drawable.img_starscore_4);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				case 5:
					drawable=res.getDrawable(R.drawable.img_starscore_5);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				default:
					drawable=res.getDrawable(R.drawable.img_starscore_0);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				}
            	holder.tv_scontent.setCompoundDrawables(drawable, null, null, null);
            	holder.tv_scontent.setText(hserviced.getSee());
            }else{
            	// The text and drawable are cleared because a recycled row may still carry an
            	// earlier row's stars and remark.
            	holder.btn_see.setVisibility(View.VISIBLE);
            	holder.tv_scontent.setText("");
            	holder.tv_scontent.setCompoundDrawables(null, null, null, null);            	
            }
            // The listener is set on every bind because a recycled view changes position. It
            // re-reads the model from hServices, the adapter's own list, and id here resolves to
            // the activity's contract id.
            holder.btn_see.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(HServiceDetailActivity.this, HSSeeSubmitActivity.class);
					intent.putExtra("userId", userId);
					intent.putExtra("orderId", id);
					HServicedModel serviced=hServices.get(position);
					intent.putExtra("serviceId", serviced.getId());
					intent.putExtra("type", serviced.getType());
					intent.putExtra("time", serviced.getTime());
					intent.putExtra("person", serviced.getPerson());
					intent.putExtra("state", serviced.getState());
					startActivity(intent);
				}
			});
            return convertView;
        }
		
		/**
		 * Caches one row's child views so rebinding skips the lookups.
		 */
		class ViewHolder {
			TextView tv_type;
			TextView tv_time;
			TextView tv_person;
			TextView tv_istate;
			TextView tv_scontent;
			Button btn_see;
		}
		
	}

}
