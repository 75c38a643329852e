/*
 * Lists new messages through BaseListFragment, supplying the adapter, the request that fetches
 * them and the handling of each response. Each ok response appends its result list to the one
 * cached adapter and refreshes the list.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseListFragment;
import com.telmevia.lock.bean.NewMsg;
import com.telmevia.lock.network.GetNewMsgRequest;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.views.ViewUtils;
import com.telmevia.lock.views.adapters.NewsAdapter;

public class LatestNewsFragment extends BaseListFragment<NewMsg> {
    private NewsAdapter newsAdapter;

    public static void show(final Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, LatestNewsFragment.class, bundle);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setText(R.string.app_new_message);
    }

    @Override
    protected NewsAdapter getAdapter() {
        // Created lazily and cached, so every call returns the same adapter that responses append
        // to.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(getActivity());
        }
        return newsAdapter;
    }

    @Override
    protected BaseRequest<NewMsg> mackRequest(BaseApiCallBack apiCallBack) {
        // Builds a new request with a freshly generated loader id each time the base class asks
        // for one.
        return new GetNewMsgRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<NewMsg> t) {
        if (t != null && t.isOk()) {
            // Items are appended, not replaced. A null or non-ok response leaves the list as it
            // is.
            getAdapter().addAllItem(t.getSuccessObject().getResultList());
            getAdapter().notifyDataSetChanged();
        }
    }
}
