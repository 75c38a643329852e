/*
 * Fetches user info with GET from "getUserInfo" and maps the data object to a User for the
 * callbacks. Unlike SingRequest it stores nothing locally; the caller decides what to do with the
 * User. Its perform() only delegates.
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

/**
 * 获取用户信息
 */
public class UserInfoRequest extends BaseRequest<User> {

    public UserInfoRequest(Context context, LoaderManager loaderManager, int loaderId,
            AbstractApiCallbacks<User> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }


    @Override
    protected String getPath() {
        return "getUserInfo";
    }

    @Override
    public void processInBackground(ApiResponse<User> reponse) {
        Gson gson = new Gson();
        User user = gson.fromJson(reponse.getDataJsonObject(), User.class);

        reponse.setSuccessObject(user);
    }

    @Override
    public void perform() {
        super.perform();
    }
}
