/*
 * Base list adapter that keeps rows in a shared ArrayList, answers count, item and id queries from
 * it, and leaves building each row view to subclasses through getView. None of the add or clear
 * helpers notifies the list view, so a refresh is left to the caller.
 */
package com.telmevia.lock.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<T>();
    protected Activity mContext;

    public AbstractAdapter(Activity mContext) {
        this.mContext = mContext;
        mList = new ArrayList<T>();
    }
    /**
     * Appends the given items to the list already created by the field initializer.
     */
    public AbstractAdapter(Context context, List<T> list) {
        addAllItem(list);
    }

    @Override
    public int getCount() {
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for an empty list; otherwise List.get throws for a position outside 0 to
        // size-1.
        return mList == null || mList.size() == 0 ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id, so ids shift when items are inserted or
        // removed.
        return position;
    }

    public void addAllItem(List<T> list) {
        mList.addAll(list);
    }

    public void addItem(T t) {
        mList.add(t);
    }

    public void addItem(T t, int pos) {
        mList.add(pos, t);
    }

    public void clearItem() {
        mList.clear();
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
