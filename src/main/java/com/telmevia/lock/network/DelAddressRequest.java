/*
 * Deletes one stored address by its id through the "deleteAddresseeById" path. The reply's data
 * object is decoded into a NoResult, and perform() supplies the single addresseeId parameter.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 删除地址
 */
public class DelAddressRequest extends BaseRequest<NoResult> {

    public DelAddressRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "deleteAddresseeById";
    }

    /**
     * Only the parsed NoResult is kept on the response. The caller's callback sees nothing from
     * the reply beyond what NoResult maps.
     */
    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        JsonObject object = response.getDataJsonObject();
        Gson gson = new Gson();
        NoResult data = gson.fromJson(object,NoResult.class);
        response.setSuccessObject(data);
    }

    /**
     * addresseeId is written after super.perform() has returned. No check is made on it here.
     */
    public void perform(String addresseeId) {
        super.perform();
        getParams().setParameter("addresseeId", addresseeId);
    }
}
