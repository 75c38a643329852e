/*
 * Enables one star by id through the "enableStar" path and decodes the reply's data object into a
 * NoResult. perform() adds only the starId parameter.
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
 * 启用明星
 */
public class EnableStarRequest extends BaseRequest<NoResult> {

    public EnableStarRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "enableStar";
    }

    /**
     * The reply is mapped onto NoResult with a fresh Gson instance, as in the other request
     * classes.
     */
    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        JsonObject object = response.getDataJsonObject();
        Gson gson = new Gson();
        NoResult data = gson.fromJson(object,NoResult.class);
        response.setSuccessObject(data);
    }

    /**
     * starId is passed through as given, whether null or empty, after super.perform() has
     * returned.
     */
    public void perform(String starId) {
        super.perform();
        getParams().setParameter("starId", starId);
    }
}
