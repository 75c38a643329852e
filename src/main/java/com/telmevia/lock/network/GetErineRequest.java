/*
 * Runs a lottery draw as a POST to the "ernie" path and decodes the reply's data object into a
 * Lottery. The inherited no-argument perform() is overridden to add the user's phone number when
 * one is known.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.Lottery;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.telmevia.lock.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 抽奖
 */
public class GetErineRequest extends BaseRequest<Lottery> {
    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    public GetErineRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<Lottery> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }


    @Override
    protected String getPath() {
        return "ernie";
    }

    /**
     * The parsed Lottery becomes the success object. No checks on its content are made here.
     */
    @Override
    public void processInBackground(ApiResponse<Lottery> response) {
        JsonObject object = response.getDataJsonObject();
        Gson gson = new Gson();
        Lottery data = gson.fromJson(object, Lottery.class);
        response.setSuccessObject(data);
    }

    /**
     * pnum is added only when the mobile number is non-empty, so a user with no number produces a
     * draw request without pnum. BaseApplication.user itself must still be non-null, because
     * getMobile() is called on it.
     */
    @Override
    public void perform() {
        super.perform();
        if(StringUtils.isNotEmpty(BaseApplication.user.getMobile()))
            getParams().setParameter("pnum", BaseApplication.user.getMobile());
    }
}
