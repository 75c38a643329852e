/*
 * Sends a password change as a POST to the "userrepassword" path and turns the reply's data object
 * into a User. The caller passes the current and new passwords to perform(). It adds the phone
 * number of the user held in BaseApplication.user and then hands the request to
 * BaseRequest.perform().
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 修改密码
 */
public class ChangePwRequest extends BaseRequest<User> {

    public ChangePwRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<User> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getPath() {
        return "userrepassword";
    }

    /**
     * Gson copies matching fields of the data object onto a new User; fields with no match keep
     * their Java defaults.
     */
    @Override
    public void processInBackground(ApiResponse<User> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        User data = gson.fromJson(object,User.class);
        response.setSuccessObject(data);
    }

    /**
     * BaseApplication.user must be non-null, because getMobile() is called on it. All three
     * parameters are set before super.perform() runs.
     */
    public void perform(String pw, String npw) {
        getPath();
        getParams().setParameter("pw", pw);
        getParams().setParameter("npw", npw);
        getParams().setParameter("pnum", BaseApplication.user.getMobile());
        super.perform();
    }
}
