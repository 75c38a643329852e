/*
 * Shows star detail rows, one per ManagerStar group, each with up to two images from the group's
 * StarSing list. Row count comes from the separate mManagerItems list filled by updateData, while
 * clearItem empties both that list and the inherited one. Tapping an image opens
 * SingleImageFragment with the image URL, which the click listener reads from the view's tag.
 */
package com.telmevia.lock.views.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.ManagerStar;
import com.telmevia.lock.bean.StarSing;
import com.telmevia.lock.fragments.SingleImageFragment;

import java.util.ArrayList;
import java.util.List;

public class StarDetailAdapter extends AbstractAdapter<StarSing.ResultListEntity> {

    private LayoutInflater inflater;
    /**
     * Source of rows for getCount and getView; entries added through the inherited addItem methods
     * are not counted.
     */
    private List<ManagerStar> mManagerItems;
    private Activity mContext;

    public StarDetailAdapter(Activity mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
        mManagerItems = new ArrayList<ManagerStar>();
        this.mContext = mContext;
    }


    /**
     * Appends without notifying the list view, so a refresh is left to the caller.
     */
    public void updateData(List<ManagerStar> model) {
        mManagerItems.addAll(model);
    }

    @Override
    public int getCount() {
        return mManagerItems != null ? mManagerItems.size() : 0;
    }

    /**
     * Empties both lists so the row count and the inherited item lookups are reset together.
     */
    @Override
    public void clearItem() {
        mManagerItems.clear();
        super.clearItem();
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_start_detail_itme, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The row position indexes mManagerItems, not the inherited list.
        List<StarSing.ResultListEntity> starSings=mManagerItems.get(position).getStarSings();
        // Only the first two images are shown. The second view is hidden first, so a recycled
        // row with one image shows no earlier second image.
        viewHolder.ivTwo.setVisibility(View.INVISIBLE);
        for (int i=0;i<starSings.size();i++){
            if (i==0){
                viewHolder.ivOne.setVisibility(View.VISIBLE);
                BaseApplication.initImageLoding(starSings.get(i).getImageUrl(), viewHolder.ivOne);
                // Storing the URL on the view lets the listener open the image the row shows now,
                // not one captured when the row was first bound.
                viewHolder.ivOne.setTag(starSings.get(i).getImageUrl());
                viewHolder.ivOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url= (String) v.getTag();
                        Bundle bundle=new Bundle();
                        // The URL is passed under the key value.
                        bundle.putString("value",url);
                        SingleImageFragment.show(mContext,bundle);
                    }
                });

            }else if (i==1){
                viewHolder.ivTwo.setVisibility(View.VISIBLE);
                BaseApplication.initImageLoding(starSings.get(i).getImageUrl(), viewHolder.ivTwo);
                viewHolder.ivTwo.setTag(starSings.get(i).getImageUrl());
                viewHolder.ivTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url= (String) v.getTag();
                        Bundle bundle=new Bundle();
                        bundle.putString("value",url);
                        SingleImageFragment.show(mContext,bundle);
                    }
                });

            }
        }


        return convertView;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; fields are filled by the
     * generated ViewBinder during ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.iv_one)
        ImageView ivOne;
        @Bind(R.id.iv_two)
        ImageView ivTwo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
