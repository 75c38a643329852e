/*
 * Submits an invite code through the "updateUserByPhone" path and decodes the reply's data object
 * into a NoResult. perform() adds only the ic parameter.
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
 * 邀请
 */
public class InviteRequest extends BaseRequest<NoResult> {

    public InviteRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "updateUserByPhone";
    }

    /**
     * The NoResult is parsed the same way as in the other requests whose result carries no data.
     */
    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        NoResult data = gson.fromJson(object,NoResult.class);
        response.setSuccessObject(data);
    }

    /**
     * ic is sent as given after super.perform() returns. No phone number is added here despite the
     * path name.
     */
    public void perform(String ic) {
        super.perform();
        getParams().setParameter("ic", ic);
    }
}
