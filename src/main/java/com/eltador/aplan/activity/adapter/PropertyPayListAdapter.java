/*
 * Binds payment records to list rows that show date, code, names and amounts, plus a detail
 * section that can be opened and closed. getView inflates or reuses a row, fills its text from the
 * PRecordModel at that position, and sets a click handler on the toggle text. The handler treats
 * the toggle's own label as the open or closed state. On each open it rebuilds the detail rows
 * from the record's cost list.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.CostModel;
import com.eltador.aplan.activity.entity.PRecordModel;

import java.util.ArrayList;

public class PropertyPayListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<PRecordModel> datas;

	public PropertyPayListAdapter(Activity context, ArrayList<PRecordModel> datas) {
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

	/**
	 * Caches the row's child views and is stored as the row's tag, so reused rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView tv_time, tv_number, tv_oname, tv_address, tv_mpay, tv_spay, tv_more, tv_name;
		LinearLayout ll_content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_prlist, null);

			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);

			holder.tv_oname = (TextView) convertView.findViewById(R.id.tv_oname);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_mpay = (TextView) convertView.findViewById(R.id.tv_mpay);
			holder.tv_spay = (TextView) convertView.findViewById(R.id.tv_spay);

			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			// A reused row may have been opened for another record, so it starts closed with the
			// expand label. Its old cost rows stay hidden until the next expand clears them.
			holder.ll_content.setVisibility(View.GONE);
			holder.tv_more.setText("展开明细");
		}

		final PRecordModel record = datas.get(position);

		holder.tv_time.setText(record.getDate());
		holder.tv_number.setText(record.getCode());

		holder.tv_oname.setText(record.getOname());
		holder.tv_address.setText(record.getHname());
		holder.tv_mpay.setText(record.getMpay());
		// Only this amount gets a currency sign; tv_mpay is shown as returned.
		holder.tv_spay.setText("¥" + record.getSpay());

		// setFlags replaces all paint flags with underline alone, which drops anti-aliasing, so
		// the next line turns it back on.
		holder.tv_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		holder.tv_more.getPaint().setAntiAlias(true);

		holder.tv_name.setText(record.getName());

		// The listener is set again on every bind so it captures this position's record and
		// holder, not those of the row's earlier use.
		holder.tv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 展开明细
				 */
				String more = holder.tv_more.getText().toString();
				// The label text is the only record of whether the row is open; the expand label
				// means closed.
				if ("展开明细".equals(more)) {
					holder.tv_more.setText("收起明细");
					holder.ll_content.setVisibility(View.VISIBLE);

					// Child 0 is kept and every later child removed, so repeated expands don't
					// stack duplicates. For example, 4 children give removeViews(1, 3), leaving 1.
					int count = holder.ll_content.getChildCount();
					if (count > 1)
						holder.ll_content.removeViews(1, count - 1);

					CostModel[] costs = record.getPlist();

					for (CostModel cost : costs) {
						View v1 = inflater.inflate(R.layout.item_prlist_cost, null);

						TextView tv_cname = (TextView) v1.findViewById(R.id.tv_cname);
						TextView tv_between = (TextView) v1.findViewById(R.id.tv_between);
						TextView tv_cpay = (TextView) v1.findViewById(R.id.tv_cpay);

						tv_cname.setText(cost.getName());
						tv_between.setText(cost.getBetween());
						tv_cpay.setText(cost.getSpay());

						holder.ll_content.addView(v1);
					}

				} else {
					holder.tv_more.setText("展开明细");
					holder.ll_content.setVisibility(View.GONE);
					// Closing also drops the cost rows, so the next expand builds them again from
					// the record.
					int count = holder.ll_content.getChildCount();
					if (count > 1)
						holder.ll_content.removeViews(1, count - 1);
				}
			}
		});

		return convertView;
	}

}
