/*
 * Fills a list of bound cars from string maps, one row per map, and starts PayActivity from a
 * row's button. getView inflates item_bindcar only when no recycled view is supplied, keeps its
 * widgets in a ViewHolder stored as the view tag, then sets text and visibility from the keys
 * cName, tName, pName, pay, time and id. Payment clicks go through pay(), which packs the row's
 * car name, id, park name and a month code into an Intent. Delete clicks go to the caller's
 * listener, which learns the row from the position tag on the delete view.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class BindCarAdapter extends BaseAdapter {
    /**
     * Kept as an Activity because pay() must start PayActivity from it; the inflater is derived
     * from it once here.
     */
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller and read directly on every getCount and getView call, so changes to
     * it show only after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> datas;

    public BindCarAdapter(Activity context,
                          ArrayList<HashMap<String, String>> datas,
                          View.OnClickListener click) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.datas = datas;
        this.click = click;
    }

    /**
     * One listener shared by every row's delete view; it tells rows apart by the Integer position
     * tag that getView sets on each delete view.
     */
    private View.OnClickListener click;

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map, so code that needs the row data must index
        // datas.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Widgets are looked up once per inflated view and cached in its tag; a recycled view
        // keeps the previous row's state, so every branch below must reset the visibility of the
        // button, note and time.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bindcar, null);
            holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
            holder.btn_submit = (Button) convertView.findViewById(R.id.btn_submit);
            holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_park = (TextView) convertView.findViewById(R.id.tv_park);
            holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // final so that the click listeners below capture this row's map; each bind replaces the
        // button's listener, so a recycled view pays for the row now shown and not for the row it
        // showed before.
        final HashMap<String, String> data = datas.get(position);

        holder.tv_car.setText(data.get("cName"));
        holder.tv_type.setText("\u5361\u7c7b\u578b\uff1a" + data.get("tName"));
        holder.tv_park.setText(data.get("pName"));
        if (data.containsKey("pay")) {
            // A "pay" of "0" opens payment with month -1 and puts one label before the time. "1" (a
            // paid temporary car) shows the note; any other value opens it with month 0 (renewal).
            if ("0".equals(data.get("pay"))) {
                holder.btn_submit.setVisibility(View.VISIBLE);
                holder.btn_submit.setText("\u7f34\u8d39");
                holder.btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay(data.get("cName"), data.get("id"), -1, data.get("pName"));
                    }
                });
                holder.tv_note.setVisibility(View.GONE);
                // The time line shows only when the map has a "time" key and is hidden otherwise,
                // so a recycled row never keeps another car's time.
                if (data.containsKey("time")) {
                    holder.tv_time.setVisibility(View.VISIBLE);
                    holder.tv_time.setText("\u9a76\u5165\u65f6\u95f4\uff1a" + data.get("time"));
                } else {
                    holder.tv_time.setVisibility(View.GONE);
                }
            } else {

                if ("1".equals(data.get("pay"))) {
                    holder.btn_submit.setVisibility(View.GONE);
                    holder.tv_note.setVisibility(View.VISIBLE);
                    holder.tv_time.setVisibility(View.GONE);
                } else {
                    holder.btn_submit.setVisibility(View.VISIBLE);
                    holder.btn_submit.setText("\u7eed\u671f");
                    holder.btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pay(data.get("cName"), data.get("id"), 0, data.get("pName"));
                        }
                    });
                    holder.tv_note.setVisibility(View.GONE);
                    if (data.containsKey("time")) {
                        holder.tv_time.setVisibility(View.VISIBLE);
                        holder.tv_time.setText("\u6709\u6548\u65f6\u95f4\uff1a" + data.get("time"));
                    } else {
                        holder.tv_time.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Rows without a "pay" key show no payment button, note or time, only the name, type,
            // park and delete view.
            holder.btn_submit.setVisibility(View.GONE);
            holder.tv_note.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
        }
        // The position tag is how the shared delete listener knows which entry of datas to act on.
        holder.tv_del.setTag(position);
        holder.tv_del.setOnClickListener(click);
        return convertView;
    }

    /**
     * Every car payment sends payType 2; "name" carries the park name and "cname" the car name.
     * month is -1 from the button on a "0" row and 0 from the button on the other unpaid rows.
     */
    private void pay(String cName, String id, int month, String pName) {
        Intent itmPay = new Intent(context, PayActivity.class);
        itmPay.putExtra("payType", 2);
        itmPay.putExtra("name", pName);
        itmPay.putExtra("id", id);
        itmPay.putExtra("cname", cName);
        itmPay.putExtra("month", month);
        context.startActivity(itmPay);
    }

    /**
     * Caches the row's widgets so scrolling does not repeat findViewById; the instance is stored
     * in and read from the row view's tag.
     */
    class ViewHolder {
        TextView tv_car, tv_type, tv_park, tv_note, tv_time, tv_del;
        Button btn_submit;
    }

}
