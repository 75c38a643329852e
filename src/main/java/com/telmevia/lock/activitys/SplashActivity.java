/*
 * Chooses at launch between the login screen and the main screen. It first starts analytics,
 * feedback sync and auto-update, and on the first run saves screen metrics. It then loads the
 * first stored User. A missing user or a uid of 0 shows login; otherwise the user goes into
 * BaseApplication.user, which MainActivity reads for SDK user ids, and MainActivity starts. The
 * splash finishes itself in both cases, so it never stays on the back stack.
 */
package com.telmevia.lock.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.celeblock.DevInit;
import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragmentActivity;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.fragments.LoginFragment;
import com.telmevia.lock.utils.DeviceUtils;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.MySharedPre;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class SplashActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DevInit.initGoogleContext(this, "YOUR_DEVINIT_APP_KEY");

    }

    @Override
    protected void initializeStartingFragment() {
        // 友盟初始化
        setUmentInit();
        // 获取手机分辨率并保存,只走一次
        initScreen();
        // 判断是否登录
        User user = DataSupport.findFirst(User.class);
        // A stored user whose uid is 0 counts as not logged in.
        if (user == null || (user != null && user.getUid() == 0)) {
            LoginFragment.show(this);

            finish();
        } else {
            BaseApplication.user = user;
            enterMain();
        }
    }

    private void setUmentInit() {
        // 友盟设置统计不在Activity中进行
        MobclickAgent.openActivityDurationTrack(false);
        FeedbackAgent agent = new FeedbackAgent(this);
        // 同步用户反馈
        agent.sync();
        // 友盟打开应用自动更新
        UmengUpdateAgent.update(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    private void initScreen() {
        // The first-run flag is 1 until this block sets it to 0, so the metrics are saved on one
        // launch only. The LitePal database is opened before the device values are saved.
        if (MySharedPre.getInstance().getIsFirst() == 1) {
            Connector.getDatabase();
            String w = DeviceUtils.getInstance().getScreenWidth(this);
            String h = DeviceUtils.getInstance().getScreenHight(this);
            MySharedPre.getInstance().saveDensity(DeviceUtils.getInstance().getScreenDinsity(this));
            MySharedPre.getInstance().saveScreenH(h);
            MySharedPre.getInstance().saveScreenW(w);
            DeviceUtils.getInstance().saveDbGetPs();
            MySharedPre.getInstance().saveIsFirst(0);
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashActivity"); // 统计页面
        Log.i("nie", "onResume开始");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashActivity");
    }

    private void enterMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
