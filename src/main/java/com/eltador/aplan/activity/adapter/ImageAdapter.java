package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;

/**
 * 待上传的本地图片（LinearLayoutForAdapter）：删除和失败图标先隐藏，删除图标的tag是图片序号
 */
public class ImageAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<String> paths;

	public ImageAdapter(Activity context, ArrayList<String> paths) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so no ViewHolder is
		// needed; inflating against the parent with attachToRoot false keeps the parent's layout
		// params.
		View view = inflater.inflate(R.layout.item_image, parent, false);
		ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
		ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		WebUtil.loadImg(context, "file://" + paths.get(position), iv_img, R.drawable.ic_normal_square);
		iv_delete.setTag(position);
		return view;
	}
}
