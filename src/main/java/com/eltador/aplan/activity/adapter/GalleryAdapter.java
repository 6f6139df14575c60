/*
 * Feeds NBusinessModel items to a RecyclerView as item_gallery cells with an image and a name. A
 * click on any cell is forwarded to the listener registered through setOnItemClickLitener,
 * together with the cell's current adapter position.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.NBusinessModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;

/**
 * 横向商家画廊：图片和名称，点击交给 OnItemClickLitener
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<NBusinessModel> datas;
	/**
	 * Read when a click happens, not when binding, so the listener can be set or replaced after
	 * cells are bound; null means clicks are ignored.
	 */
	private OnItemClickLitener mOnItemClickLitener;

	public GalleryAdapter(Activity context, ArrayList<NBusinessModel> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	public void setOnItemClickLitener(OnItemClickLitener listener) {
		this.mOnItemClickLitener = listener;
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent with attachToRoot false, so the cell gets the parent's
		// layout params while RecyclerView stays in charge of adding it.
		return new ViewHolder(inflater.inflate(R.layout.item_gallery, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		NBusinessModel data = datas.get(position);
		WebUtil.loadImg(context, data.getImgUrl(), holder.iv_img, R.drawable.ic_normal_square);
		holder.tv_name.setText(data.getName());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickLitener != null) {
					// getAdapterPosition is read at click time instead of the bound position, so a
					// cell that moved after binding still reports its current index.
					mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
				}
			}
		});
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_img;
		TextView tv_name;

		ViewHolder(View view) {
			super(view);
			iv_img = (ImageView) view.findViewById(R.id.iv_img);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
