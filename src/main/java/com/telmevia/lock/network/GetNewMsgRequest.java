/*
 * Fetches the latest message from the "getNewMsg" path and decodes the reply's data object into a
 * NewMsg. No parameters are added here, and neither the method nor perform is overridden.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.NewMsg;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 获取最新消息
 */
public class GetNewMsgRequest extends BaseRequest<NewMsg> {

    public GetNewMsgRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<NewMsg> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "getNewMsg";
    }

    /**
     * Gson fills NewMsg from the data object. Keys that NewMsg lacks are ignored.
     */
    @Override
    public void processInBackground(ApiResponse<NewMsg> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        NewMsg data = gson.fromJson(object,NewMsg.class);
        response.setSuccessObject(data);
    }


}
