/*
 * Renders house listings into item_house rows from one of two sources chosen by the constructor: a
 * HouseListModel array or a list of string maps. getCount, getItem and getView all check the array
 * first, so when it is non-null the list is ignored. getView collects the same seven strings and a
 * type from whichever source applies. It then formats the area, the type label and the price the
 * same way for both sources.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.HouseListModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 房源列表：图片、标题、描述、小区、户型、面积、价格；交易类型 0 出租（元/月），1 出售（万元）
 */
public class HouseAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private HouseListModel[] houses;
	/**
	 * Each constructor sets only one of houses and datas; the other stays null.
	 */
	private ArrayList<HashMap<String, String>> datas;

	public HouseAdapter(Activity context, HouseListModel[] houses) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.houses = houses;
	}

	public HouseAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		if (houses != null) {
			return houses.length;
		}
		// With neither source set, the count is 0.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return houses != null ? houses[position] : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_house, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_village = (TextView) convertView.findViewById(R.id.tv_village);
			holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String img, title, des, village, unit, area, price;
		// -1 stands for an unknown type and falls into the rental branch below.
		int type = -1;
		if (houses != null) {
			HouseListModel house = houses[position];
			img = house.getImgUrl();
			title = house.getTitle();
			des = house.getDes();
			village = house.getVillage();
			unit = house.getUnit();
			area = house.getArea();
			price = house.getPrice();
			type = house.getType();
		} else {
			HashMap<String, String> data = datas.get(position);
			img = data.get("img");
			title = data.get("title");
			des = data.get("des");
			// The map uses vName for the community name, unlike the model's getVillage.
			village = data.get("vName");
			unit = data.get("unit");
			area = data.get("area");
			price = data.get("price");
			try {
				// A missing or non-numeric type throws NumberFormatException, which is caught, so
				// type stays -1.
				type = Integer.parseInt(data.get("type"));
			} catch (NumberFormatException e) {
			}
		}
		WebUtil.loadImg(context, img, holder.iv_img, R.drawable.ic_normal_rectangle);
		holder.tv_title.setText(title);
		holder.tv_des.setText(des);
		holder.tv_village.setText(village);
		holder.tv_unit.setText(unit);
		holder.tv_area.setText(area + "㎡");
		// Only type 1 is a sale priced in ten-thousand yuan; every other value, including 0 and
		// -1, is a rental priced per month. For example, type "1" with price "350" gives 出售 and
		// 350万元, and type "0" with price "2500" gives 出租 and 2500元/月.
		if (type == 1) {
			holder.tv_type.setText("出售");
			holder.tv_price.setText(price + "万元");
		} else {
			holder.tv_type.setText("出租");
			holder.tv_price.setText(price + "元/月");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_title, tv_type, tv_des, tv_village, tv_unit, tv_area, tv_price;
	}
}
