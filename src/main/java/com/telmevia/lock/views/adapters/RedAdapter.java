/*
 * Lists reward offers from three sources, chosen per item by its type, showing app name, size,
 * icon and a reward in 元. Type 1 items carry an AppSummaryObject whose reward is summed by
 * getTotalPoints, while types 2 and 3 carry key-value maps read by key. Each branch divides the
 * raw number by 100 before display. Rows are reused through a ButterKnife-bound ViewHolder kept in
 * the view's tag.
 */
package com.telmevia.lock.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.MyRead;

import java.util.ArrayList;
import java.util.List;

import ad.tasks.AppExtraTaskObject;
import ad.tasks.AppExtraTaskObjectList;
import ad.tasks.AppSummaryObject;

public class RedAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list itself rather than a copy, so edits to that list
     * change what the adapter serves.
     */
    public List<MyRead.AnolistEntity> list = new ArrayList<>();

    public RedAdapter(Activity mContext, List<MyRead.AnolistEntity> list) {
        inflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one, so the adapter starts with zero rows instead of null.
        this.list = list == null ? new ArrayList<MyRead.AnolistEntity>() : list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout's own row
            // parameters.
            convertView = inflater.inflate(R.layout.adapter_red_itme, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyRead.AnolistEntity itme = list.get(position);
        if (itme.getType() == 1) {
            // Base points plus qualifying extra-task points, in hundredths: a total of 150 shows
            // as 1.5元.
            double point = getTotalPoints(itme.getYoumi()) / 100.0;
            holder.tvMoney.setText(point + "元");
            BaseApplication.initImageLoding(itme.getYoumi().getIconUrl(), holder.ivIcon);
            holder.tvAppName.setText(itme.getYoumi().getAppName());
            holder.tvTuijian.setText("推荐" + itme.getYoumi().getAppSize());
        } else if (itme.getType() == 2) {
            // Type 2 maps are read by the keys name, size, point and logo; a missing key makes get
            // return null, and toString then fails.
            holder.tvAppName.setText(itme.getList().get("name").toString());
            holder.tvTuijian.setText("推荐" + itme.getList().get("size").toString());
            String pos = itme.getList().get("point").toString();
            // The point text is parsed as a double, so "250" shows as 2.5元; text that is not a
            // number makes Double.valueOf throw.
            double point = Double.valueOf(pos) / 100.0;
            holder.tvMoney.setText(point + "元");
            BaseApplication.initImageLoding(itme.getList().get("logo").toString(), holder.ivIcon);
        } else if (itme.getType() == 3) {
            holder.tvAppName.setText(itme.getDianle().get("name").toString());
            holder.tvTuijian.setText("推荐" + itme.getDianle().get("size").toString());
            double point=0;
            // total_number wins over number when both exist; with neither the reward stays 0 and
            // shows as 0.0元.
            if (itme.getDianle().containsKey("total_number")){
                String pos = itme.getDianle().get("total_number").toString();
                point = Double.valueOf(pos) ;
            }else if (itme.getDianle().containsKey("number")){

                String pos = itme.getDianle().get("number").toString();
                point = Double.valueOf(pos) ;
            }

            point=point/100.0;
            holder.tvMoney.setText(point + "元");
            BaseApplication.initImageLoding(itme.getDianle().get("icon").toString(), holder.ivIcon);
        }
        return convertView;
    }

    /**
     * Starts from the app's own points and adds each extra task whose status is 0 or 1, skipping
     * others: 100 base plus tasks of 50 with status 0 and 30 with status 2 gives 150. A null or
     * empty task list returns the base points.
     */
    private int getTotalPoints(AppSummaryObject appSummaryObject) {
        int totalpoints = appSummaryObject.getPoints();
        AppExtraTaskObjectList tempList = appSummaryObject.getExtraTaskList();
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                AppExtraTaskObject extraTaskObject = tempList.get(i);
                if (extraTaskObject.getStatus() == 0 || extraTaskObject.getStatus() == 1) {
                    totalpoints = totalpoints + extraTaskObject.getPoints();
                }
            }
        }
        return totalpoints;
    }

    static class ViewHolder {
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_app_name)
        TextView tvAppName;
        @Bind(R.id.tv_tuijian)
        TextView tvTuijian;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
