package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 限时抢购：图片、标题、抢购价、原价（划线）；type 0 今日可抢，1 明日预告
 */
public class SalesAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	private int type;

	public SalesAdapter(Activity context, ArrayList<HashMap<String, String>> datas, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.type = type;
	}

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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sales, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_oprice = (TextView) convertView.findViewById(R.id.tv_oprice);
			holder.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		WebUtil.loadImg(context, data.get("img"), holder.iv_img, R.drawable.ic_normal_square);
		holder.tv_content.setText(data.get("content"));
		holder.tv_price.setText("¥" + data.get("price"));
		holder.tv_oprice.setText("¥" + data.get("oprice"));
		holder.tv_oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.tv_buy.setVisibility(View.VISIBLE);
		holder.tv_buy.setText(type == 0 ? "立即抢购" : "明日开抢");
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_content, tv_price, tv_oprice, tv_buy;
	}
}
