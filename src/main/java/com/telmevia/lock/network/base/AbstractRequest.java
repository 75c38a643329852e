/*
 * Base for every request. It owns the parameter set, loader id and callbacks, and runs each
 * request through the LoaderManager. The constructor registers a placeholder loader under the id.
 * perform() then restarts that id with a BaseApiLoaderCallbacks built from the callbacks, the
 * context and this request. Subclasses supply the path, the method and the data mapping.
 */
package com.telmevia.lock.network.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.telmevia.lock.base.BaseApplication;

/**
 * 各类请求的基类
 */
public abstract class AbstractRequest<T> {
    private final HttpParams mParams = new HttpParams();
    private final LoaderManager mLoaderManager;
    private final int mLoaderId;
    protected final AbstractApiCallbacks<T> mApiCallbacks;
    protected Context mContext;

    private boolean mClearAndClear = false;//清除动作
    private boolean mReadCache = false;//没有数据时是否读缓存标记

    public AbstractRequest(Context context, LoaderManager loaderManager, int loaderId,
            AbstractApiCallbacks<T> apiCallbacks) {
        // Only the application context is stored, falling back to BaseApplication's context when
        // null is passed, so no activity context is kept.
        this.mContext = context != null ? context.getApplicationContext() : BaseApplication
                .getContext();
        this.mLoaderManager = loaderManager;
        this.mLoaderId = loaderId;
        this.mApiCallbacks = apiCallbacks;
        // register() runs inside the constructor, so a subclass override of it runs before the
        // subclass's own field initializers.
        register();
    }

    public boolean isClearAndClear() {
        return mClearAndClear;
    }

    public void setClearAndClear(boolean clearAndClear) {
        this.mClearAndClear = clearAndClear;
    }

    public boolean isNeedReadCache() {
        return mReadCache;
    }

    /**
     * No cache file by default; subclasses can return one.
     */
    public String getCacheFile() {
        return null;
    }

    public void setNeedReadCache(boolean readCache) {
        this.mReadCache = readCache;
    }

    protected BaseApiLoaderCallbacks<T> constructLoaderCallbacks() {
        // A fresh callbacks object bound to this request is built on every perform().
        return new BaseApiLoaderCallbacks<T>(mApiCallbacks, mContext, AbstractRequest.this);
    }

    public Context getContext() {
        return mContext;
    }

    public int getLoaderId() {
        return mLoaderId;
    }

    public LoaderManager getLoaderManager() {
        return mLoaderManager;
    }

    public HttpParams getParams() {
        return mParams;
    }

    public abstract HttpMethod getMethod();

    protected abstract String getPath();

    protected boolean isSecure() {
        return Boolean.FALSE;
    }

    public abstract void processInBackground(ApiResponse<T> reponse);

    /**
     * restartLoader discards any loader already under this id. A second perform() before the first
     * finishes therefore replaces it, and requests sharing one LoaderManager need distinct ids.
     */
    public void perform() {
        // 不论接口返回上次结果是什么状态，都重新运行请求
        mLoaderManager.restartLoader(mLoaderId, null, constructLoaderCallbacks());
    }

    // 初始化mLoaderManager
    protected void register() {
        // 初始化mLoaderManager管理器，并回调LoaderCallback接口
        mLoaderManager.initLoader(mLoaderId, null, new LoaderCallback());
    }

    public boolean shouldShowAlertForRequest(ApiResponse<T> response) {
        return Boolean.FALSE;
    }

    /**
     * Used only for the initial registration: it creates an AsyncTaskDataLoader and ignores its
     * results, since result handling goes through the callbacks passed in perform().
     */
    private class LoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<T>> {

        /**
         * 创建Loader对象并且返回该对象至LoaderManager
         */
        @Override
        public Loader<ApiResponse<T>> onCreateLoader(int id, Bundle args) {

            return new AsyncTaskDataLoader<>(mContext);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<T>> loader, ApiResponse<T> data) {

        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<T>> loader) {

        }
    }

    /**
     * Checked exception carrying no message or data.
     */
    public static class PreProcessException extends Exception {
        private static final long serialVersionUID = 7931249828735794298L;
    }
}
