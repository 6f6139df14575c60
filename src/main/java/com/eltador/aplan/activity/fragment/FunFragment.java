/*
 * Shows a list of members, each row with a name and an avatar, and opens StarHomeActivity for the
 * tapped member, passing on the point value. initData may run before or after onCreateView. It
 * always replaces the shared datas list, and showDatas refreshes the adapter only once the view
 * exists. onCreateView calls showDatas itself, so data set earlier appears when the view is built.
 */
package com.eltador.aplan.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.StarHomeActivity;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 明星主页的关注/粉丝列表：StarHomeActivity切换到本页时调用initData(rows, point)，
 * 每行有"id"（会员编号）、"name"、"img"（头像）；点一行打开该会员的明星主页。
 */
public class FunFragment extends Fragment {

	/**
	 * Owned by this fragment; initData copies rows into it rather than keeping the caller's list,
	 * so later changes to rows do not show.
	 */
	private ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
	private String point;
	private FunAdapter adapter;
	private TextView tv_nlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fun, container, false);
		tv_nlist = (TextView) view.findViewById(R.id.tv_nlist);
		ListView lv_list = (ListView) view.findViewById(android.R.id.list);
		adapter = new FunAdapter();
		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), StarHomeActivity.class);
				// position indexes datas directly because the adapter maps each row to the same
				// index.
				intent.putExtra("id", datas.get(position).get("id"));
				intent.putExtra("point", point);
				startActivity(intent);
			}
		});
		showDatas();
		return view;
	}

	/** 设置列表数据（可在界面创建之前调用） */
	public void initData(ArrayList<HashMap<String, String>> rows, String point) {
		this.point = point;
		// Clearing first means a null rows empties the list, and the empty-list text then becomes
		// visible.
		datas.clear();
		if (rows != null) {
			datas.addAll(rows);
		}
		showDatas();
	}

	private void showDatas() {
		// adapter is null until onCreateView, so earlier calls only store the data.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			tv_nlist.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	class FunAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A given convertView is reused; name and avatar are set on every call, so a
				// reused row never keeps a previous member's content.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fun, parent, false);
			}
			HashMap<String, String> data = datas.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get("name"));
			WebUtil.loadAvatar(getActivity(), data.get("img"), (ImageView) convertView.findViewById(R.id.iv_avatar));
			return convertView;
		}
	}
}
