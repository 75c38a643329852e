/*
 * Calls its fixed path with no extra parameters and maps the data object to a NoResult, which
 * becomes the success object. The HTTP method is not chosen here, so it comes from BaseRequest.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 换取兑换积分网址
 */
public class TotalChangeRequest extends BaseRequest<NoResult> {

    public TotalChangeRequest(Context context, LoaderManager loaderManager, int loaderId,
            AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "getDuibaFreeLoginUrl";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> reponse) {
        Gson gson = new Gson();
        // A missing data object yields a null result.
        NoResult result = gson.fromJson(reponse.getDataJsonObject(), NoResult.class);

        reponse.setSuccessObject(result);
    }
}
