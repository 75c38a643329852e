/*
 * Hosts a four-page ViewPager of tab fragments that stays in step with a bottom RadioGroup, starts
 * the lock-screen service, and sets up several offer-wall SDKs with the logged-in user's id. The
 * static isCreatePager holds the current page index, and both a page swipe and a tab tap write it.
 * The two listeners feed each other: a swipe checks a radio button through setPositon, which fires
 * onCheckedChanged, which recolours the tabs in selectTab and moves the pager to the index it is
 * already on. Back first lets the third page intercept it, then returns to the first tab, then
 * goes to a double-press exit helper.
 */
package com.telmevia.lock.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.aow.android.DAOW;

import com.celeblock.DevInit;
import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragmentActivity;
import com.telmevia.lock.fragments.TabEarningsFragment;
import com.telmevia.lock.fragments.TabMineFragment;
import com.telmevia.lock.fragments.TabRedFragment;
import com.telmevia.lock.fragments.TabTotalChangeFragment;
import com.telmevia.lock.managers.StarManager;
import com.telmevia.lock.services.LockScreenService;
import com.telmevia.lock.utils.DoubleClickExitHelper;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.views.adapters.VideoManagerPagerAdapter;

import java.util.ArrayList;

import uu.qq.aa.AdManager;
import uu.qq.aa.os.OffersManager;
import ad.tasks.DiyOfferWallManager;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * isCreatePager is the shown page index, from 0 to 3, and is shared through a static field. A
     * nonzero createRed makes the next onResume clear the flag and check the first tab.
     */
    public static int isCreatePager = 0, createRed = 0;
    private DoubleClickExitHelper mDoubleClickExit;
    private RadioButton rb_earnings, rb_red, rb_total_change, rb_mine;
    private RadioGroup radioGroup;
    private ViewPager my_view_pager;

    private VideoManagerPagerAdapter adapter;
    private ArrayList<Fragment> lists = null;

    /**
     * Set to false the first time the second tab is selected, so the explanation dialog appears at
     * most once per activity instance.
     */
    private boolean isshow = true;
    private TabEarningsFragment tabEarningsFragment;

    @Override
    protected void initializeStartingFragment() {

        // The views must be looked up before listeners and the adapter are attached to them.
        initView();
        setOnClickListener();
        initViewPager();

        // The branch depends on whether a user is loaded. With a user, the uid is passed as the
        // offer wall's custom user id with server callbacks on, and the app wall is set up with
        // that uid. Without one, the app wall is set up with no user.
        if (BaseApplication.user != null && StringUtils.isNotEmpty(BaseApplication.user.getUid() + "")) {
            OffersManager.getInstance(MainActivity.this).setCustomUserId(BaseApplication.user.getUid() + "");
            OffersManager.setUsingServerCallBack(true);
            //aow应用墙
            DAOW.getInstance(this).init("YOUR_AOW_APP_ID", BaseApplication.user.getUid() + "");
        } else {
            DAOW.getInstance(this).init("YOUR_AOW_APP_ID");
        }
        //积分墙
        AdManager.getInstance(this).init("YOUR_AD_APP_ID", "YOUR_AD_APP_SECRET", false);
        // Paired with onAppExit in onDestroy.
        DiyOfferWallManager.getInstance(this).onAppLaunch();

        if (BaseApplication.user != null) {
            DevInit.setCurrentUserID(this, "" + BaseApplication.user.getUid());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StarManager.getInstance().initScreanImg(getApplicationContext(), getSupportLoaderManager());
    }

    private void initView() {
        my_view_pager = (ViewPager) findViewById(R.id.my_view_pager);
        rb_earnings = (RadioButton) findViewById(R.id.rb_earnings);
        rb_red = (RadioButton) findViewById(R.id.rb_red);
        rb_total_change = (RadioButton) findViewById(R.id.rb_total_change);
        rb_mine = (RadioButton) findViewById(R.id.rb_mine);
        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        // 开启锁屏服务
        startService(new Intent(this, LockScreenService.class));
        mDoubleClickExit = new DoubleClickExitHelper(this);
    }

    /**
     * The page order here must match the indexes in setPositon and selectTab, and the
     * cast of lists.get(2) in onKeyDown.
     */
    private void initViewPager() {
        lists = new ArrayList<>();
        tabEarningsFragment = new TabEarningsFragment();
        lists.add(tabEarningsFragment);
        lists.add(new TabRedFragment());
        lists.add(new TabTotalChangeFragment());
        lists.add(new TabMineFragment());
        adapter = new VideoManagerPagerAdapter(getSupportFragmentManager(), lists);
        my_view_pager.setAdapter(adapter);
        my_view_pager.setCurrentItem(0);
        // With four pages, a limit of 3 keeps every page within reach of the current one; from
        // page 0, pages 1 to 3 are kept. So no tab fragment is destroyed when switching tabs.
        my_view_pager.setOffscreenPageLimit(3);
    }

    private void setOnClickListener() {
        radioGroup.setOnCheckedChangeListener(this);
        my_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                isCreatePager = position;
                // Checking the matching button fires onCheckedChanged. That sets the pager to this
                // same index, so the pager does not move again.
                setPositon(isCreatePager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * selectTab must run first, because it sets isCreatePager from the tapped button id
     * before the pager moves.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        selectTab(checkedId);
        my_view_pager.setCurrentItem(isCreatePager);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * performClick checks the second tab, which goes through onCheckedChanged to page 1 and may
     * show the explanation dialog.
     */
    public void setIsCheck() {
        findViewById(R.id.rb_red).performClick();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * pager滑动，底部tab点击
     */
    public void setPositon(int postion) {
        // Checking a button that is already checked fires no change callback. An index outside 0
        // to 3 changes nothing.
        switch (postion) {
            case 0:
                rb_earnings.setChecked(true);
                break;
            case 1:
                rb_red.setChecked(true);
                break;
            case 2:
                rb_total_change.setChecked(true);
                break;
            case 3:
                rb_mine.setChecked(true);
                break;
        }
    }

    /**
     * Colours the chosen button red and the other three white, and stores its page index in
     * isCreatePager. An unknown id leaves both unchanged. Callers rely only on these side effects.
     */
    public Fragment selectTab(int checkedId) {
        switch (checkedId) {
            case R.id.rb_earnings:
                isCreatePager = 0;
                rb_earnings.setTextColor(Color.parseColor("#fe0000"));
                rb_red.setTextColor(getResources().getColor(R.color.white));
                rb_total_change.setTextColor(getResources().getColor(R.color.white));
                rb_mine.setTextColor(getResources().getColor(R.color.white));

                break;
            case R.id.rb_red:
                rb_earnings.setTextColor(getResources().getColor(R.color.white));
                rb_red.setTextColor(Color.parseColor("#fe0000"));
                rb_total_change.setTextColor(getResources().getColor(R.color.white));
                rb_mine.setTextColor(getResources().getColor(R.color.white));
                isCreatePager = 1;
                // Only the first selection of this tab in this activity instance shows the dialog.
                if (isshow) {
                    isshow = false;
                    showDialog_Layout();
                }
                break;
            case R.id.rb_total_change:
                rb_earnings.setTextColor(getResources().getColor(R.color.white));
                rb_red.setTextColor(getResources().getColor(R.color.white));
                rb_total_change.setTextColor(Color.parseColor("#fe0000"));
                rb_mine.setTextColor(getResources().getColor(R.color.white));
                isCreatePager = 2;
                break;
            case R.id.rb_mine:
                rb_earnings.setTextColor(getResources().getColor(R.color.white));
                rb_red.setTextColor(getResources().getColor(R.color.white));
                rb_total_change.setTextColor(getResources().getColor(R.color.white));
                rb_mine.setTextColor(Color.parseColor("#fe0000"));
                isCreatePager = 3;
                break;
        }
        return null;
    }

    /**
     * 应用试玩说明弹框
     */
    private void showDialog_Layout() {
        // Builds a cancelable dialog with a fixed title, a three-point message and one button that
        // only dismisses it.
        final String infoMsg = "1请认真阅读任务说明，下载应用后根据任务指示试玩，即可获得梦想基金，离偶像更近一步。\n" +
                "2下载应用后请勿卸载，深度试玩有更多梦想基金。完成深度任务后，请卸载预装应用重新下载新应用，继续试玩获得更多基金。\n" +
                "3应用试玩的越多，基金越多，可兑换偶像周边越多，你的梦想越接近，就越靠近偶像。Fighting！\n";
        LayoutInflater.from(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(infoMsg);
        builder.setTitle("应用试玩秘籍");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // 关闭弹框
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backNotConsumed = true;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Keys other than back get the default handling unchanged.
            return super.onKeyDown(keyCode, event);
        }
        if (lists != null && lists.size() != 0) {
            // Only when the third page is shown does its fragment decide. For example, on page 2
            // with isInterceptBack returning false, the method returns false without switching
            // tabs.
            if (isCreatePager == 2) {
                TabTotalChangeFragment tabTotalChangeFragment = (TabTotalChangeFragment) lists.get(2);
                backNotConsumed = tabTotalChangeFragment.isInterceptBack();
            }
        }
        if (backNotConsumed) {
            // Back moves a non-first tab back to the first tab. Back on the first tab goes to the
            // double-press exit helper.
            if (radioGroup.getCheckedRadioButtonId() != R.id.rb_earnings) {
                // Clicking the first button checks it, which moves the pager to page 0 through
                // onCheckedChanged. Example: back on page 3 lands on page 0.
                findViewById(R.id.rb_earnings).performClick();
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                return mDoubleClickExit.onKeyDown(keyCode, event, this);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return backNotConsumed;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the application context because the activity is being destroyed.
        DiyOfferWallManager.getInstance(getApplicationContext()).onAppExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Otherwise the button is re-checked from the stored index, so the tabs match the page
        // after returning.
        if (createRed != 0) {
            createRed = 0;
            rb_earnings.setChecked(true);
        } else {
            setPositon(isCreatePager);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("nie", "onStartonStart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first tab's fragment receives activity results.
        if (tabEarningsFragment != null) {
            tabEarningsFragment.onHostActivityResult(requestCode, resultCode, data);
        }
    }
}
