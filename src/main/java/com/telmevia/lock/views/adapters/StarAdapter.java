/*
 * Shows Star items in rows whose creation and filling are handed to StarRowView. A new row is made
 * only when no recycled view is offered; each row is then bound with its item, the activity, the
 * loader manager and this adapter.
 */
package com.telmevia.lock.views.adapters;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;

import com.telmevia.lock.bean.Star;

public class StarAdapter extends AbstractAdapter<Star> {

    private Activity mContext;
    private LoaderManager loaderManager;


    public StarAdapter(Activity mContext, LoaderManager loaderManager) {
        super(mContext);
        this.mContext = mContext;
        this.loaderManager = loaderManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = StarRowView.create(mContext);
        }

        StarRowView.bindView(getItem(position), convertView, mContext, loaderManager, this);
        return convertView;
    }


}
