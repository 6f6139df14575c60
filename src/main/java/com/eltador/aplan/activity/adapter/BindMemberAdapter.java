/*
 * Lists the members bound to a house, one row per string map with the keys name, phone, validend
 * and identity. getView reuses views through a ViewHolder kept in the view tag and maps the
 * numeric identity to one of four labels. It tags the row's ll_other area with its position, so
 * the caller's shared click listener can tell which member was tapped.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BindMemberAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Shared with the caller and read directly on each call; changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> datas;

    public BindMemberAdapter(Activity context,
                             ArrayList<HashMap<String, String>> datas,
                             View.OnClickListener click) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.click = click;
    }

    /**
     * One listener for every row's ll_other; the position tag identifies the member.
     */
    private View.OnClickListener click;

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the map, so the listener must index datas itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates item_bindmember only when there is no recycled view; the holder is cached in
        // the view's tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bindmember, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_sname = (TextView) convertView.findViewById(R.id.tv_sname);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ll_other = (LinearLayout) convertView.findViewById(R.id.ll_other);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> data = datas.get(position);
        // Starts at 3, so a missing or non-numeric value, on which parseInt throws
        // NumberFormatException (null included), keeps the default label; the empty catch relies
        // on this.
        int identity = 3;
        try {
            identity = Integer.parseInt(data.get("identity"));
        } catch (NumberFormatException e) {
        }
        // 0, 1 and 2 each get their own label; 3 and every other number, for example 7 or -1,
        // share the default one.
        switch (identity) {
            case 0:
                holder.tv_sname.setText("\u8eab    \u4efd\uff1a\u4e1a\u4e3b");
                break;
            case 1:
                holder.tv_sname.setText("\u8eab    \u4efd\uff1a\u5bb6\u4eba");
                break;
            case 2:
                holder.tv_sname.setText("\u8eab    \u4efd\uff1a\u79df\u6237");
                break;
            default:
                holder.tv_sname.setText("\u8eab    \u4efd\uff1a\u4e34\u65f6\u4f4f\u5ba2");
                break;
        }
        // A missing name, validend or phone key is concatenated as the text "null" after its
        // label.
        holder.tv_name.setText("\u59d3    \u540d\uff1a" + data.get("name"));
        holder.tv_time.setText("\u6709\u6548\u671f\uff1a" + data.get("validend"));
        holder.tv_phone.setText("\u7535    \u8bdd\uff1a" + data.get("phone"));
        holder.ll_other = (LinearLayout) convertView.findViewById(R.id.ll_other);
        // Every bind sets the tag, so a recycled row reports its current position and not the one
        // it was first built for.
        holder.ll_other.setTag(position);
        holder.ll_other.setOnClickListener(click);
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_other;
        TextView tv_name, tv_phone, tv_sname, tv_time;
    }

}
