/*
 * A full-screen lock activity that shows the time and date over a random background, plus a reward
 * amount fetched from the server. A screen-on broadcast starts a thread that posts a tick to
 * mHandler every second, and the handler updates the time on the UI thread. The shared isTime flag
 * ends that loop on screen-off or destroy. The static isShow flag is true from onCreate to
 * onDestroy. The background comes from a stored StarImagesEntity URL, or from one of five bundled
 * drawables when the stored entries can't be used.
 */
package com.telmevia.lock.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragmentActivity;
import com.telmevia.lock.bean.Lock;
import com.telmevia.lock.bean.RightCatchNum;
import com.telmevia.lock.bean.StarImagesEntity;
import com.telmevia.lock.network.RightCatchNumRequest;
import com.telmevia.lock.network.ScreenRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.views.ViewUtils;
import com.telmevia.lock.views.widgets.MyView;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

public class LockScreenFragment extends BaseFragmentActivity {
    private TextView tv_lock_time;
    private TextView tv_lock_date;
    private SimpleDateFormat timeFormat;
    /**
     * The stop flag for TimeThread: while it is false the loop keeps ticking, and once it is true
     * each loop exits after its current sleep.
     */
    private Boolean isTime = false;
    /**
     * Static, so other code can check whether the lock screen is up without holding a reference to
     * it.
     */
    public static boolean isShow = false;
    private MyView my_view;
    private ImageView iv_bg;
    private TextView tv_right;
    ///图片加载配置
    private static ImageLoaderConfiguration sImageLoaderConfiguration = null;
    /**
     * The exclusive bound used by randomInt, so its values run from 0 to 99.
     */
    private static int RANDOM_COUNT = 100; //随机数总数


    @Override
    protected void initializeStartingFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to run before content is set, which is why it comes
        // before super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        isShow = true;
        setContentView(R.layout.lock_activity);
        // 全屏显示
        getWindow() .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        // Replaces the "16:57" placeholder from initView with the real time, since no tick arrives
        // until the next screen-on broadcast.
        tv_lock_time.setText(timeFormat.format(new Date()));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiver, filter);
        // The background is chosen before queryScren starts the network requests.
        BaseApplication.lodingImage(getUrl(), iv_bg);
        queryScren();
    }

    private void queryScren() {
        ScreenRequest request = new ScreenRequest(getApplicationContext(),getSupportLoaderManager(),ViewUtils.generateViewId(), new AbstractApiCallbacks<Lock>() {
            @Override
            protected void onSuccess(ApiResponse<Lock> response) {
                // The reward is shown only when the response is ok and the value is nonzero. For
                // example, 2.5 shows "￥2.5", while 0.0 leaves tv_right as the layout set it.
                if (response != null && response.isOk()){
                    double value = response.getSuccessObject().getRewardIntegral();
                    if (value != 0.0d){
                        tv_right.setText("￥"+value);
                    }
                }
            }
        });
        request.perform();
        RightCatchNumRequest catchNumRequest = new RightCatchNumRequest(getApplicationContext(), getSupportLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<RightCatchNum>() {
            @Override
            protected void onSuccess(ApiResponse<RightCatchNum> response) {

            }
        });
        // Sends a fresh number from 0 to 99 each time the screen opens. Its response is ignored.
        catchNumRequest.perform(randomInt());
    }
    @Nullable
    private String getUrl() {
        List<StarImagesEntity> star = DataSupport.findAll(StarImagesEntity.class);
        String url = null;
        Random random = new Random();
        // Falls back to the bundled images when there are no stored entries or getStart() returns
        // zero or less.
        if (star == null || star.size() == 0 || MySharedPre.getInstance().getStart() <= 0) {
            // nextInt(5) gives 0 to 4, one case per drawable, so url is always set on this branch.
            int starItme = random.nextInt(5);
            Log.i("nie","随机本地= " + starItme);
            switch (starItme) {
                case 0:
                    url = "drawable://" + R.drawable.one;
                    break;
                case 1:
                    url = "drawable://" + R.drawable.two;
                    break;
                case 2:
                    url = "drawable://" + R.drawable.three;
                    break;
                case 3:
                    url = "drawable://" + R.drawable.four;
                    break;
                case 4:
                    url = "drawable://" + R.drawable.five;
                    break;
            }
        } else {
            // Picks one stored entry uniformly and returns whatever URL was saved on it.
            int starItme = random.nextInt(star.size());
            url = star.get(starItme).getPicUrl();
        }
        return url;
    }
    private void initView() {
        // "HH:mm" gives a 24-hour clock, for example 09:05 or 21:40.
        timeFormat = new SimpleDateFormat("HH:mm");
        tv_lock_time = (TextView) findViewById(R.id.tv_lock_time);
        tv_lock_date = (TextView) findViewById(R.id.tv_lock_date);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_lock_time.setText("16:57");
        tv_lock_date.setText(StringUtils.StringData());
        tv_lock_time.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf")); //设置字体
        tv_lock_date.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf")); //设置字体
        tv_lock_time.getPaint().setFakeBoldText(true); //文字加粗
        tv_lock_date.getPaint().setFakeBoldText(true); //文字加粗
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        my_view = (MyView) findViewById(R.id.my_view);
        my_view.setActivity(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it cannot close the lock screen. Other keys get the default
        // handling.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
        // Setting the flag ends any running TimeThread loop, so ticks stop once the activity is
        // gone.
        isTime = true;
        unregisterReceiver(mReceiver);
    }
    /**
     * Created on the main thread, so ticks sent from TimeThread are handled on the UI thread. Only
     * what 10 is acted on, and any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10: //更新时间
                    tv_lock_time.setText(timeFormat.format(new Date()));
                    break;
            }
        }
    };

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Registered from onCreate to onDestroy, so every screen-on and screen-off of the
                // lock screen's life is handled.
                String action = intent.getAction();
                // 如果是屏幕打开时的广播，更进时间线程Boolean值
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    isTime = false;
                    // Each screen-on starts a new thread. isTime is cleared first so that the new
                    // loop runs.
                    new TimeThread().start();
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    // Refreshes the time once at screen-off so it is current when the screen is
                    // next shown. The flag then stops the ticking loop.
                    tv_lock_time.setText(timeFormat.format(new Date()));
                    isTime = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public class TimeThread extends Thread {
        @Override
        public void run() {
            // The flag is checked only between sleeps, so a thread can post one more tick after
            // isTime turns true.
            while (!isTime) {
                try {
                    Thread.sleep(1000); // 线程睡眠1000ms
                    Message msg = new Message();
                    msg.what = 10; //发送消息
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取[0,RANDOM_COUNT)的伪随机数
     */
    public static synchronized int randomInt() {
        // Makes a new Random on each call. Because the method is static synchronized, calls take
        // turns on the class lock.
        Random random = new Random();
        return random.nextInt(RANDOM_COUNT);
    }

}
