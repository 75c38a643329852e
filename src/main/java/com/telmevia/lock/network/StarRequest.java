/*
 * Requests the full star list from "getAllStar" with GET and maps the data object to a StarList
 * for the callbacks. It sets no parameters of its own, and its perform() only delegates to
 * BaseRequest.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.StarList;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.google.gson.Gson;

/**
 * 获取明星列表
 */
public class StarRequest extends BaseRequest<StarList> {

    public StarRequest(Context context, LoaderManager loaderManager, int loaderId,
            AbstractApiCallbacks<StarList> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }


    @Override
    protected String getPath() {
        return "getAllStar";
    }

    @Override
    public void processInBackground(ApiResponse<StarList> reponse) {
        Gson gson = new Gson();
        // A response without a data object gives a null StarList as the success object.
        StarList starList = gson.fromJson(reponse.getDataJsonObject(), StarList.class);

        reponse.setSuccessObject(starList);
    }

    @Override
    public void perform() {
        super.perform();
    }
}
