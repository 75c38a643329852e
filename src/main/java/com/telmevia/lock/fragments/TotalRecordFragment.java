/*
 * List screen typed on User, opened in a new activity through show. It supplies its own layout and
 * title string to BaseListFragment and overrides the request, response and adapter hooks.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseListFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.views.adapters.AbstractAdapter;

public class TotalRecordFragment extends BaseListFragment<User> {

    public static void show(Activity context) {
        // The bundle is empty, so this screen is opened without arguments.
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, TotalRecordFragment.class, bundle);
    }

    @Override
    protected void initView(View view) {
        // The base initView runs first, so the title set by setText is applied after the base
        // setup.
        super.initView(view);
        setText(R.string.app_total_record);
    }

    @Override
    protected BaseRequest<User> mackRequest(BaseApiCallBack apiCallBack) {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_total_record;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack,
                                     ApiResponse<User> t) {

    }

    @Override
    protected AbstractAdapter<?> getAdapter() {
        return null;
    }

}
