/*
 * Checks an SMS verification code for a phone number through the "checksms" path and decodes the
 * reply's data object into a NoResult. getMethod is not overridden, so BaseRequest decides the
 * HTTP method.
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
 * 验证短信验证码
 */
public class CheckVcRequest extends BaseRequest<NoResult> {

    public CheckVcRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "checksms";
    }

    /**
     * The NoResult is stored as the success object in the same way as in the classes that return
     * real data.
     */
    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        JsonObject object = response.getDataJsonObject();
        Gson gson = new Gson();
        NoResult data = gson.fromJson(object,NoResult.class);
        response.setSuccessObject(data);
    }

    /**
     * The code comes first and the phone number second, the reverse of the order the parameters
     * are written in. Both are set after super.perform() returns.
     */
    public void perform(String vc, String pnum) {
        super.perform();
        getParams().setParameter("pnum", pnum);
        getParams().setParameter("vc", vc);
    }
}
