/*
 * Checkout screen for placing an order, either for the items in the user's neighbourhood cart or
 * for one product passed in through intent extras. At startup, iniView picks the mode from whether
 * extras exist. Cart mode calls getCartInfo, which loads the rows, the total, the default address
 * and payStr in one request. Single-product mode calls getAddress and builds its one row from the
 * extras. Addresses chosen in the two address screens come back through onActivityResult into
 * showAddress, which also enables the submit button. The submit click calls one of the two submit
 * overloads, and a successful reply opens PayActivity and closes this screen.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.GoodsCartBalanceAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区购物车结算
 */
public class GoodsCartBalanceActivity extends Activity {
	/**
	 * Request codes for the two address screens; onActivityResult does not check them, so a result
	 * carrying data from either screen is handled the same way.
	 */
	private final int REQ_ADDRESS = 70010;
	private final int REQ_ADDRESS_ADD = 70011;
	
	private RelativeLayout rl_address_add, rl_address;
	private TextView tv_name, tv_phone, tv_address, tv_pay;
	private EditText et_msg;
	private Button btn_submit;
	private ListView lv_list;
	
	/**
	 * Rows shared with the adapter, each keyed id, img, title, price, state and num; changes made
	 * after the list is drawn need adapter.notifyDataSetChanged().
	 */
	private ArrayList<HashMap<String, String>> datas;
	private GoodsCartBalanceAdapter adapter;
	
	/**
	 * Null or empty means no delivery address has been chosen yet; showAddress keeps the submit
	 * button disabled in that state.
	 */
	private String aId=null;
	
	/**
	 * allPrice holds the total from the server or from the extras. payStr ends with a comma and
	 * lists cartid|billid|billnum|orderprcie for each submittable cart item, e.g.
	 * "c1|b1|2|9.90,c2|b2|1|5.00,".
	 */
	private String allPrice="0", payStr="";
	
	/**
	 * Set once in iniView and read on submit to choose which order request to send.
	 */
	private boolean isCart=true;//小区购物车还是单独商品
	private String gId="";//单独商品时有这个id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodscartbalance);
		
		iniView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	private void iniView(){
		TextView tvTitle=(TextView)findViewById(R.id.tv_title);
		tvTitle.setText("购物车结算");
		
		ImageView iv_left=(ImageView)findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);
		ImageView iv_right=(ImageView)findViewById(R.id.iv_right);
		iv_right.setVisibility(View.GONE);
		
		rl_address_add=(RelativeLayout)findViewById(R.id.rl_address_add);
		rl_address_add.setOnClickListener(click);
		rl_address=(RelativeLayout)findViewById(R.id.rl_address);
		rl_address.setOnClickListener(click);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_phone=(TextView)findViewById(R.id.tv_phone);
		tv_address=(TextView)findViewById(R.id.tv_address);
		et_msg=(EditText)findViewById(R.id.et_msg);
		btn_submit=(Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		lv_list=(ListView)findViewById(R.id.lv_list);
		datas=new ArrayList<HashMap<String,String>>();
		adapter=new GoodsCartBalanceAdapter(GoodsCartBalanceActivity.this, datas);
		lv_list.setAdapter(adapter);
		tv_pay=(TextView)findViewById(R.id.tv_pay);
		
		// Starts with the address row hidden, the add-address row shown and submit disabled until
		// an address arrives.
		showAddress("", "", "", "");
		
		//判断来自哪一个界面，索取数据
		Bundle bundle=getIntent().getExtras();
		// Without extras the screen is in cart mode; the cart reply also carries the default
		// address, so getAddress is not needed here.
		if(bundle==null){
			isCart=true;
			getCartInfo();
		}else{
			// Single-product mode: the one row has quantity 1 and state "0", and the total is that
			// product's price.
			isCart=false;
			getAddress();
			//来自商品详情
			allPrice=bundle.getString("price");
			gId=bundle.getString("id");
			tv_pay.setText("¥"+allPrice);
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("id", gId);
			map.put("img", bundle.getString("img"));
			map.put("title", bundle.getString("title"));
			map.put("price", allPrice);
			map.put("state", "0");
			map.put("num", "1");
			datas.add(map);
		}
	}
	
	/**
	 * The only place aId is set. Both the null and the empty id lead to the add-address layout, so
	 * a cleared result also disables submit.
	 */
	private void showAddress(String id, String name, String phone, String addr){
		aId=id;
		if(aId==null || aId.isEmpty()){
			rl_address.setVisibility(View.GONE);
			rl_address_add.setVisibility(View.VISIBLE);
			btn_submit.setEnabled(false);
		}else{
			rl_address.setVisibility(View.VISIBLE);
			rl_address_add.setVisibility(View.GONE);
			btn_submit.setEnabled(true);
			tv_name.setText("联  系  人:"+name);
			tv_phone.setText("联系电话:"+phone);
			tv_address.setText("联系地址:"+addr);
		}
	}
	
	/**
	 * One listener serves the back icon, both address rows and the submit button, telling them
	 * apart by view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left: {
				finish();
				break;
			}
			case R.id.rl_address_add:{
				Intent newIntent=new Intent(GoodsCartBalanceActivity.this, NewAddressActivity.class);
				newIntent.putExtra("flag", 2);
				// The new address returns through onActivityResult, which fills the address row.
				startActivityForResult(newIntent, REQ_ADDRESS_ADD);
				break;
			}
			case R.id.rl_address:{
				Intent addressIntent=new Intent(GoodsCartBalanceActivity.this, AddressActvity.class);
				// The address list is opened with the user's village id under "vCode".
				addressIntent.putExtra("vCode", ApplicationController.getInstance().getUserInfo().getVillageId());
				startActivityForResult(addressIntent, REQ_ADDRESS);
				break;
			}
			case R.id.btn_submit:{
				String msg="";
				try {
					// The remark is URL-encoded as UTF-8 because it is appended to a query string;
					// if encoding throws, the remark stays empty.
					msg=URLEncoder.encode(et_msg.getText().toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				if(isCart){
					submit(payStr, allPrice, aId, msg);
				}else{
					submit(gId, aId, msg);
				}
				
				break;
			}
			default:
				break;
			}
		}
	};
	
	/**获取收货地址*/
	private void getAddress() {
		// Asks for the member's default address in the current village.
		String url = "http://app.shopserver.example/server/sincere2/bind/getdefaultaddr.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId() + "&cpcode="
				+ ApplicationController.getInstance().getUserInfo().getVillageId();
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Only what == 0 is handled. If parsing fails, no address is shown and submit
				// stays disabled, so the user must pick one by hand.
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						String id = json.getString("addrid");//收货地址id
						String name = json.getString("postname");
						String phone = json.getString("posttel");
						String address = json.getString("postaddr");
						
						showAddress(id, name, phone, address);
					} catch (JSONException e) {
					}
				}
			};
		};
		WebUtil.submitReq(GoodsCartBalanceActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	/**提交订单(单个)*/
	private void submit(String bId, String aid, String msg){
		// Single-product order: billnum is fixed at 1 and billmoney is the product price held in
		// allPrice.
		String url="http://app.shopserver.example/server/sincere2/psp/tuanordersub.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId() +"&billid="+bId+"&billnum=1&billmoney="+allPrice+"&addrid="+aid+"&remark="+msg;
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						// The reply's ids, amount and lists are passed on to PayActivity with
						// payType 1.
						String idList = json.getString("billid");
						String payAll = json.getString("billmoney");
						String payStr = json.getString("shouidlist");
						String oIdList = json.getString("orderidlist");
						
						Intent intent=new Intent(GoodsCartBalanceActivity.this, PayActivity.class);
						intent.putExtra("payType", 1);
						intent.putExtra("payStr", payStr);
						intent.putExtra("payAll", payAll);
						intent.putExtra("idList", idList);
						intent.putExtra("oIdList", oIdList);
						startActivity(intent);
					} catch (JSONException e) {
						Toast.makeText(getApplicationContext(), "订单提交失败！", Toast.LENGTH_SHORT).show();
					}
					// The screen closes after any what == 0 reply, including one that fails to
					// parse; other replies keep it open so the user can retry.
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "订单提交失败！", Toast.LENGTH_SHORT).show();
				}
			};
		};
		WebUtil.submitReq(GoodsCartBalanceActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	/**购物车提交*/
	private void submit(String pay_num,String pay_money, String aid, String msg){
		// Cart order: billlist carries payStr and totalmoney carries the server total from
		// getCartInfo.
		String url = "http://app.shopserver.example/server/sincere2/psp/cartordersub.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId() + "&billlist="+pay_num+"&totalmoney="+pay_money+"&addrid="+aid+"&remark="+msg;
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						String idList = json.getString("billid");
						String payAll = json.getString("billmoney");
						String payStr = json.getString("shouidlist");
						String oIdList = json.getString("orderidlist");
						
						Intent intent=new Intent(GoodsCartBalanceActivity.this, PayActivity.class);
						intent.putExtra("payType", 1);
						intent.putExtra("payStr", payStr);
						intent.putExtra("payAll", payAll);
						intent.putExtra("idList", idList);
						intent.putExtra("oIdList", oIdList);
						startActivity(intent);
					} catch (JSONException e) {
						Toast.makeText(getApplicationContext(), "订单提交失败！", Toast.LENGTH_SHORT).show();
					}
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "订单提交失败！", Toast.LENGTH_SHORT).show();
				}
			};
		};
		WebUtil.submitReq(GoodsCartBalanceActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	private void getCartInfo(){
		// Empties the rows before the cart reply refills them.
		datas.clear();
		//获取小区内购物车
		String url = "http://app.shopserver.example/server/sincere2/psp/cashcart.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId() + "&cpcode="
				+ ApplicationController.getInstance().getUserInfo().getVillageId();
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						// The server's total is stored for the cart submit and shown in the pay
						// label.
						allPrice=json.getString("allprice");
						tv_pay.setText("¥"+allPrice);
						
						//尝试默认收货地址
						JSONObject aJson=json.getJSONObject("shouaddr");
						if(aJson.has("addrid")){
							String id = aJson.getString("addrid");//收货地址id
							String name = aJson.getString("postname");
							String phone = aJson.getString("posttel");
							String address = aJson.getString("postaddr");
							showAddress(id, name, phone, address);
						}else{
							showAddress("", "", "", "");
						}
						
						
						JSONArray array=json.getJSONArray("cartitems");
						int len=array.length();
						// Every cart item becomes a list row, whatever its state, so
						// non-submittable items are still displayed.
						for (int i = 0; i < len; i++) {
							JSONObject item=array.getJSONObject(i);
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("id", item.getString("billid"));
							map.put("img", item.getString("indexpic"));
							map.put("title", item.getString("billtitle"));
							map.put("price", item.getString("tuanprice"));
							map.put("state", item.getString("billsta"));
							map.put("num", item.getString("billnum"));
							datas.add(map);
							
							//购物车提交数据，只采集可以提交的
							if("0".equals(item.getString("billsta"))){
								payStr=payStr+item.getString("cartid")+"|"+item.getString("billid")+"|"+item.getString("billnum")+"|"+item.getString("orderprcie")+",";
							}
						}
					} catch (JSONException e) {
						// Any missing field in the cart reply shows an error and closes the
						// screen, since there is no usable cart to submit.
						Toast.makeText(getApplicationContext(), "购物车数据获取失败！", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				
				// Runs for every reply, successful or not, so the list shows whatever rows were
				// added before an error.
				adapter.notifyDataSetChanged();
			};
		};
		
		WebUtil.submitReq(GoodsCartBalanceActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//new或者address中回传
		if(data!=null){
			String id=data.getStringExtra("id");//收货地址id
			String name=data.getStringExtra("name");
			String phone=data.getStringExtra("phone");
			String address=data.getStringExtra("address");
			
			showAddress(id, name, phone, address);
		}
	}
	
}
