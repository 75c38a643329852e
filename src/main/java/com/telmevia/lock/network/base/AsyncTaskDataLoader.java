/*
 * Base loader for API requests: subclasses put the work in onLoadInBackground, which
 * loadInBackground calls on the worker thread, and the default returns null. Every delivered
 * result is kept in mData until reset, so restarting a loader that already has data redelivers it
 * instead of loading again.
 */
package com.telmevia.lock.network.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Runs onLoadInBackground() on the loader's worker thread. Starting it hands out a result it
 * already has, else loads.
 */
public class AsyncTaskDataLoader<D> extends AsyncTaskLoader<D> {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private D mData;

    public AsyncTaskDataLoader(Context context) {
        super(context);
    }

    protected D onLoadInBackground() {
        return null;
    }

    @Override
    public D loadInBackground() {
        return onLoadInBackground();
    }

    @Override
    public void deliverResult(D data) {
        mData = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        // A null result counts as no data, so a load that yielded null runs again on the next
        // start.
        if (mData != null) {
            deliverResult(mData);
        } else {
            // Posted: most requests set their parameters right after perform() starts the loader.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the loader may have been stopped or reset before the
                    // posted run.
                    if (isStarted()) forceLoad();
                }
            });
        }
    }

    @Override
    protected void onReset() {
        // Forgets the result so the next start loads fresh.
        mData = null;
    }
}
