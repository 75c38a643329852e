/*
 * Logs in with a phone number and password as a POST to the "login" path and decodes the reply's
 * data object into a User.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 登录
 */
public class LoginRequest extends BaseRequest<User> {

    public LoginRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<User> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "login";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * The parsed User is set as the success object. Storing it in BaseApplication.user is not done
     * here.
     */
    @Override
    public void processInBackground(ApiResponse<User> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        User data = gson.fromJson(object,User.class);
        response.setSuccessObject(data);
    }

    /**
     * pnum and pw are set after super.perform() has returned, and neither is checked for
     * emptiness.
     */
    public void perform(String pnum, String pw) {
        super.perform();
        getParams().setParameter("pnum", pnum);
        getParams().setParameter("pw", pw);
    }
}
