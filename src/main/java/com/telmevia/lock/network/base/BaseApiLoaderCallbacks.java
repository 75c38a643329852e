/*
 * Runs an API request through a LoaderManager and hands the outcome to an AbstractApiCallbacks. In
 * the background, onCreateLoader reads a cache file when the request asks for one and the file
 * exists. Otherwise it sends a GET or POST through ApiClient and lets the request post-process the
 * parsed response. onLoadFinished then destroys the loader under the request's id and reports the
 * finish, then success or failure, to the callbacks.
 */
package com.telmevia.lock.network.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.telmevia.lock.utils.Log;

import java.io.File;

import org.apache.http.HttpResponse;

public class BaseApiLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<ApiResponse<T>> {
    protected static final String TAG = "BaseApiLoaderCallbacks";
    protected final Context mContext;
    private final AbstractApiCallbacks<T> mApiCallbacks;
    private AbstractRequest<T> mRequest;

    public BaseApiLoaderCallbacks(AbstractApiCallbacks<T> apiCallbacks,
                                  Context context, AbstractRequest<T> abstractRequest) {
        // Only the application context is kept, so the loader holds no reference to the calling
        // Activity.
        mContext = context.getApplicationContext();
        mApiCallbacks = apiCallbacks;
        mRequest = abstractRequest;
    }


    public static void handleRequestServerErrorMessage(String fieldError, String errMessage) {
    }

    public AbstractApiCallbacks<T> getApiCallbacks() {
        return mApiCallbacks;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public Loader<ApiResponse<T>> onCreateLoader(int id, Bundle args) {
        return new AsyncTaskDataLoader<ApiResponse<T>>(mContext) {
            @Override
            protected ApiResponse<T> onLoadInBackground() {
                ApiResponse<T> apiResponse = new ApiResponse<>();
                File file = null;
                // A cache file is chosen only when the request asks for a cache read and names a
                // non-empty path.
                if (mRequest.isNeedReadCache() && !TextUtils.isEmpty(mRequest.getCacheFile()))
                    file = new File(mRequest.getCacheFile());
                // The flag is cleared before any read, so a request object consults its cache at
                // most once, even when the file turns out to be missing.
                mRequest.setNeedReadCache(false);
                if (file != null && file.exists()) {
                    apiResponse.parseFileCache(file);
                } else {
                    try {
                        HttpResponse httpResponse;
                        // Only GET goes out as GET; any other method value goes out as a POST. The
                        // URL is the base URL with the request path appended directly.
                        if (mRequest.getMethod() == HttpMethod.GET) {
                            httpResponse = ApiClient.get(ApiClient.getBaseUrl() + mRequest.getPath(), mRequest.getParams());
                        } else {
                            httpResponse = ApiClient.post(ApiClient.getBaseUrl() + mRequest.getPath(), mRequest.getParams());
                        }
                        // The same File is passed on: null when no cache read was set up, or a
                        // path that does not exist.
                        apiResponse.parseResponse(httpResponse, file);
                        mRequest.processInBackground(apiResponse);
                        if (httpResponse == null)
                        Log.i(TAG, "网络异常");
                    } catch (Exception e) {
                        Log.e(TAG, "onCreateLoader is error " + e.toString());
                    }
                }
                return apiResponse;
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<T>> loader, ApiResponse<T> data) {
        // Destroying the loader under the request's id lets a later initLoader with that id start
        // a fresh load instead of redelivering this result.
        mRequest.getLoaderManager().destroyLoader(mRequest.getLoaderId());// 销毁Loader

        if (mApiCallbacks != null) {
            mApiCallbacks.onRequestFinished();
            // onRequestFinished always fires first. onSuccess needs non-null data with isOk true,
            // and every other case, null included, goes to onRequestFail.
            if (data == null) {
                mApiCallbacks.onRequestFail(data);
            } else {
                if (data.isOk()) {
                    mApiCallbacks.onSuccess(data);
                } else {
                    mApiCallbacks.onRequestFail(data);
                }
            }
        }
    }


    @Override
    public void onLoaderReset(Loader<ApiResponse<T>> loader) {

    }

}
