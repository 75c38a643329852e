/*
 * Updates the user's profile with a POST to "updateUserInfo" and decodes the reply's data object
 * into a User. perform() sends nickname, sex, birthday and hobbies.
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
 * 完善信息
 */
public class ImproveInformatinRequest extends BaseRequest<User> {

    public ImproveInformatinRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<User> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getPath() {
        return "updateUserInfo";
    }

    /**
     * The returned User is parsed but not stored anywhere here. Any caching of it is left to the
     * callback.
     */
    @Override
    public void processInBackground(ApiResponse<User> response) {
        JsonObject object = response.getDataJsonObject();
        Gson gson = new Gson();
        User data = gson.fromJson(object,User.class);
        response.setSuccessObject(data);
    }

    /**
     * Unlike the address update, all four fields are set without an emptiness check, so a null or
     * empty argument is still passed to setParameter. No uid is added by this method.
     */
    public void perform(String nickName, String sex, String birthday, String hobbies) {
        super.perform();
        getParams().setParameter("nickName", nickName);
        getParams().setParameter("sex", sex);
        getParams().setParameter("birthday", birthday);
        getParams().setParameter("hobbies", hobbies);
    }
}
