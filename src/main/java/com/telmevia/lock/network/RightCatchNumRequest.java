/*
 * Sends a catch score for the current user to the "rightcatchnum" path and maps the returned data
 * object to a RightCatchNum. A caller constructs the request with a loader manager and callbacks,
 * then calls perform(int). The parsed object is attached to the response in processInBackground.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.RightCatchNum;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class RightCatchNumRequest extends BaseRequest<RightCatchNum> {

    public RightCatchNumRequest(Context context, LoaderManager loaderManager, int loaderId,
                                AbstractApiCallbacks<RightCatchNum> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "rightcatchnum";
    }

    @Override
    public void processInBackground(ApiResponse<RightCatchNum> reponse) {
        Gson gson = new Gson();
        // Only the "data" member extracted by ApiResponse is mapped; when the body had none this
        // is null and Gson yields a null result.
        JsonObject jsonObject = reponse.getDataJsonObject();
        RightCatchNum rightCatchNum = gson.fromJson(jsonObject, RightCatchNum.class);
        reponse.setSuccessObject(rightCatchNum);
    }

    public void perform(int catchScore) {
        getParams().put("catch_score", catchScore + "");

        // "pnum" is set on every call: the stored user's mobile when a user exists and the mobile
        // is non-empty, otherwise an empty value. Both parameters are filled before
        // super.perform() starts the request.
        if (BaseApplication.user != null && StringUtils.isNotEmpty(BaseApplication.user.getMobile())) {
            getParams().put("pnum", BaseApplication.user.getMobile());
        } else {
            getParams().put("pnum", "");
        }

        super.perform();
    }
}
