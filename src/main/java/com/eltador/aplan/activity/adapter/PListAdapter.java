/*
 * Shows expense records (PRecordModel) with a collapsible detail section in each row. getView
 * fills the summary fields and resets the detail container to empty and hidden. The detail rows, a
 * gray header plus one row per CostModel from getPlist, are built only on the first expand of the
 * row as currently bound. Later taps toggle the visibility of those rows instead of inflating them
 * again.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.CostModel;
import com.eltador.aplan.activity.entity.PRecordModel;

import java.util.ArrayList;

/** 支出页面数据适配器 */
public class PListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ArrayList<PRecordModel> datas;
	
	public PListAdapter(Activity context, ArrayList<PRecordModel> datas) {
		inflater = LayoutInflater.from(context);
		this.datas = datas;
	}
	
	
	@Override
	public int getCount() {
		return datas.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.item_prlist, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_oname = (TextView) convertView.findViewById(R.id.tv_oname);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_mpay = (TextView) convertView.findViewById(R.id.tv_mpay);
			holder.tv_spay = (TextView) convertView.findViewById(R.id.tv_spay);
			holder.btn_more = (Button) convertView.findViewById(R.id.btn_more);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag(); 
		}
		// 每次绑定都从收起、无明细开始（复用的行不带上一条的明细；item_prlist 里的表头也由这里重新加）
		holder.ll_content.removeAllViews();
		holder.ll_content.setVisibility(View.GONE);
		holder.btn_more.setText("展开明细");
		holder.btn_more.setVisibility(View.VISIBLE);
		// tv_more is not kept in the holder, so it is looked up on each bind. It is always hidden,
		// which leaves btn_more as the only control for the details.
		convertView.findViewById(R.id.tv_more).setVisibility(View.GONE);
		
		final PRecordModel record = datas.get(position);
		holder.tv_time.setText(record.getDate());
		holder.tv_number.setText(record.getCode());
		holder.tv_oname.setText(record.getOname());
		holder.tv_address.setText(record.getHname());
		holder.tv_mpay.setText(record.getMpay());
		holder.tv_spay.setText("¥" + record.getSpay());
		
		// Final copy so the click listener can reach this row's views. The listener is replaced on
		// every bind, so it always refers to the record the row now shows.
		final ViewHolder holderRef = holder;
		holder.btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button btn = (Button) v;
				// The visibility of ll_content is the toggle state: visible means expanded, so a
				// tap collapses it and restores the expand label.
				if(holderRef.ll_content.getVisibility() == View.VISIBLE){
					holderRef.ll_content.setVisibility(View.GONE);
					btn.setText("展开明细");
				}else{
					int count = holderRef.ll_content.getChildCount();
					// If children are present, the rows were already built for this binding and
					// are simply shown again. The header is always added, so even a record with an
					// empty cost array ends up with one child and is never rebuilt.
					if(count > 0){
						holderRef.ll_content.setVisibility(View.VISIBLE);
					}else{
						CostModel[] costs = record.getPlist();
						int len = costs.length;
						// The header reuses the cost row layout with its default texts, set apart
						// only by a gray background. For example, three costs produce four
						// children, with the header first.
						View headerView = inflater.inflate(R.layout.item_prlist_cost, null);
						headerView.setBackgroundColor(Color.rgb(220, 220, 220));
						holderRef.ll_content.addView(headerView);
						for(int i = 0; i < len; i++){
							CostModel cost = costs[i];
							View view = inflater.inflate(R.layout.item_prlist_cost, null);
							TextView tv_cname = (TextView) view.findViewById(R.id.tv_cname);
							TextView tv_between = (TextView) view.findViewById(R.id.tv_between);
							TextView tv_cpay = (TextView) view.findViewById(R.id.tv_cpay);
							
							tv_cname.setText(cost.getName());
							tv_between.setText(cost.getBetween());
							tv_cpay.setText(cost.getSpay());
							
							holderRef.ll_content.addView(view);
						}
						holderRef.ll_content.setVisibility(View.VISIBLE);
					}
					
					btn.setText("收起明细");
				}
				
			}
		});
		
		
		holder.tv_name.setText(record.getName());
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_time, tv_number, tv_oname, tv_address, tv_mpay, tv_spay, tv_name;
		Button btn_more;
		LinearLayout ll_content;
	}

}
