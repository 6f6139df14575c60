/*
 * Shows a list of GoodsModel items in item_goods rows with an image, a title, a second text line
 * and a price prefixed with ¥. The second line comes from contentOf, which subclasses can override
 * to show other text while reusing the same layout and binding. GoodsAdapter reuses this class
 * with an array wrapped as a list.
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
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.List;

/**
 * 车辆服务项目列表：名称、说明、价格、图片
 */
public class CListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private List<GoodsModel> datas;

	public CListAdapter(Activity context, List<GoodsModel> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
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
			convertView = inflater.inflate(R.layout.item_goods, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsModel goods = datas.get(position);
		WebUtil.loadImg(context, goods.getImgUrl(), holder.iv_img, R.drawable.ic_normal_square);
		holder.tv_title.setText(goods.getTitle());
		holder.tv_content.setText(contentOf(goods));
		// The price getter's value is concatenated after the yuan sign, so a value of 12.5 shows
		// as ¥12.5.
		holder.tv_price.setText("¥" + goods.gettPrice());
		return convertView;
	}

	/**
	 * 第二行文字：商品说明
	 */
	protected String contentOf(GoodsModel goods) {
		// The base behaviour returns the goods content unchanged; getView always routes the second
		// line through this method.
		return goods.getContent();
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_title, tv_content, tv_price;
	}
}
