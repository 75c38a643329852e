/*
 * Looks up a user by this device's id as a GET to "getUserByDeviceId" and decodes the reply's data
 * object into a User. perform() adds the device_id parameter after the base call.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.telmevia.lock.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 是否注册
 */
public class IsRigstRequest extends BaseRequest<User> {

    public IsRigstRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<User> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getPath() {
        return "getUserByDeviceId";
    }

    /**
     * The User is taken only from the data object. If the reply has no matching fields, Gson still
     * returns an object with default values.
     */
    @Override
    public void processInBackground(ApiResponse<User> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        User data = gson.fromJson(object,User.class);
        response.setSuccessObject(data);
    }

    @Override
    public void perform() {
        super.perform();
        // device_id is whatever DeviceUtils.getDeviceId returns. BaseApplication.user is not
        // read, so this does not depend on a logged-in user.
        getParams().setParameter("device_id", DeviceUtils.getInstance().getDeviceId());
    }
}
