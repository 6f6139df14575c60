/*
 * Lets the user pick a community kitchen room for their village, then shows that room's dish types
 * and a paged dish list. Tapping the title bar calls showDatas, which opens the chooser and loads
 * the rooms once. Picking a room sets sIndex and calls getType, whose response builds the type
 * list and calls showList to restart paging through getList. The footer asks getList for the next
 * page, and showListData binds or refreshes the adapter. sIndex, sType, page, goodsData and
 * adapter are shared across these callbacks, and each network call reads them when it runs.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.TJListAdapter;
import com.eltador.aplan.activity.adapter.TJTypeAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.LabelModel;
import com.eltador.aplan.activity.entity.NBusinessModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TJActivity extends Activity {
	private RelativeLayout rl_titlebar;
	private LinearLayout ll_choose;
	private ListView lv_data;
	private ListView lv_type;
	private TextView tv_title;
	private ImageView btn_left;
	private View v_sq;

	/**
	 * -1 means no room is chosen yet; the right button and the phone handler both check it before
	 * indexing bDatas.
	 */
	private int sIndex=-1;
	/**
	 * Starts empty so the first showDatas call fetches the rooms; each rooms response replaces it
	 * with a new list.
	 */
	private ArrayList<NBusinessModel> bDatas=new ArrayList<NBusinessModel>();
	private String villageCode;
	//菜谱主界面

	private ListView lv_list;
	private TextView tv_phone;
	private TJTypeAdapter typeAdapter;
	private BAdapter badapter;
	/**
	 * Index into typeDatas for the selected type; it is reset to 0 whenever a room's types are
	 * reloaded.
	 */
	private int sType=0;

	private ArrayList<LabelModel> typeDatas;
	private View listFoot;
	private TJListAdapter adapter;
	private ArrayList<GoodsModel> goodsData;
	/**
	 * Page numbers start at 1. number is the page size sent as recnum, and a reply shorter than it
	 * hides the load-more footer.
	 */
	private int page=1;
	private int number=8;
	private LoadDialog loadDialog;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj);

		// The user info is dereferenced without a check, so it must already be set before this
		// screen starts.
		UserInfoModel user=ApplicationController.getInstance().getUserInfo();
		villageCode=user.getVillageId();


		rl_titlebar=(RelativeLayout)findViewById(R.id.rl_titlebar);
		// Opens the room chooser and marks the title orange; clicking the chooser layer itself
		// closes it and turns the title gray again.
		rl_titlebar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatas();
				int focusColor=getResources().getColor(R.color.c_orange);
				tv_title.setTextColor(focusColor);
				v_sq.setBackgroundResource(R.drawable.img_orange_square);
			}
		});

		ll_choose=(LinearLayout)findViewById(R.id.ll_choose);
		ll_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_choose.setVisibility(View.GONE);
				int defaultColor=getResources().getColor(R.color.c_gray);
				tv_title.setTextColor(defaultColor);
				v_sq.setBackgroundResource(R.drawable.img_gray_square);

			}
		});

		lv_data=(ListView)findViewById(R.id.lv_datas);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
									long arg3) {
				// Invalidating forces every row to redraw, so the highlight moves from the old row
				// to the new one.
				badapter.setSelectedPosition(index);
				badapter.notifyDataSetInvalidated();
				ll_choose.setVisibility(View.GONE);
				// sIndex must be stored before getType runs, because getType and getList both read
				// bDatas.get(sIndex).
				sIndex=index;
				tv_title.setText(bDatas.get(index).getName());
				int defaultColor=getResources().getColor(R.color.c_gray);
				tv_title.setTextColor(defaultColor);
				v_sq.setBackgroundResource(R.drawable.img_gray_square);
				getType();
			}
		});

		// These listeners use tv_title and v_sq, which initView assigns; initView also ends by
		// opening the chooser.
		initView();
	}

	private void initView() {
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("社区厨房");

		v_sq=findViewById(R.id.v_sq);

		btn_left=(ImageView)findViewById(R.id.iv_left);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		ImageView btn_right=(ImageView)findViewById(R.id.iv_right);
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the room's web page only after a room has been picked.
				if(bDatas!=null&&bDatas.size()>0){
					if(sIndex!=-1){
						Intent intentg = new Intent(TJActivity.this,
								WebActivity.class);
						intentg.putExtra("title", bDatas.get(sIndex).getName());
						intentg.putExtra("url", bDatas.get(sIndex).getUrl());
						startActivity(intentg);
					}
				}
			}
		});

		lv_type=(ListView)findViewById(R.id.lv_type);
		lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// Choosing a type restarts the dish list at page 1 for that type.
				sType=index;
				showList();
			}
		});
		lv_list=(ListView)findViewById(R.id.lv_list);
		// The footer works as a load-more button: page is incremented before the request, so after
		// two taps page is 3.
		listFoot=LayoutInflater.from(this).inflate(R.layout.view_foot, null);
		listFoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				page++;
				getList(page);
			}
		});
		lv_list.addFooterView(listFoot);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
									long arg3) {
				Intent intentg = new Intent( TJActivity.this,
						TJDishesActivity.class);
				intentg.putExtra("id", goodsData.get(index).getId());
				startActivity(intentg);
			}
		});

		tv_phone=(TextView)findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// no kitchen selected yet
				if(bDatas==null||sIndex<0||sIndex>=bDatas.size()){
					return;
				}
				Uri telUri = Uri.parse("tel:"+bDatas.get(sIndex).getTel());
				Intent intent2 = new Intent(Intent.ACTION_DIAL, telUri);
				startActivity(intent2);
			}
		});

		// Simulates a title-bar tap so the chooser opens and the rooms start loading as the screen
		// appears.
		rl_titlebar.performClick();
	}



	/**
	 * Hides the list until the first page arrives. It clears goodsData and adapter so that
	 * showListData builds a fresh adapter instead of appending to the previous type's dishes.
	 */
	private void showList(){
		typeAdapter.setSelectedPosition(sType);
		lv_list.setVisibility(View.GONE);
		listFoot.setVisibility(View.VISIBLE);
		page=1;
		goodsData=new ArrayList<GoodsModel>();
		adapter=null;
		getList(page);
	}

	private void getType(){
		// The type list stays hidden until a non-empty response arrives.
		lv_type.setVisibility(View.GONE);

		String url="http://app.community.example/server/sincere/service/dishtype.jsp?cpcode="+villageCode+"&roomid="+ bDatas.get(sIndex).getId();
		JsonArrayRequest tReq=new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						int len=response.length();
						typeDatas=new ArrayList<LabelModel>();

						for(int i=0;i<len;i++)
						{
							// An entry that fails to parse raises an alert and is skipped; the
							// remaining entries are still added.
							LabelModel type = null;
							try {
								JSONObject json=response.getJSONObject(i);
								int id=json.getInt("typeid");
								String name=json.getString("typename");
								type=new LabelModel(id, name);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!", TJActivity.this);
							}

							if(type!=null){
								typeDatas.add(type);
							}
						}

						// typeAdapter is assigned before showList, which calls setSelectedPosition
						// on it. An empty array only hides the dish list.
						if(len>0){
							lv_type.setVisibility(View.VISIBLE);
							typeAdapter=new TJTypeAdapter(TJActivity.this, typeDatas);
							sType=0;
							showList();
							lv_type.setAdapter(typeAdapter);
						}else{
							lv_list.setVisibility(View.GONE);
						}
					}
				},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DialogUtil.showNAlertDialog("网络异常，报修类型请求失败！", TJActivity.this);
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), TJActivity.this, tReq);
	}

	/**
	 * Only page 1 creates and shows a loading dialog; later pages reuse the dialog in the field.
	 * typeid stays -1 when no types are loaded. For example, page 2 sends curpage=2&recnum=8.
	 */
	private void getList(final int page){
		if(1==page){
			loadDialog=DialogUtil.getDownLoadDialog(TJActivity.this);
			loadDialog.showLoading();
		}
		int typeid=-1;
		if(typeDatas!=null&&typeDatas.size()>0){
			 typeid=typeDatas.get(sType).getId();
		}
		String url="http://app.community.example/server/sincere/service/dishlist.jsp?cpcode="+villageCode+"&typeid="+typeid+"&curpage="+page+"&recnum="+number+"&roomid="+bDatas.get(sIndex).getId();
		JsonArrayRequest req=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				if(null!=response){
					int len=response.length();
					// For example, 5 dishes (fewer than 8) hides the footer. Exactly 8 keeps it
					// visible, so the next tap may return nothing.
					if(len<number)	listFoot.setVisibility(View.GONE);
					if(null==goodsData){
						goodsData=new ArrayList<GoodsModel>();
					}
					for(int i=0;i<len;i++)
					{
						GoodsModel goods = null;
						try {
							JSONObject json=response.getJSONObject(i);
							int id=json.getInt("dishid");
							String title=json.getString("dishname");
							String content=json.getString("dishspec");
							String tPrice=json.getString("dishprice");
							String imgUrl=json.getString("dishpic");

							goods=new GoodsModel(id, title, content, tPrice, "", imgUrl);

						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!", TJActivity.this);
						}

						if(null!=goods){
							goodsData.add(goods);
						}
					}


				}
				// Runs even when the response is null, so the list is shown and the dialog closed
				// in either case.
				showListData();
				loadDialog.dismiss();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// The retry reissues the same page, because page is the final parameter captured
				// here and not the field.
				loadDialog.showError(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getList(page);
					}
				});

			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), TJActivity.this, req);
	}

	protected void showListData() {
		if(lv_list.getVisibility()==View.GONE){
			lv_list.setVisibility(View.VISIBLE);
		}
		// adapter is null only after showList resets it. Later pages were appended to the same
		// goodsData, so notifying the existing adapter is enough.
		if(null==adapter){
			adapter=new TJListAdapter(TJActivity.this, goodsData);
			lv_list.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Always shows the chooser, but fetches rooms only while bDatas is empty, so later opens reuse
	 * the cached list.
	 */
	private void showDatas(){
		ll_choose.setVisibility(View.VISIBLE);
		if (bDatas == null||bDatas.size()<1) {
			String url = "http://app.community.example/server/sincere/service/cookroom.jsp?cpcode="+villageCode;
			JsonArrayRequest req = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							bDatas=new ArrayList<NBusinessModel>();
							int len = response.length();
							for (int i = 0; i < len; i++) {
								NBusinessModel business = null;
								try {
									JSONObject json = response.getJSONObject(i);
									int id = json.getInt("roomid");
									String name = json.getString("roomname");
									String tel = json.getString("roomtel");
									String url = json.getString("roomurl");
									business=new NBusinessModel(id, name, tel,
											"", url);


								} catch (JSONException e) {
									e.printStackTrace();
									DialogUtil.showNAlertDialog("error,back msg!",TJActivity.this);
								}

								if (null != business) {
									bDatas.add(business);
								}
							}
							// A new adapter is built for each response, so any earlier row
							// selection is not carried over.
							badapter=new BAdapter(TJActivity.this, bDatas);
							badapter.setSelectedColor(getResources().getColor(R.color.bg_lv_addressbuild));
							lv_data.setAdapter(badapter);

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							DialogUtil.showNAlertDialog(arg0.getMessage(), TJActivity.this);
						}
					});
			PageUtil.submitReq(ApplicationController.getInstance()
					.getRequestQueue(), TJActivity.this, req);
		}


	}


	/**
	 * 适配器
	 */
	class BAdapter extends BaseAdapter {
		private int selectedPosition=-1;// 选中的位置
		/**
		 * Background for the row at selectedPosition; -1 means no row is highlighted.
		 */
		private int selectedColor = Color.GRAY;
		private LayoutInflater inflater;
		private ArrayList<NBusinessModel> datas;

		public BAdapter(Context context, ArrayList<NBusinessModel> datas) {
			this.inflater = LayoutInflater.from(context);
			this.datas = datas;
		}


		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the model; callers read bDatas directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public void setSelectedColor(int color) {
			selectedColor = color;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Reuses recycled row views and keeps the name view in a ViewHolder tag, so
			// findViewById runs only once per inflated row.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.item_area, null);

				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			NBusinessModel business=datas.get(position);
			holder.tv_name.setText(business.getName());

			// Resetting other rows to transparent matters because a recycled view keeps the
			// background it had before.
			if (selectedPosition != -1 && selectedPosition == position) {
				holder.tv_name.setBackgroundColor(selectedColor);
			} else {
				holder.tv_name.setBackgroundColor(Color.TRANSPARENT);
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_name;
		}

	}

}
