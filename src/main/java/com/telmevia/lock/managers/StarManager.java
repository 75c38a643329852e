/*
 * Lazily created single instance whose one method sends a ScreenRequest for a Lock. Each
 * initScreanImg call builds a new request under a freshly generated view id as its loader id. A
 * success only logs the returned object. A failure goes to the base callback.
 */
package com.telmevia.lock.managers;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.Lock;
import com.telmevia.lock.network.ScreenRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.views.ViewUtils;

public class StarManager {

    private static StarManager starManager;

    public static StarManager getInstance() {
        if (starManager == null) {
            starManager = new StarManager();
        }
        return starManager;
    }

    public void initScreanImg(Context context, LoaderManager loadManager) {
        // A new id on every call means repeated calls register separate loaders rather than
        // reusing one.
        ScreenRequest req = new ScreenRequest(context, loadManager, ViewUtils.generateViewId(), new AbstractApiCallbacks<Lock>() {

            @Override
            protected void onSuccess(ApiResponse<Lock> response) {
                Log.i("lockdev", "response= "+ response.getSuccessObject().toString());
            }

            @Override
            protected void onRequestFail(ApiResponse<Lock> apiResponse) {
                super.onRequestFail(apiResponse);
            }
        });
        req.perform();
    }
}
