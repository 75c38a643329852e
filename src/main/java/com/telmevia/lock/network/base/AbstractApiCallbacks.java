/*
 * Base for request callbacks. onSuccess must be implemented, while the start, finish and failure
 * hooks do nothing unless overridden. The page and timestamp fields are plain storage for the
 * caller, and nothing here reads them.
 */
package com.telmevia.lock.network.base;

/**
 * Api回调接口抽象类
 */
public abstract class AbstractApiCallbacks<T> {
    private int requestPage;
    private long timestamp;

    public int getRequestPage() {
        return requestPage;
    }

    public void setRequestPage(int requestPage) {
        this.requestPage = requestPage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void onRequestStart() {
    }

    public void onRequestFinished() {
    }

    protected void onRequestFail(ApiResponse<T> response) {
    }

    protected abstract void onSuccess(ApiResponse<T> response);

}
