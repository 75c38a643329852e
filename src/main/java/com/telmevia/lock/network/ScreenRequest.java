/*
 * Fetches lock-screen content from "lockScreen" and maps the data object to a Lock. It also
 * replaces the locally stored star images with the ones the Lock carries, all inside
 * processInBackground, before handing the Lock to the callbacks.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.Lock;
import com.telmevia.lock.bean.StarImagesEntity;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ScreenRequest extends BaseRequest<Lock> {

    public ScreenRequest(Context context, LoaderManager loaderManager, int loaderId,
            AbstractApiCallbacks<Lock> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "lockScreen";
    }

    @Override
    public void processInBackground(ApiResponse<Lock> reponse) {
        JsonObject jsonObject = reponse.getDataJsonObject();
        Gson gson = new Gson();

        Lock result = gson.fromJson(jsonObject, Lock.class);

        // The stored star images are replaced by these, and each picture load is started before
        // the result is set. A null result or image list skips this step.
        if (result!=null && result.getStarImages() != null) {
            List<StarImagesEntity> starImages = result.getStarImages();
            // Every stored row is deleted before any new one is saved, so the table holds only
            // this response's images; an empty list leaves the table empty.
            DataSupport.deleteAll(StarImagesEntity.class);
            for (int i = 0; i < starImages.size(); i++) {
                starImages.get(i).save();
                BaseApplication.lodingImage(starImages.get(i).getPicUrl(), null);
            }
        }
        reponse.setSuccessObject(result);
    }

}
