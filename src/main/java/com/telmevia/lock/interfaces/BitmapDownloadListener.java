package com.telmevia.lock.interfaces;

import android.graphics.Bitmap;

/**
 * 下载接口
 *
 */
public interface BitmapDownloadListener {
    /**
     * 下载完成，返回下载的图片
     */
    void onLoadBitmap(String key, Bitmap bitmap);
}
