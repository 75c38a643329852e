/*
 * Calls the "sign" path and hands the raw data object to the callbacks as the result. It also maps
 * that same object to a User and writes it to shared preferences through MySharedPre.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.MySharedPre;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class SingRequest extends BaseRequest<JsonObject> {

    public SingRequest(Context context, LoaderManager loaderManager, int loaderId,
            AbstractApiCallbacks<JsonObject> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "sign";
    }

    @Override
    public void processInBackground(ApiResponse<JsonObject> reponse) {
         JsonObject jsonObject = reponse.getDataJsonObject();

         // The success object is set before the User mapping, so the callbacks receive the raw
         // JSON whichever fields User picks up.
         reponse.setSuccessObject(jsonObject);

         Gson gson = new Gson();
         User user = gson.fromJson(jsonObject,User.class);

         // The mapped user is null when the response had no data object, and it is passed on as
         // is.
         MySharedPre.getInstance().updataUserInfo(user);
    }
}
