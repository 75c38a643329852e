/*
 * Fetches one page of images for a star from the "getStarImageById" path. The reply's data object
 * is decoded into a StarSing, and perform() supplies the star id and paging values.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.StarSing;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 获取明星的相关信息
 */
public class GetStarImageRequest extends BaseRequest<StarSing> {

    public GetStarImageRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<StarSing> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "getStarImageById";
    }

    /**
     * The data object is handed straight to Gson without a local variable. The result is the same
     * as in the sibling classes.
     */
    @Override
    public void processInBackground(ApiResponse<StarSing> response) {
        Gson gson = new Gson();
        StarSing star = gson.fromJson(response.getDataJsonObject(), StarSing.class);
        response.setSuccessObject(star);
    }

    /**
     * pageNum and pageSize are strings and are sent as given, with no parsing or range check. All
     * three parameters are set after super.perform() returns.
     */
    public void perform(String starId, String pageNum, String pageSize) {
        super.perform();
        getParams().setParameter("starId", starId);
        getParams().setParameter("pageNum", pageNum);
        getParams().setParameter("pageSize", pageSize);
    }
}
