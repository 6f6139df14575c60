/*
 * Shows a list of records, each a string map, with time, state, address, content, a second state
 * and content pair, and up to three thumbnails. getView reuses views through a ViewHolder and
 * splits the comma-separated "imgs" value with splitStr. For the first one to three URLs it loads
 * thumbnails with WebUtil.loadImg and attaches click handlers. Each handler starts ShowBigImg with
 * the full URL list and the index that was tapped, so the viewer gets every URL even when only
 * three thumbnails are shown.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.view.bigimg.ShowBigImg;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ComListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Needed both to start ShowBigImg from the click handlers and to pass to WebUtil.loadImg.
	 */
	private Activity context;
	/**
	 * Shared with the caller and read directly on each call; changes show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> datas;

	public ComListAdapter(Activity context,
			ArrayList<HashMap<String, String>> datas) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates item_comlist only for a new view; a recycled view carries its holder in the tag
		// and may still show the previous row's images.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_comlist, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.btn_see = (Button) convertView.findViewById(R.id.btn_see);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.ll_imgs = (LinearLayout) convertView
					.findViewById(R.id.ll_imgs);
			holder.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
			holder.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
			holder.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);  //picture
			holder.tv_state1 = (TextView) convertView
					.findViewById(R.id.tv_state1);
			holder.tv_content1 = (TextView) convertView
					.findViewById(R.id.tv_content1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		
		// The map is read under the keys time, state, hName, content, state1 and content1; the
		// address text comes from "hName".
		holder.tv_time.setText(data.get("time"));
		holder.tv_state.setText(data.get("state"));
		// The see button is hidden on every row, whatever the data.
		holder.btn_see.setVisibility(View.GONE);
		holder.tv_address.setText(data.get("hName"));
		holder.tv_content.setText(data.get("content"));
		holder.tv_state1.setText(data.get("state1"));
		holder.tv_content1.setText(data.get("content1"));
		// final so that the click handlers below can capture it; the list is rebuilt on every
		// bind, so each handler sees this row's URLs.
		final ArrayList<String> pics=splitStr(data.get("imgs"));
		if(pics.size()<1){  //if there is no picture
			holder.ll_imgs.setVisibility(View.GONE);
		}else{
			holder.ll_imgs.setVisibility(View.VISIBLE);
			int len=pics.size();
			// Only the first three URLs get thumbnails, so five URLs take case 3. Each case sets
			// the visibility of all three image views, because a recycled row may have shown more
			// images than this one.
			switch(Math.min(len, 3)){
			
				case 1:
					holder.iv_img3.setVisibility(View.GONE);
					holder.iv_img2.setVisibility(View.GONE);
					holder.iv_img1.setVisibility(View.VISIBLE);
					// The cur extra equals the list index of the URL loaded into the tapped view:
					// img1 is 0, img2 is 1 and img3 is 2.
					holder.iv_img1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent inT = new Intent(ComListAdapter.this.context,ShowBigImg.class);
							inT.putExtra("imgs", pics);
							inT.putExtra("cur", 0);
							context.startActivity(inT);
						}
					});
					WebUtil.loadImg(context,pics.get(0),holder.iv_img1, R.drawable.ic_normal_square);
					break;
				case 2:
					holder.iv_img3.setVisibility(View.GONE);
					holder.iv_img2.setVisibility(View.VISIBLE);
					holder.iv_img2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent inT = new Intent(ComListAdapter.this.context,ShowBigImg.class);
							inT.putExtra("imgs", pics);
							inT.putExtra("cur", 1);
							context.startActivity(inT);	
						}
					});
					WebUtil.loadImg(context, pics.get(1), holder.iv_img2, R.drawable.ic_normal_square);
					holder.iv_img1.setVisibility(View.VISIBLE);
					holder.iv_img1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent inT = new Intent(ComListAdapter.this.context,ShowBigImg.class);
							inT.putExtra("imgs", pics);
							inT.putExtra("cur", 0);
							context.startActivity(inT);							
						}
					});
					WebUtil.loadImg(context, pics.get(0), holder.iv_img1, R.drawable.ic_normal_square);
					break;
				case 3:
					// With three or more URLs, every thumbnail view is shown and each handler
					// passes the whole list, so the viewer can move past the third image.
					holder.iv_img3.setVisibility(View.VISIBLE);
					holder.iv_img3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent inT = new Intent(ComListAdapter.this.context,ShowBigImg.class);
							inT.putExtra("imgs", pics);
							inT.putExtra("cur", 2);
							context.startActivity(inT);	
						}
					});
					WebUtil.loadImg(context, pics.get(2), holder.iv_img3, R.drawable.ic_normal_square);
					holder.iv_img2.setVisibility(View.VISIBLE);
					holder.iv_img2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent inT = new Intent(ComListAdapter.this.context,ShowBigImg.class);
							inT.putExtra("imgs", pics);
							inT.putExtra("cur", 1);
							context.startActivity(inT);	
						}
					});
					WebUtil.loadImg(context, pics.get(1), holder.iv_img2, R.drawable.ic_normal_square);
					holder.iv_img1.setVisibility(View.VISIBLE);
					holder.iv_img1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent inT = new Intent(ComListAdapter.this.context,ShowBigImg.class);
							inT.putExtra("imgs", pics);
							inT.putExtra("cur", 0);
							context.startActivity(inT);							
						}
					});
					WebUtil.loadImg(context, pics.get(0), holder.iv_img1, R.drawable.ic_normal_square);
					break;
				
			}
			
		}
		
		return convertView;
	}
	// Splits a comma-separated list, skipping empty entries
	private ArrayList<String> splitStr(String link){
		// Consumes link from the front. Each pass takes the text before the next comma or, once no
		// comma remains, the whole rest. For "a,,b," the first pass takes "a", the leading comma
		// of ",b," is dropped, "b" is taken, and then the string is empty, so the result is [a,
		// b].
		char motif = ',';
		
		int len = 0;
		len = link.length();
		ArrayList<String> links = new ArrayList<String>();
		// An empty input never enters the loop and returns an empty list, which hides ll_imgs in
		// getView.
		while(len != 0){
			len = link.length();
			int index = link.indexOf(motif);
			if(-1 == link.indexOf(motif)){
				links.add(link);
				link = "";
			}else{
				// Index 0 means a leading or doubled comma, so nothing is added for that pass.
				if(index == 0){
					
				}else{
					links.add(link.substring(0, index));
				}
				// Drops everything up to and including the comma; a trailing comma leaves an empty
				// string and ends the loop.
				link = link.substring(index + 1, len);
			}
			len = link.length();
		}
		return links;
	}
	/**
	 * Holds the row's widgets so that findViewById runs once per inflated view.
	 */
	class ViewHolder {
		TextView tv_time, tv_address, tv_content, tv_state, tv_state1, tv_content1;
		LinearLayout ll_imgs ;
		Button btn_see;
		ImageView iv_img3,iv_img2,iv_img1;
	}

}
