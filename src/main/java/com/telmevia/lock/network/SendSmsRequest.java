/*
 * Issues a GET to a caller-supplied path with the phone number as "pnum" and maps the data object
 * to a Star. perform(String, String) stores the path in the url field that getPath() returns, so
 * that field must be set before the request is built.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.Star;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.google.gson.Gson;

/**
 * 发送短信请求
 */
public class SendSmsRequest extends BaseRequest<Star> {

    /**
     * Path returned by getPath(); it stays null until perform(String, String) runs.
     */
    private String url;

    public SendSmsRequest(Context context, LoaderManager loaderManager, int loaderId,
                          AbstractApiCallbacks<Star> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }


    @Override
    protected String getPath() {
        return url;
    }

    @Override
    public void processInBackground(ApiResponse<Star> reponse) {
        Gson gson = new Gson();
        Star star = gson.fromJson(reponse.getDataJsonObject(), Star.class);

        reponse.setSuccessObject(star);
    }

    public void perform(String phone, String url) {
        this.url = url;
        getPath();
        getParams().setParameter("pnum", phone);

        super.perform();
    }
}
