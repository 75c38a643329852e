/*
 * Request base whose getMethod answers GET. The constructor only forwards to AbstractRequest, and
 * a subclass overrides getMethod to have BaseApiLoaderCallbacks send a POST.
 */
package com.telmevia.lock.network.base;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public abstract class BaseRequest<T> extends AbstractRequest<T> {
    public BaseRequest(Context context,
                       LoaderManager loaderManager,
                       int loaderId,
                       AbstractApiCallbacks<T> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }
}
