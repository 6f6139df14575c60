/*
 * Builds and sends an order. On creation it reads the logged-in user's id, asks the server for the
 * default delivery address, and builds the goods list. That list comes either from a single item
 * passed in the launching Intent's extras or from the selected entries of the shared cart in
 * LifeFragment.scart. The selected goods give a BigDecimal total and a comma-joined bill string,
 * both kept in fields for submit, which refuses to send until an address is shown. On success it
 * opens PayActivity, reloads the shared cart from the server and closes.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.SCartSubmitAdapter;
import com.eltador.aplan.activity.entity.AddressModel;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交Activity
 *
 */
public class SubmitOrderActivity extends Activity{

	private ImageView btn_left;
	private TextView tv_nullcontact;
	private RelativeLayout rl_address;
	private RelativeLayout rl_contact;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView tv_all;
	private ListView lv_goods;
	private Button btn_submit;
	/**
	 * Goods the order is built from: either a new one-item list or the very same list object as
	 * LifeFragment.scart, so changes to it also change the shared cart.
	 */
	public ArrayList<GoodsModel> currentscart;//当前商品详单
	/**
	 * Filled in init with entries "cartId|goodsId|quantity|lineTotal". It starts empty so that the
	 * first entry gets no leading comma.
	 */
	private String billlist = "";//商品详情列表
	/**
	 * Sum of price times quantity over the selected goods, in BigDecimal's string form. It is
	 * shown in tv_all and sent unchanged by submit.
	 */
	private String totalmoney;//总金额
	/**
	 * Set only through showAddress. While it is null, submit stops at the address check.
	 */
	private AddressModel address;//地址实体类
	private int userId;
	/**
	 * Passed to startActivityForResult and matched in onActivityResult to recognise the address
	 * screen's reply.
	 */
	private final int REQ_ADDRESS = 70010;//地址信息返回
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitorder);
		
		//获取用户信息
		UserInfoModel user = ApplicationController.getInstance().getUserInfo();
		// userId must be set before getAddress runs, because the request URL embeds it.
		userId = user.getId();
		
		// getAddress only queues an asynchronous request, and Volley delivers the response on the
		// main thread after onCreate returns, so init has already found the views that showAddress
		// touches.
		getAddress();
		init();
	}
	
	private void init(){
		((TextView)findViewById(R.id.tv_title)).setText(R.string.suborder);
		btn_left = (ImageView)findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		rl_address = (RelativeLayout)findViewById(R.id.rl_address);
		rl_address.setOnClickListener(click);
		tv_nullcontact = (TextView)findViewById(R.id.tv_nullnotic);
		rl_contact = (RelativeLayout)findViewById(R.id.rl_contacts);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		tv_address = (TextView)findViewById(R.id.tv_address);
		tv_all = (TextView)findViewById(R.id.tv_all);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		lv_goods = (ListView)findViewById(R.id.lv_goods);
		
		//带商品参数时只提交该商品
		Bundle gBundle = getIntent().getExtras();
		// Any extras select this branch. mPrice is set to "1" because the loop below reads mPrice
		// as the quantity.
		if(gBundle != null){
			//构造单个商品并标记为已选
			int id = gBundle.getInt("gId");
			String title = gBundle.getString("gTitle");
			String content = "";
			String tPrice = gBundle.getString("gPrice");
			String mPrice = "1";
			String imgUrl = gBundle.getString("gImg");
			GoodsModel good = new GoodsModel(id, title, content, tPrice, mPrice, imgUrl);
			// Marked as added so that the selection loop below includes it.
			good.setAdd(true);
			currentscart = new ArrayList<GoodsModel>();
			currentscart.add(good);
		}else{//否则提交购物车中的商品
			currentscart = LifeFragment.scart;
		}
		
		int len = currentscart.size();
		ArrayList<GoodsModel> datas = new ArrayList<GoodsModel>();//提交订单商品
		BigDecimal all = BigDecimal.ZERO;
		// Only goods with isAdd true are ordered. Price and quantity must be plain decimal
		// strings, or new BigDecimal throws NumberFormatException. Example: price "12.50" times
		// quantity "2" gives 25.00; adding a second line of 3 makes the total 28.00.
		for(int i = 0; i < len; i++){
			GoodsModel good = currentscart.get(i);
			if(good.isAdd()){
				datas.add(good);
				BigDecimal tprice = new BigDecimal(good.gettPrice());
				BigDecimal ccount = new BigDecimal(good.getmPrice());
				BigDecimal tempall = tprice.multiply(ccount);
				all = all.add(tempall);
				// Example entry: cart id "c7", goods id 5, quantity 2 and line total 25.00 give
				// "c7|5|2|25.00". A second entry is appended after a comma.
				billlist += (billlist.isEmpty() ? "" : ",") + good.getCartId()+"|"+good.getId()+"|"+good.getmPrice()+"|"+tempall;
			}
		}
		
		// Concatenation uses BigDecimal.toString, which keeps the scale, so the example total
		// becomes "28.00".
		totalmoney = all+"";
		SCartSubmitAdapter adapter = new SCartSubmitAdapter(this, datas);
		lv_goods.setAdapter(adapter);
		tv_all.setText(totalmoney);
	}
	
	/**
	 * 获取默认地址
	 */
	private void getAddress(){
		String url = "http://app.aplan.example/server/sincere/bind/getdefaultaddr.jsp?memberid="+userId;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Stays null when the response lacks "addrid" or any later field fails to parse,
				// and showAddress then shows the no-address notice instead of the contact block.
				AddressModel address = null;
				if(response.has("addrid")){
					try {
						int aId = response.getInt("addrid");
						String addressStr = response.getString("postaddr");
						String name = response.getString("postname");
						String phone = response.getString("posttel");
						String code = response.getString("postcode");
						int proId = response.getInt("prov");
						String proName = response.getString("provname");
						int cId = response.getInt("city");
						String cName = response.getString("cityname");
						address = new AddressModel(aId, addressStr, name, code, phone, proId, proName, cId, cName);
					} catch (JSONException e) {
						e.printStackTrace();
						DialogUtil.showNAlertDialog("error,back msg!", SubmitOrderActivity.this);
					}
				}
				showAddress(address);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
	}
	
	/**
	 * Stores the address and switches between the contact block and the empty notice. The
	 * visibility it leaves behind also decides which screen a click on the address row opens.
	 */
	private void showAddress(AddressModel address){
		this.address = address;
		if(address != null){
			rl_contact.setVisibility(View.VISIBLE);
			tv_nullcontact.setVisibility(View.GONE);
			tv_name.setText("联系人:"+address.getName());
			tv_phone.setText("联系电话:"+address.getPhone());
			tv_address.setText("联系地址:"+address.getAddress());
		}else{
			tv_nullcontact.setVisibility(View.VISIBLE);
			rl_contact.setVisibility(View.GONE);
		}
	}
	
	private void submit(){
		// Both the visible contact block and a non-null address field are required before the
		// order is sent.
		if(rl_contact.getVisibility() == View.GONE || address == null){
			DialogUtil.showNAlertDialog("请先录入收货地址！", this);
			return;
		}
		
		// Sends the user id, the bill string from init, the total and the chosen address id as
		// query parameters.
		String url = "http://app.aplan.example/server/sincere/psp/cartordersub.jsp?memberid="
				+userId+"&billlist="+billlist+"&totalmoney="+totalmoney+"&addrid="+address.getId();
		JsonObjectRequest jReq = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Flag 0 means success. The bill ids, the amount and "shouidlist" are handed
					// to PayActivity with payType 1; any other flag shows the server's "err" text
					// as a toast.
					if(response.getInt("flag") == 0){
						String idList = response.getString("billid");
						String payAll = response.getString("billmoney");
						String payStr = response.getString("shouidlist");
						Intent intent = new Intent(SubmitOrderActivity.this, PayActivity.class);
						intent.putExtra("payType", 1);
						intent.putExtra("payStr", payStr);
						intent.putExtra("payAll", payAll);
						intent.putExtra("idList", idList);
						startActivity(intent);
						Toast.makeText(SubmitOrderActivity.this, R.string.s_submit, Toast.LENGTH_SHORT).show();
						// Queued before finish, so the shared cart is reloaded from the server
						// even though this screen closes.
						getScart();
						finish();
					}else{
						Toast.makeText(SubmitOrderActivity.this, response.getString("err"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!", SubmitOrderActivity.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtil.showNAlertDialog(SubmitOrderActivity.this);
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
	}
	
	/**
     * 获取购物车
     */
    private void getScart(){
    	String url = "http://app.aplan.example/server/sincere/psp/mycart.jsp?memberid="
    	+userId;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// The shared cart is emptied and then refilled from "cartitems", with
					// "billnum" stored as the quantity. If an item fails to parse, the cart keeps
					// only the items read before it.
					if(LifeFragment.scart.size() > 0){
						LifeFragment.scart.clear();
					}
					JSONArray carts = response.getJSONArray("cartitems");
					int len = carts.length();
					GoodsModel good;
					for(int i = 0; i < len; i++){
						JSONObject cart = carts.getJSONObject(i);
						int id = cart.getInt("billid");
						String title = cart.getString("billtitle");
						String content = cart.getString("billcontent");
						String tPrice = cart.getString("tuanprice");
						String mPrice = cart.getString("billnum");
						String imgUrl = cart.getString("indexpic");
						good = new GoodsModel(id, title, content, tPrice, mPrice, imgUrl);
						good.setState(cart.getInt("billsta"));
						good.setCartId(cart.getString("cartid"));
						if(good != null){
							LifeFragment.scart.add(good);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!", SubmitOrderActivity.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
    }
    
    /**
     * One listener serves the back icon, the address row and the submit button, telling them apart
     * by view id.
     */
    private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.rl_address:
				Intent intent;
				// A visible empty notice means no address is shown, so the new-address screen
				// opens with flag 2. Otherwise the address list opens with the user's village id.
				if(tv_nullcontact.getVisibility() == View.VISIBLE){
					intent = new Intent(SubmitOrderActivity.this, NewAddressActivity.class);
					intent.putExtra("flag", 2);
				}else{
					intent = new Intent(SubmitOrderActivity.this, AddressActvity.class);
					intent.putExtra("vCode", ApplicationController.getInstance().getUserInfo().getVillageId());
				}
				startActivityForResult(intent, REQ_ADDRESS);
				break;
			case R.id.btn_submit:
				submit();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result data is accepted, whatever the result code. "id" must be a numeric
		// string or parseInt throws. Postcode, province and city are filled with empty strings and
		// -1.
		if(requestCode == REQ_ADDRESS && data != null){
			// 地址界面返回id、name、phone、address
			AddressModel address = new AddressModel(Integer.parseInt(data.getStringExtra("id")), data.getStringExtra("address"),
					data.getStringExtra("name"), "", data.getStringExtra("phone"), -1, "", -1, "");
			showAddress(address);
		}
	}
}
