/*
 * Feeds a grid one ImageView per entry of a JSON array and loads each entry's string through
 * BaseApplication.initImageLoding. setData swaps in a new array, and getCount treats a null array
 * as empty.
 */
package com.telmevia.lock.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telmevia.lock.base.BaseApplication;

import org.json.JSONArray;

/**
 * Thumbnail images of an offer; each item of the array is an image URL.
 */
public class GridViewDAdapter extends BaseAdapter {

    private Activity context;
    private JSONArray data;

    public GridViewDAdapter(Activity context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    /**
     * No redraw starts here; the grid picks up the new array on its next notify or layout.
     */
    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null array counts as zero items, so the grid can be built before any data arrives.
        return data == null ? 0 : data.length();
    }

    @Override
    public Object getItem(int position) {
        return data.optString(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views come from this adapter, so the cast holds. A new view gets a third of the
        // screen height, e.g. 640 px on a 1920 px tall display, and keeps it on reuse.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels / 3));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Runs on every bind, new or reused, so a recycled view is pointed at the string for its
        // new position.
        BaseApplication.initImageLoding(data.optString(position), imageView);
        return imageView;
    }
}
