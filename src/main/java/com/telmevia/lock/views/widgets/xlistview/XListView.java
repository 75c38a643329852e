/*
 * Extends ListView with two triggers sent to one listener: onLoadMore when the last row scrolls
 * into view, and onRefresh when a touch ends more than a quarter of the view's height below where
 * it started while the first row is visible. The list registers itself as its own scroll listener,
 * so setting another one replaces it and load-more stops.
 */
package com.telmevia.lock.views.widgets.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for more when its last row shows (while loading more is
 * enabled) and for a refresh when pulled down at the top.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private IXListViewListener mListener;
    private boolean mEnablePullLoad;
    /**
     * True from a load-more request until stopLoadMore is called, which keeps onScroll from firing
     * again while the bottom is still shown.
     */
    private boolean mPullLoading;
    private float mDownY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mEnablePullLoad && !mPullLoading && mListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mPullLoading = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mListener != null
                && getFirstVisiblePosition() == 0 && ev.getY() - mDownY > getHeight() / 4) {
            mListener.onRefresh();
        }
        // The event always goes on to ListView, so scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
