/*
 * Binds task rows of a JSON array into a two-text layout and picks the fields by the type fixed at
 * construction. Type 2 numbers each description and shows its point value; any other type joins
 * task_desc and name and shows step_rmb. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.telmevia.lock.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmevia.lock.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Task rows of an offer. Type 2 rows are {desc, point}, type 3 rows {name, task_desc, step_rmb};
 * amounts are in hundredths and shown in yuan, as in the offer list.
 */
public class ListViewAdapter_TaskDescD extends BaseAdapter {

    private LayoutInflater inflater;
    private JSONArray data;
    /**
     * Only 2 is tested; every other value takes the step branch.
     */
    private int type;

    public ListViewAdapter_TaskDescD(Activity context, JSONArray data, int type) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.type = type;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length();
    }

    @Override
    public Object getItem(int position) {
        return data.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_task_desc, parent, false);
            holder = new ViewHolder();
            holder.tv_task_desc = (TextView) convertView.findViewById(R.id.tv_task_desc);
            holder.tv_task_money = (TextView) convertView.findViewById(R.id.tv_task_money);
            // The holder rides in the tag, so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject item = data.optJSONObject(position);
        if (type == 2) {
            // position is zero-based, so the first row reads "1." before its text.
            holder.tv_task_desc.setText((position + 1) + "." + item.optString("desc"));
            // Dividing by 100.0 always leaves a decimal: point 150 shows "+1.5元", point 100 shows
            // "+1.0元", and a missing point shows "+0.0元".
            holder.tv_task_money.setText("+" + item.optDouble("point", 0) / 100.0 + "元");
        } else {
            // The same scaling applies to step_rmb, and the description comes before the name.
            holder.tv_task_desc.setText(item.optString("task_desc") + "：" + item.optString("name"));
            holder.tv_task_money.setText("+" + item.optDouble("step_rmb", 0) / 100.0 + "元");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_task_desc;
        TextView tv_task_money;
    }
}
