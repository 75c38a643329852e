/*
 * Fills a statistics list on top of BaseListFragment. This class supplies the layout, one lazily
 * created adapter and an IntegralAnalysisRequest, and it handles the success callback. Each
 * response carries one RedIntegral object. Its getIntegralAnalysis() items fill the adapter, and
 * its getAllIntegral() value sets the total-earnings text.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseListFragment;
import com.telmevia.lock.bean.RedIntegral;
import com.telmevia.lock.network.IntegralAnalysisRequest;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.views.ViewUtils;
import com.telmevia.lock.views.adapters.RedStatisticsAdapter;

/**
 * 分润统计
 */
public class RedStatisticsFragment extends BaseListFragment<RedIntegral> implements View.OnClickListener {
    private View view;
    private RedStatisticsAdapter adapter;
    private TextView tv_earnings;

    public static void show(Activity context) {
        FragmentUtils.navigateToInNewActivity(context, RedStatisticsFragment.class, new Bundle());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_red_statistics;
    }

    @Override
    protected RedStatisticsAdapter getAdapter() {
        // Created once, so every call returns the same adapter, and the clear and add calls in
        // onResponseSuccess act on the list that is shown.
        if (adapter == null) {
            adapter = new RedStatisticsAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<RedIntegral> mackRequest(BaseListFragment<RedIntegral>.BaseApiCallBack apiCallBack) {
        // The request is performed right away and then returned to the base class.
        IntegralAnalysisRequest integralAnalysisRequest = new IntegralAnalysisRequest(getActivity(),
                getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        integralAnalysisRequest.perform();
        return integralAnalysisRequest;
    }

    @Override
    protected void onResponseSuccess(BaseListFragment<RedIntegral>.BaseApiCallBack apiCallBack, ApiResponse<RedIntegral> t) {
        Log.i("nie", "onResponseSuccess" + t.getSuccessObject());
        // Clearing happens before the success check, so when isClearOnAdd is true a failed refresh
        // still leaves the list empty.
        if (apiCallBack.isClearOnAdd())
            getAdapter().clearItem();
        if (t != null && t.isOk() && t.getSuccessObject() != null) {
            getAdapter().addAllItem(t.getSuccessObject().getIntegralAnalysis());
            getAdapter().notifyDataSetChanged();
            // For example, an getAllIntegral value of 12.5 is shown as "累计收益:12.5元".
            tv_earnings.setText(String.format("累计收益:%s元", t.getSuccessObject().getAllIntegral()));
        }

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setText(getString(R.string.app_red_count));
        // onResponseSuccess writes to tv_earnings, so this lookup must happen before the first
        // response arrives.
        tv_earnings = (TextView) view.findViewById(R.id.tv_earnings);
    }

    @Override
    public void onClick(View v) {

    }


}
