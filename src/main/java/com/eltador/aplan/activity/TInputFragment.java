/*
 * Collects a request form made of an address, free text, an optional type label and photos, and
 * sends it to a server. onCreateView wires the views and fills the contact and address fields from
 * the cached user detail, or calls getUserInfo when that cache has no bound house; onStart loads
 * the type labels through getType. The submit tap URL-encodes the text and calls sumbmit. On a
 * zero flag, sumbmit either passes the returned order id to upFile, which posts the chosen images
 * as multipart data, or opens PropertyRListActivity directly. Callbacks share state through
 * fields: villageCode, houseId and bindStr from address data, typeCode from label taps, and
 * imgPaths, whose order matches the children of ll_pic.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ImageAdapter;
import com.eltador.aplan.activity.adapter.LableAdapter;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;
import com.eltador.aplan.activity.entity.HouseModel;
import com.eltador.aplan.activity.entity.LabelModel;
import com.eltador.aplan.activity.entity.UserInfoDetailModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.LinearLayoutForAdapter;
import com.eltador.aplan.webdata.file.MultiPartStack;
import com.eltador.aplan.webdata.file.MultiPartStringRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TInputFragment extends Fragment {
	private TextView tv_address;
	private EditText et_context;
	private ImageButton ib_addpic;
	private Button btn_submit;

	private TextView tv_contacts;
	private TextView tv_contactphone;
	private TextView tv_contactaddress;
	private TextView tv_tphone;
	private ImageView iv_selectedOld;
	private TextView tv_selectedOld;
	private LinearLayoutForAdapter ll_type;
	private LinearLayoutForAdapter ll_pic;
	private ImageAdapter imgAdapter;
	/**
	 * Request codes that onActivityResult uses to tell the image picker result from the address
	 * picker result.
	 */
	private final int REQ_ADDRESS = 10001;
	private final int REQ_IMG = 10002;
	private String villageCode;
	/**
	 * JSON text of the binds array, set only by getUserInfo and forwarded as the "bind" extra; it
	 * stays null when the cached detail supplied the address.
	 */
	private String bindStr ;
	private int houseId;
	/**
	 * Created on the first image result; entry i must stay aligned with child i of ll_pic, because
	 * the delete tap removes both at the same index.
	 */
	private ArrayList<String> imgPaths ;
	/**
	 * -1 means no label is selected, and sumbmit then leaves modid out of the request.
	 */
	private int typeCode = -1;
	private int tagValue;
	private int userId;
	private int orderId;
	private UserInfoDetailModel userInfoDetail;
	private ArrayList<LabelModel> types;
	private LableAdapter typeAdapter;

	// 系统重建时使用的无参构造函数，tagValue从arguments恢复
	public TInputFragment() {
	}

	/**
	 * Stores tagValue in the arguments as well, so it survives recreation; onCreateView reads it
	 * back from there and overwrites the field.
	 */
	public TInputFragment(int tagValue) {
		this.tagValue = tagValue;
		Bundle args = new Bundle();
		args.putInt("tagValue", tagValue);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tinput, container, false);
		// Requires arguments holding "tagValue"; with the no-arg constructor these must come from
		// the arguments the system restores.
		tagValue = getArguments().getInt("tagValue");
		this.tv_address = (TextView) view.findViewById(R.id.tv_address);

		this.tv_address.setOnClickListener(click);

		this.et_context = (EditText) view.findViewById(R.id.et_content);

		this.tv_contacts = (TextView) view.findViewById(R.id.tv_contacts);
		this.tv_contactphone = (TextView) view.findViewById(R.id.tv_contactphone);
		this.tv_contactaddress = (TextView) view.findViewById(R.id.tv_contactaddress);
		this.tv_tphone = (TextView) view.findViewById(R.id.tv_phone);

		this.tv_tphone.setOnClickListener(click);
		// init type
		this.ll_type = (LinearLayoutForAdapter) view.findViewById(R.id.ll_type);

		// Single-selection toggle: any previous highlight is cleared first, a new label is
		// highlighted and its Integer tag becomes typeCode, and tapping the selected label again
		// clears the selection.
		this.ll_type.setOnclickLinstener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (iv_selectedOld != null) {
					iv_selectedOld.setVisibility(View.INVISIBLE);
				}
				if (tv_selectedOld != null) {
					tv_selectedOld.setBackgroundResource(R.drawable.bg_label_default);
				}

				RelativeLayout parentView = (RelativeLayout) view;
				ImageView iv_selected = (ImageView) parentView.findViewById(R.id.iv_selecte);
				TextView tv_selected = (TextView) parentView.findViewById(R.id.tv_label);
				// View does not override equals, so this is a reference check against the
				// previously selected badge.
				if (!iv_selected.equals(iv_selectedOld)) {
					iv_selected.setVisibility(View.VISIBLE);
					tv_selected.setBackgroundResource(R.drawable.bg_label_focus);

					typeCode = (Integer) tv_selected.getTag();

					iv_selectedOld = iv_selected;
					tv_selectedOld = tv_selected;
				} else {
					typeCode = -1;

					iv_selectedOld = null;
					tv_selectedOld = null;
				}

			}
		});

		// init picture
		this.ll_pic = (LinearLayoutForAdapter) view.findViewById(R.id.ll_pic);

		// Enters delete mode: every thumbnail shows its delete badge, hides its error badge and
		// shakes; returning true consumes the long press so no click follows.
		this.ll_pic.setOnLongClickLinstener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				int count = ll_pic.getChildCount();
				for (int i = 0; i < count; i++) {
					View v = ll_pic.getChildAt(i);
					((ImageView) v.findViewById(R.id.iv_delete)).setVisibility(View.VISIBLE);
					((ImageView) v.findViewById(R.id.iv_error)).setVisibility(View.GONE);
					Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
					shake.reset();
					shake.setFillAfter(true);
					v.startAnimation(shake);

					// Set inside the loop, so the flag stays false when there are no thumbnails.
					isShake = true;
				}

				return true;
			}
		});

		// In delete mode a tap removes that thumbnail and its path. If the error badge shows
		// instead, the tap re-sends the whole imgPaths list under the stored orderId.
		this.ll_pic.setOnclickLinstener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				RelativeLayout parentView = (RelativeLayout) view;

				ImageView iv_del = (ImageView) parentView.findViewById(R.id.iv_delete);
				ImageView iv_err = (ImageView) parentView.findViewById(R.id.iv_error);

				int visibility = iv_del.getVisibility();
				if (visibility == View.VISIBLE) {
					iv_del.setVisibility(View.GONE);
					iv_err.setVisibility(View.GONE);
					ImageView iv_img = (ImageView) parentView.findViewById(R.id.iv_img);
					iv_img.setVisibility(View.GONE);

					// The index must be read before removeView, because afterwards the view is no
					// longer a child and indexOfChild returns -1.
					int index = ll_pic.indexOfChild(view);
					imgPaths.remove(index);
					ll_pic.removeView(view);
				} else if (iv_err.getVisibility() == View.VISIBLE) {
					// a failed upload is retried by tapping the image
					iv_del.setVisibility(View.GONE);
					iv_err.setVisibility(View.GONE);
					upFile(imgPaths, orderId);
				}
				// Leaves delete mode once the last thumbnail is gone.
				if (ll_pic.getChildCount() == 0) {
					isShake = false;
				}
			}
		});

		this.ib_addpic = (ImageButton) view.findViewById(R.id.ib_addpic);
		this.ib_addpic.setOnClickListener(click);

		this.btn_submit = (Button) view.findViewById(R.id.btn_submit);
		this.btn_submit.setOnClickListener(click);

		// Assumes a logged-in user is cached; its id is used in every request URL.
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		this.userId = userInfo.getId();
		userInfoDetail = ApplicationController.getInstance().getInfoDetailModel();
		// The cached detail is used only when it has at least one bound house; otherwise the
		// detail is fetched from the server.
		if (userInfoDetail != null) {
			HouseModel[] binds = userInfoDetail.getBinds();
			if (binds != null && binds.length > 0) {
				this.refreshAddress(binds);
				initContacts(userInfoDetail.getRealname(), userInfoDetail.getMobile(), binds[0].getName());
			} else {
				getUserInfo();
			}
		} else {
			getUserInfo();
		}

		return view;
	}

	/**
	 * Guarded by isAdded because the network callbacks may run after the fragment is detached,
	 * when getResources would throw.
	 */
	private void initContacts(String name, String phone, String address) {
		if (this.isAdded()) {
			this.tv_contacts.setText(this.getResources().getString(R.string.contacts, name));
			this.tv_contactphone.setText(this.getResources().getString(R.string.contactphone,
					phone));
			this.tv_contactaddress.setText(this.getResources().getString(R.string.contactaddress,
					address));
		}
	}

	/**
	 * Only the first bound house is used. With tagValue 1 the name is cut at the first "-", so
	 * "A-B-C" is shown as "A"; for other values the full name is shown.
	 */
	private void refreshAddress(HouseModel[] binds) {
		String address = binds[0].getName();
        if (1 == this.tagValue) {
            String[] temp = address.split("-");
            if (temp != null && temp.length > 0) {
            address = temp[0];
        }
        }

		this.tv_address.setText(address);
		this.villageCode = binds[0].getVillageCode();
		this.houseId = binds[0].getId();
	}

	/**
	 * Sets only the text; onActivityResult updates villageCode and houseId itself before calling
	 * this.
	 */
	private void refreshAddress(String address) {
		this.tv_address.setText(address);
	}

	/**
	 * One listener shared by the submit button, address field, phone field and add-picture button,
	 * chosen by view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = null;

			int id = view.getId();
			switch (id) {
				case R.id.btn_submit:

					// The address is checked before the content, and each missing field shows its
					// own alert instead of submitting.
					if (tv_address.getText() != null
							&& (tv_address.getText().length() >= 1 || !isAdded())) {
						if (et_context.getText() != null
								&& (et_context.getText().length() >= 1 || !isAdded())) {
							String content = null;
							try {
								// Encoding keeps spaces and non-ASCII text valid inside the query
								// string; for example "a b" becomes "a+b".
								content = URLEncoder.encode(et_context.getText().toString(),
										"UTF-8");
								sumbmit(content);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								Toast.makeText(getActivity(), "UTF-8转码失败", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							DialogUtil.showNAlertDialog(getResources()
									.getString(R.string.n_tcontent), getActivity());
						}
					} else {
						DialogUtil.showNAlertDialog(getResources()
								.getString(R.string.n_address), getActivity());
					}
					break;
				case R.id.tv_address:
					intent = new Intent(getActivity(), CAddressActvity.class);
					// The tagValue is mapped to the picker's flag as follows: 0 sends 1, 1 sends
					// 0, and any other value is passed through unchanged, so 2 sends 2.
					if (tagValue == 0) {
						intent.putExtra("flag", 1);
					}else if(1 == tagValue){
                        intent.putExtra("flag", 0);
					} else {
						intent.putExtra("flag", tagValue);
					}
					intent.putExtra("vCode", villageCode);
					intent.putExtra("houseId", houseId);
					intent.putExtra("bind", bindStr);

					startActivityForResult(intent, REQ_ADDRESS);
					break;
				case R.id.tv_phone:
					// ACTION_DIAL only fills the dialer with the number; the user still has to
					// place the call.
					Uri telUri = Uri.parse("tel:" + tv_tphone.getText());
					Intent it = new Intent(Intent.ACTION_DIAL, telUri);
					startActivity(it);
					break;
				case R.id.ib_addpic:
					intent = new Intent(getActivity(), PhotoAlertDialog.class);
					// Falls back to 0 when detached, where getResources would throw.
					int pic_size = 0;
					if (isAdded()) {
						pic_size = getResources().getDimensionPixelOffset(R.dimen.size_pic);
					}
					intent.putExtra("width", pic_size);
					// Sends the pixel size of a thumbnail to the picker, along with a crop
					// request.
					intent.putExtra("width", pic_size);
					intent.putExtra("isCorp", true);
					startActivityForResult(intent, REQ_IMG);
					break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// typeAdapter is set only after a successful response, so a failed fetch is tried again on
		// the next onStart.
		if (this.typeAdapter == null) {
			this.getType();
		}
	}

	private void getType() {

		String url = "http://app.server.example/server/sincere/wuye/bxmod.jsp?mendtype=" + tagValue;

		JsonArrayRequest tReq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray jsonArray) {
				// Each element with modid and modname becomes a LabelModel. A malformed element
				// shows an alert and is skipped, so the rest still appear.
				int len = jsonArray.length();
				types = new ArrayList<LabelModel>();
				int id;
				String name;
				JSONObject json;
				LabelModel type;
				for (int i = 0; i < len; i++) {
					type = null;
					try {
						json = jsonArray.getJSONObject(i);
						id = json.getInt("modid");
						name = json.getString("modname");
						type = new LabelModel(id, name);

					} catch (JSONException e) {
						e.printStackTrace();
						DialogUtil.showNAlertDialog("error,back msg!", getActivity());
					}
					if (type != null) {
						types.add(type);
					}
				}
				// The whole label list is replaced, which drops any previous selection views.
				typeAdapter = new LableAdapter(getActivity(), types);
				ll_type.setAdapter(typeAdapter);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DialogUtil.showNAlertDialog("网络异常，报修类型请求失败！", getActivity());
			}
		});

		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(),
				tReq);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resolves the picked image's content Uri to a file path through the MediaStore DATA
		// column.
		if (requestCode == REQ_IMG) {
			if (data != null) {
				Uri uri = data.getData();
				String res = null;
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null,
						null);
				// An empty cursor leaves res null, so no path is added, but the adapter is still
				// rebuilt from the existing list.
				if (cursor.moveToFirst()) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					res = cursor.getString(column_index);
				}
				cursor.close();
				if (imgPaths == null) {
					imgPaths = new ArrayList<String>();
				}
				if (res != null) {
					imgPaths.add(res);
				}

				imgAdapter = new ImageAdapter(getActivity(), imgPaths);
				ll_pic.setAdapter(imgAdapter);
			}
		} else if (requestCode == REQ_ADDRESS) {
			if (data != null) {
				// The address is built from the returned parts. Village "V", building "B" and
				// house "H" give "V-B-H"; a house alone gives "H". A building without a village
				// gives "-B".
				String vCode = data.getStringExtra("vCode");
				String address = "";
				if (vCode != null && !vCode.isEmpty()) {
					this.villageCode = vCode;
					address = address + data.getStringExtra("vName");
				}

				String bCode = data.getStringExtra("bCode");
				if (bCode != null && !bCode.isEmpty()) {
					address = address + "-" + data.getStringExtra("bName");
				}

				String hId = data.getStringExtra("houseId");
				if (hId != null && !hId.isEmpty()) {
					// houseId arrives as a string extra, and parseInt throws if it is not numeric.
					this.houseId = Integer.parseInt(hId);
					if (address.length() > 0) {
						address = address + "-" + data.getStringExtra("houseName");
					} else {
						address = data.getStringExtra("houseName");
					}
				}
				this.refreshAddress(address);
			}
		}
	}

	/**
	 * The order id is stored first so that a later retry tap can send the images under the same
	 * order.
	 */
	private void upFile(ArrayList<String> imgPaths, int id) {
		this.orderId = id;
		// A dedicated queue with MultiPartStack is used for this one request, and both listeners
		// stop it when the request finishes.
		final RequestQueue mQueue = Volley.newRequestQueue(getActivity(), new MultiPartStack());
		Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				mQueue.stop();
				Toast.makeText(getActivity(), "图片上传成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getActivity(), PropertyRListActivity.class);
				intent.putExtra("pType",0);
				startActivity(intent);
				// The form closes only after the images are uploaded, replacing it with the
				// request list.
				getActivity().finish();
			}
		};

		Response.ErrorListener mErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mQueue.stop();
				// On failure, every thumbnail switches from its delete badge to its error badge,
				// which turns a tap on it into a retry.
				int count = ll_pic.getChildCount();
				for (int i = 0; i < count; i++) {
					View v = ll_pic.getChildAt(i);
					((ImageView) v.findViewById(R.id.iv_delete)).setVisibility(View.GONE);
					ImageView iv_error = (ImageView) v.findViewById(R.id.iv_error);
					iv_error.setVisibility(View.VISIBLE);
				}
				Toast.makeText(getActivity(), "图片上传失败，点击图片重新上传！", Toast.LENGTH_SHORT).show();
			}
		};
		final Map<String, File> files = new HashMap<String, File>();

		// Files are keyed by position, so three paths become img0, img1 and img2.
		if (imgPaths != null) {
			for (int i = 0; i < imgPaths.size(); i++) {
				files.put("img" + i, new File(imgPaths.get(i)));
			}
		}

		final Map<String, String> params = new HashMap<String, String>();

		params.put("memberid", String.valueOf(this.userId));
		params.put("orderid", String.valueOf(id));
		// The images travel as file parts; this text field is sent empty.
		params.put("pics", "");

		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST,
				"http://app.server.example/server/sincere/wuye/uploadPic.jsp",
				mResonseListenerString, mErrorListener) {
			@Override
			public Map<String, File> getFileUploads() {
				return files;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return params;
			}
		};

		mQueue.add(multiPartRequest);
	}

	private void getUserInfo() {
		String url = "http://app.server.example/server/sincere/member/meminfo.jsp?memberid="
				+ this.userId;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {

				try {
					int flag = json.getInt("flag");
					String address = "";
					// A flag of 0 marks success; any other value shows a generic alert, and no
					// fields are read.
					if (flag == 0) {
						String headPic = json.getString("headpic");
						String nick = json.getString("nickname");
						String name = json.getString("realname");
						String mobile = json.getString("mobile");

						userInfoDetail = new UserInfoDetailModel(name, mobile, nick, headPic);

						JSONArray jsonArray = json.getJSONArray("binds");

						if (jsonArray != null && jsonArray.length() > 0) {
							int len = jsonArray.length();
							HouseModel[] binds = new HouseModel[len];
							JSONObject j;
							// Each bind object becomes a HouseModel built from houseid, housename,
							// housetype and cpcode.
							for (int i = 0; i < len; i++) {
								j = jsonArray.getJSONObject(i);
								binds[i] = new HouseModel(j.getInt("houseid"),
										j.getString("housename"), j.getString("housetype"), j
												.getString("cpcode"));
							}

							// The first house also fills the address field and the contact
							// address; with no binds the contact address stays "".
							if (binds != null && binds.length > 0) {
								refreshAddress(binds);
								userInfoDetail.setBinds(binds);
								bindStr = jsonArray.toString();
								address = binds[0].getName();
							}
						}

						initContacts(name, mobile, address);
					} else {
						DialogUtil.showNAlertDialog("error,back msg!", getActivity());
					}

					// Caching the detail lets the next onCreateView skip this request when it
					// contains bound houses.
					if (userInfoDetail != null){
						ApplicationController.getInstance().saveUserInfoDetail(userInfoDetail);
				}

			} catch(JSONException e)
			{
				e.printStackTrace();
				DialogUtil.showNAlertDialog("error,back msg!", getActivity());
			}

		}
	},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DialogUtil.showNAlertDialog("网络异常，用户信息获取失败！", getActivity());
			}
		});

		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(),
				jReq);
	}

	/**
	 * Four URL variants are built here: houseid is added only when tagValue is 0, and modid only
	 * when a label is selected. For example, tagValue 2 with typeCode 5 gives
	 * "...&mendtype=2&cpcode=..&content=..&modid=5".
	 */
	private void sumbmit(String content) {
		String url;
		if (tagValue == 0) {
			if (-1 == typeCode) {
				url = "http://app.server.example/server/sincere/wuye/bxsave.jsp?memberid="
						+ userId + "&mendtype=" + tagValue + "&cpcode=" + villageCode
						+ "&content=" + content + "&houseid=" + houseId;
			} else {
				url = "http://app.server.example/server/sincere/wuye/bxsave.jsp?memberid="
						+ userId + "&mendtype=" + tagValue + "&cpcode=" + villageCode
						+ "&content=" + content + "&houseid=" + houseId + "&modid=" + typeCode;
			}
		} else {
			if (-1 == typeCode) {
				url = "http://app.server.example/server/sincere/wuye/bxsave.jsp?memberid="
						+ userId + "&mendtype=" + tagValue + "&cpcode=" + villageCode
						+ "&content=" + content;
			} else {
				url = "http://app.server.example/server/sincere/wuye/bxsave.jsp?memberid="
						+ userId + "&mendtype=" + tagValue + "&cpcode=" + villageCode
						+ "&content=" + content + "&modid=" + typeCode;
			}
		}

		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					int flag = json.getInt("flag");
					if (flag == 0) {
						Toast.makeText(getActivity(), R.string.s_submit, Toast.LENGTH_SHORT)
								.show();
								// The upload is keyed to the orderid returned by the server;
								// without images the form closes right away.
								if (imgPaths != null && imgPaths.size() > 0) {
									upFile(imgPaths, json.getInt("orderid"));
								} else {
									Intent intent = new Intent(getActivity(), PropertyRListActivity.class);
									intent.putExtra("pType",0);
									startActivity(intent);
									getActivity().finish();
								}
							} else {
						Toast.makeText(getActivity(), R.string.e_submit, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!", getActivity());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				DialogUtil.showNAlertDialog(getActivity());
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(),
				jReq);

	}

	/**
	 * True while delete mode is shown; it is cleared by cancelShakeViews or when the last
	 * thumbnail is removed.
	 */
	public boolean isShake = false;

	/**
	 * Leaves delete mode: each thumbnail's badges are hidden and its shake animation is cleared.
	 * Clearing matters because fillAfter would otherwise keep the final animated transform.
	 */
	public void cancelShakeViews() {
		int count = ll_pic.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = ll_pic.getChildAt(i);
			ImageView iv_del = (ImageView) v.findViewById(R.id.iv_delete);
			iv_del.setVisibility(View.GONE);
			ImageView iv_error = (ImageView) v.findViewById(R.id.iv_error);
			iv_error.setVisibility(View.GONE);
			v.clearAnimation();
		}
		this.isShake = false;
	}
}
