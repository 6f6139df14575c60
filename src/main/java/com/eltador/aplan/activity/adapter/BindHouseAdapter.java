/*
 * Shows bound houses from string maps, choosing each row's status label, action area and delete
 * text from the numeric "check" and "identity" values. getView reuses a ViewHolder stored in the
 * view's tag, parses both values, then a switch on check sets the visibility and click handling of
 * the action area (ll_other), the reason text (tv_back) and the delete view. One listener from the
 * caller handles clicks on both the action area and the delete view. It tells rows apart by the
 * Integer position tag each of those views carries, and tells the two actions apart by which view
 * was clicked.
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

public class BindHouseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Shared with the caller and read directly on each call, so updates show only after
     * notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> datas;

    public BindHouseAdapter(Activity context,
                            ArrayList<HashMap<String, String>> datas,
                            View.OnClickListener click) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.click = click;
    }

    /**
     * Shared by every row's ll_other and tv_del; the position tags set in getView identify the
     * row.
     */
    private View.OnClickListener click;

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the map; callers index datas themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates item_bind only for a new view; recycled views bring back their cached holder,
        // so each branch below must reset everything it may have changed for an earlier row.
        BindHouseAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new BindHouseAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.item_bind, null);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_oname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_oarea = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            holder.ll_other = (LinearLayout) convertView.findViewById(R.id.ll_other);
            holder.tv_other = (TextView) convertView.findViewById(R.id.tv_other);
            holder.tv_back = (TextView) convertView.findViewById(R.id.tv_back);
            convertView.setTag(holder);
        } else {
            holder = (BindHouseAdapter.ViewHolder) convertView.getTag();
        }
        HashMap<String, String> data = datas.get(position);
        // check 0 selects the default branch below, which hides the action area and delete view.
        // identity 3 selects the default identity label.
        int check = 0;
        int identity = 3;
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so a missing
        // "check" keeps both defaults. If check parses but identity does not, the catch resets
        // check to 0, so check "1" with identity "x" renders as the default branch rather than
        // case 1.
        try {
            check = Integer.parseInt(data.get("check"));
            identity = Integer.parseInt(data.get("identity"));
        } catch (NumberFormatException e) {
            check = 0;
        }

        // Values 1, 2 and 3 each get their own layout; 0, a parse failure or any other number,
        // such as 4 or -1, falls to the default.
        switch (check) {
            case 1:
                // In case 1 the action area is clickable and the reason text is hidden for every
                // identity; only the two labels differ by identity. Identity 0 gets its own action
                // text, and 1, 2 and any other value share another.
                holder.ll_other.setVisibility(View.VISIBLE);
                holder.ll_other.setOnClickListener(click);
                holder.tv_other.setVisibility(View.VISIBLE);
                switch (identity) {
                    case 0:
                        holder.tv_oname.setText("\u8eab        \u4efd\uff1a\u4e1a\u4e3b");
                        holder.tv_other.setText("\u6210\u5458\u7ba1\u7406");
                        holder.tv_back.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.tv_oname.setText("\u8eab        \u4efd\uff1a\u5bb6\u4eba");
                        holder.tv_other.setText("\u7533\u8bf7\u53d8\u66f4\u8eab\u4efd");
                        holder.tv_back.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.tv_oname.setText("\u8eab        \u4efd\uff1a\u79df\u6237");
                        holder.tv_other.setText("\u7533\u8bf7\u53d8\u66f4\u8eab\u4efd");
                        holder.tv_back.setVisibility(View.GONE);
                        break;
                    default:
                        holder.tv_oname.setText("\u8eab        \u4efd\uff1a\u4e34\u65f6\u4f4f\u5ba2");
                        holder.tv_other.setText("\u7533\u8bf7\u53d8\u66f4\u8eab\u4efd");
                        holder.tv_back.setVisibility(View.GONE);
                        break;
                }
                holder.tv_del.setText("\u53d6\u6d88\u7ed1\u5b9a");
                holder.tv_del.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tv_oname.setText("\u8eab        \u4efd\uff1a\u5ba1\u6838\u4e0d\u901a\u8fc7");
                // In case 2 the action area stays visible to show the reason from the map's "back"
                // value, while its link text is hidden.
                holder.ll_other.setVisibility(View.VISIBLE);
                // Clearing the listener stops a recycled row from keeping the handler that case 1
                // or 3 attached.
                holder.ll_other.setOnClickListener(null);
                holder.tv_other.setVisibility(View.GONE);
                holder.tv_back.setVisibility(View.VISIBLE);
                holder.tv_back.setText(data.get("back"));
                holder.tv_del.setText("  \u5220    \u9664  ");
                holder.tv_del.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Case 3 makes the action area clickable again with its own prompt and hides the
                // reason text.
                holder.tv_oname.setText("\u8eab        \u4efd\uff1a\u5df2\u8fc7\u671f");
                holder.ll_other.setVisibility(View.VISIBLE);
                holder.ll_other.setOnClickListener(click);
                holder.tv_other.setVisibility(View.VISIBLE);
                holder.tv_other.setText("\u5df2\u8fc7\u671f\uff0c\u8bf7\u70b9\u51fb\u91cd\u65b0\u6838\u9a8c\uff01");
                holder.tv_back.setVisibility(View.GONE);
                holder.tv_del.setText("  \u5220    \u9664  ");
                holder.tv_del.setVisibility(View.VISIBLE);
                break;
            default:
                // The default branch hides both the action area and the delete view, so the row
                // offers no action at all.
                holder.tv_oname.setText("\u8eab        \u4efd\uff1a\u5f85\u5ba1\u6838");
                holder.ll_other.setVisibility(View.GONE);
                holder.ll_other.setOnClickListener(null);
                holder.tv_del.setVisibility(View.GONE);
                break;
        }
        holder.tv_address.setText(data.get("name"));
        // If "area" or "tName" is missing, Java string concatenation puts the text "null" after
        // the label.
        holder.tv_oarea.setText("\u5efa\u7b51\u9762\u79ef\uff1a" + data.get("area") + "  \u33a1");
        holder.tv_type.setText("\u7269\u4e1a\u7c7b\u578b\uff1a" + data.get("tName"));
        // Both clickable views carry the row position, so the shared listener can look up
        // datas.get(position) whichever view was tapped.
        holder.tv_del.setTag(position);
        holder.ll_other.setTag(position);
        holder.ll_other = (LinearLayout) convertView.findViewById(R.id.ll_other);
        holder.tv_del.setOnClickListener(click);
        return convertView;
    }

    /**
     * Holds the row's widgets so that findViewById runs only once per inflated view.
     */
    class ViewHolder {
        LinearLayout ll_other;
        TextView tv_address, tv_oname, tv_oarea, tv_type, tv_del, tv_other, tv_back;
    }

}
