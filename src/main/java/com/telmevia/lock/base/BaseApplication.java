/*
 * Application-wide setup and shared state. onCreate stores the application as a static context and
 * configures the image loader once, and getSystemService doubles as a lookup for one lazily
 * created MySharedPre. The two static image helpers rely on that configuration, so they work only
 * after onCreate has run.
 */
package com.telmevia.lock.base;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.utils.MySharedPre;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {
    /**
     * The logged-in user, set at start (SplashActivity) and on login; null when nobody is logged in.
     */
    public static User user;
    /**
     * Set in onCreate; getContext returns null before then.
     */
    private static Context mContext;
    private MySharedPre mySharedPre;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        initImageLoader();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * MySharedPre.getInstance() asks for LOCK_SP_NAME and gets the one instance kept here.
     */
    @Override
    public Object getSystemService(String name) {
        if (MySharedPre.LOCK_SP_NAME.equals(name)) {
            // Created on the first lookup; every later lookup returns the same instance.
            if (mySharedPre == null) {
                mySharedPre = new MySharedPre(this);
            }
            return mySharedPre;
        }
        return super.getSystemService(name);
    }

    /**
     * Every displayImage call without its own options caches the decoded image in memory and the
     * file on disk, so showing the same URL again avoids the network.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Shows the image of url (http or a UIL scheme such as drawable://) in iv.
     */
    public static void initImageLoding(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv);
    }

    /**
     * Shows the image of url in iv; with a null iv it is only loaded into the cache.
     */
    public static void lodingImage(String url, ImageView iv) {
        // With no view there is nothing to display into; loadImage only fetches the image and
        // fills the caches configured in initImageLoader.
        if (iv == null) {
            ImageLoader.getInstance().loadImage(url, null);
        } else {
            ImageLoader.getInstance().displayImage(url, iv);
        }
    }
}
