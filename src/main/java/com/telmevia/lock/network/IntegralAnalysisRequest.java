/*
 * Requests points analysis for the current user as a GET to "integralAnalysis" and decodes the
 * reply's data object into a RedIntegral. perform() adds the user's uid from BaseApplication.user
 * before the base send.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.RedIntegral;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 积分分析
 */
public class IntegralAnalysisRequest extends BaseRequest<RedIntegral> {

    public IntegralAnalysisRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<RedIntegral> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getPath() {
        return "integralAnalysis";
    }

    /**
     * RedIntegral is built from the data object alone. Other parts of the response are not read
     * here.
     */
    @Override
    public void processInBackground(ApiResponse<RedIntegral> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        RedIntegral data = gson.fromJson(object,RedIntegral.class);
        response.setSuccessObject(data);
    }

    /**
     * uid is set before super.perform(), so it is already present when the base method runs.
     * BaseApplication.user must be non-null, or getUid() throws.
     */
    @Override
    public void perform() {
        getParams().setParameter("uid", BaseApplication.user.getUid());
        super.perform();
    }
}
