/*
 * Serves both password reset and registration as a POST whose path the caller chooses. It decodes
 * the reply's data object into a User. perform() stores the path, fills the phone and password,
 * and adds an invite code only when one is given, before handing off to BaseRequest.perform().
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.telmevia.lock.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 忘记密码/注册，路径由调用方传入
 */
public class ForgotPwdOrRegisterRequest extends BaseRequest<User> {

    /**
     * This is the path that getPath() returns. It stays null until perform(String, String, String,
     * String) assigns it.
     */
    private String url;
    public ForgotPwdOrRegisterRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<User> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getPath() {
        return url;
    }

    @Override
    public void processInBackground(ApiResponse<User> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        User data = gson.fromJson(object,User.class);
        response.setSuccessObject(data);
    }

    /**
     * The path is assigned before super.perform() so that getPath() already holds the caller's
     * value. ic is optional: perform("pw", "138...", "register", "") sends only pw and pnum.
     */
    public void perform(String pw, String pnum, String url, String ic) {
        this.url = url;
        getPath();
        getParams().setParameter("pw", pw);
        getParams().setParameter("pnum", pnum);
        if(StringUtils.isNotEmpty(ic))
            getParams().setParameter("ic", ic);
        super.perform();
    }
}
