/*
 * A paged list screen. onCreateView builds the view and calls onRefresh, which asks the subclass
 * for a request bound to a fresh callback and performs it. Each successful reply goes to
 * onResponseSuccess, where subclasses fill the adapter and can set mPage and mTotalPage, which
 * then decide whether load-more stays enabled. onLoadMore reuses the stored request with the page
 * parameter raised by one.
 */
package com.telmevia.lock.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmevia.lock.R;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseConstants;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.views.adapters.AbstractAdapter;
import com.telmevia.lock.views.widgets.xlistview.XListView;

/**
 * A list screen: the request from mackRequest fills the adapter through onResponseSuccess. Paging:
 * at the list's end, while mPage < mTotalPage, the same request goes again for page mPage + 1.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Both start at 1, so load-more stays off until a reply changes them.
     */
    protected int mPage = 1;
    protected int mTotalPage = 1;
    protected XListView mListView;
    private BaseRequest<T> mRequest;
    private BaseApiCallBack mApiCallBack;

    public class BaseApiCallBack extends AbstractApiCallbacks<T> {
        /**
         * True for a refresh, so the reply replaces the items; onLoadMore turns it off on the same
         * callback so later pages are appended.
         */
        private boolean clearOnAdd;

        public BaseApiCallBack(boolean clearOnAdd) {
            this.clearOnAdd = clearOnAdd;
        }

        public boolean isClearOnAdd() {
            return clearOnAdd;
        }

        @Override
        public void onRequestFinished() {
            if (mListView != null) {
                mListView.stopLoadMore();
            }
        }

        @Override
        protected void onSuccess(ApiResponse<T> response) {
            // Cleared before the subclass adds the new items, so a refresh replaces the list
            // rather than doubling it.
            if (clearOnAdd && getAdapter() != null) {
                getAdapter().clearItem();
            }
            onResponseSuccess(this, response);
            if (mListView != null) {
                // Example: after page 2 of 5 the footer stays enabled; after page 5 of 5 it is
                // turned off.
                mListView.setPullLoadEnable(mPage < mTotalPage);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        // initView has to run before onRefresh because the callbacks touch mListView and the
        // adapter.
        initView(view);
        onRefresh();
        return view;
    }

    protected int getLayoutResource() {
        return R.layout.fragment_base_list;
    }

    protected void initView(View view) {
        initActionBar(view);
        mListView = (XListView) view.findViewById(R.id.list);
        mListView.setAdapter(getAdapter());
        mListView.setXListViewListener(this);
    }

    /**
     * Loads the first page; its response replaces the list.
     */
    @Override
    public void onRefresh() {
        // A new callback for each refresh, so clearOnAdd starts true again even after earlier
        // load-more calls set it false.
        mApiCallBack = new BaseApiCallBack(true);
        mRequest = mackRequest(mApiCallBack);
        // Some subclasses perform it themselves; performing again restarts the same loader.
        if (mRequest != null) {
            mRequest.perform();
        }
    }

    @Override
    public void onLoadMore() {
        if (mRequest != null && mPage < mTotalPage) {
            // Changes the stored callback and the request's parameters in place and performs the
            // same request object again; e.g. with mPage 1 and mTotalPage 3 it asks for page 2.
            mApiCallBack.clearOnAdd = false;
            mRequest.getParams().setParameter(BaseConstants.PARAM_PAGE, mPage + 1);
            mRequest.perform();
        }
    }

    protected abstract AbstractAdapter<?> getAdapter();

    protected abstract BaseRequest<T> mackRequest(BaseApiCallBack apiCallBack);

    protected abstract void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<T> t);
}
