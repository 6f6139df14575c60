/*
 * Binds cart goods maps to item_goodscart rows showing title, price and a quantity stepper. The
 * parsed "num" value decides which of the count, minus and plus views show. Plus and minus carry
 * the row position as their tag and share the caller's listener.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsCartAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	private OnClickListener click;

	public GoodsCartAdapter(Activity context, ArrayList<HashMap<String, String>> datas , OnClickListener click) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.click = click;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the row's map.
		return position;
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
			convertView = inflater.inflate(R.layout.item_goodscart, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		holder.tv_title.setText(data.get("title"));
		holder.tv_price.setText("¥" + data.get("price"));
		// Any parse failure, including a missing key, leaves 0 and shows the row as not selected.
		int num = 0;
		try{
			num = Integer.parseInt(data.get("num")); 
		}catch(Exception e){
			// num stays 0
		}
		
		// For example, num 3 shows the count, minus and plus. Num 99 or more hides plus, so the
		// count cannot be stepped higher from this row.
		if(num > 0){
			holder.tv_num.setVisibility(View.VISIBLE);
			holder.tv_num.setText(""+num);
			holder.iv_minus.setVisibility(View.VISIBLE);
			if(num >= 99){
				// INVISIBLE keeps the view's space in the layout, so the count and minus do not
				// shift when plus disappears.
				holder.iv_plus.setVisibility(View.INVISIBLE);
			}else{
				holder.iv_plus.setVisibility(View.VISIBLE);
			}
		}else{
			// Plus stays visible at zero so an item can be added from the empty state.
			holder.tv_num.setVisibility(View.INVISIBLE);
			holder.iv_minus.setVisibility(View.INVISIBLE);
			holder.iv_plus.setVisibility(View.VISIBLE);
		}
		
		// The tags are reset on each bind so a recycled row reports its current position to the
		// listener.
		holder.iv_plus.setTag(position);
		holder.iv_minus.setTag(position);
		holder.iv_plus.setOnClickListener(click);
		holder.iv_minus.setOnClickListener(click);
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_price;
		ImageView iv_plus;
		TextView tv_num;
		ImageView iv_minus;
	}

}
