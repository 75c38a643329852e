/*
 * Builds a non-cancelable dialog that loads a list of app offers and shows up to the first two as
 * tappable rows inside ll_downd_app. Loading starts in onCreate, which the first show triggers, so
 * the views and the request exist only after show; show(String) then fills the value text. A
 * tapped row opens or downloads its app and dismisses the dialog, and the close icon dismisses it
 * as well. A failed load is tried again after a fixed pause for as long as the dialog stays on
 * screen.
 */
package com.telmevia.lock.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;

import ad.tasks.AppExtraTaskObject;
import ad.tasks.AppExtraTaskObjectList;
import ad.tasks.AppSummaryDataInterface;
import ad.tasks.AppSummaryObject;
import ad.tasks.AppSummaryObjectList;
import ad.tasks.DiyOfferWallManager;

public class MyDialog extends Dialog {
    /**
     * Milliseconds, as postDelayed in retryList reads it.
     */
    private static final long RETRY_DELAY = 5000;// 失败后重新请求的间隔
    private ImageView iv_close;
    private TextView tv_open_red;
    private LoaderManager loader;
    private LinearLayout ll_downd_app;
    private LayoutInflater inflater;
    private TextView tv_winning_red_value;

    public MyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public MyDialog(Context context, LoaderManager loader) {
        super(context, R.style.CustomDialog);
        this.loader = loader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up in initView come from this layout, so it must be set before initView
        // runs.
        setContentView(R.layout.aletdialog);
        initView();
        setOnClickListener();
    }


    private void setOnClickListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.this.dismiss();
            }
        });

    }

    private void initView() {
        ll_downd_app = (LinearLayout) findViewById(R.id.ll_downd_app);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_open_red = (TextView) findViewById(R.id.tv_open_red);
        tv_winning_red_value = (TextView) findViewById(R.id.tv_winning_red_value);
        inflater = LayoutInflater.from(getContext());
        // Back press and touches outside do not close the dialog; only the close icon, a row tap
        // or a direct dismiss call do.
        this.setCancelable(false);
        requestList(4);
    }



    /**
     * super.show runs onCreate on the first call, and onCreate is where tv_winning_red_value is
     * found; setting the text before that would reach a null field.
     */
    public void show(String title) {
        super.show();
        tv_winning_red_value.setText(title);
    }




    /**
     * Inflates one offer row and stores the summary object as its tag, which the click listener
     * reads back to open or download that app before dismissing the dialog.
     */
    private RelativeLayout getRelativeLayout(final AppSummaryObject appSummaryObject, final int i) {
    String logo = appSummaryObject.getIconUrl();
    String size = appSummaryObject.getAppSize();
    String name = appSummaryObject.getAppName();
    RelativeLayout rel = (RelativeLayout) inflater.inflate(R.layout.red_itme, null);
    ImageView app_icon = (ImageView) rel.findViewById(R.id.app_icon);
    TextView tv_app_name = (TextView) rel.findViewById(R.id.tv_app_name);
    TextView tv_app_size = (TextView) rel.findViewById(R.id.tv_app_size);
    TextView tv_tips = (TextView) rel.findViewById(R.id.tv_tips);
    BaseApplication.initImageLoding(logo,app_icon);
    tv_app_name.setText(name);
    tv_app_size.setText(size);
    // Total points are shown divided by 100, so 250 points reads as 2.5 in the tip text.
    double point = (getTotalPoints(appSummaryObject) /100.0);
    tv_tips.setText(String.format("抽奖一次+ %s 元",point));
    rel.setTag(appSummaryObject);
    rel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final AppSummaryObject app = (AppSummaryObject) v.getTag();
            DiyOfferWallManager.getInstance(getContext()).openOrDownloadApp(app);
            MyDialog.this.dismiss();
        }
    });
    return rel;
}

    /**
     * Starts from the app's base points and adds the points of each extra task whose status is 0
     * or 1; tasks with any other status, and a null or empty list, add nothing. For example, base
     * 100 with extra tasks of 50 at status 0 and 30 at status 2 gives 150.
     */
    private int getTotalPoints(AppSummaryObject appSummaryObject) {
        int totalpoints = appSummaryObject.getPoints();
        AppExtraTaskObjectList tempList = appSummaryObject.getExtraTaskList();
        // 计算总积分
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                final AppExtraTaskObject extraTaskObject = tempList.get(i);
                if (extraTaskObject.getStatus() == 0 || extraTaskObject.getStatus() == 1) {
                    totalpoints = totalpoints + extraTaskObject.getPoints();
                }
            }
        }
        return totalpoints;
    }

    public void requestList(final int requestType) {
    DiyOfferWallManager.getInstance(getContext()).loadOfferWallAdList(requestType, true, new AppSummaryDataInterface() {
        @Override
        public void onLoadAppSumDataSuccess(Context context, final AppSummaryObjectList adList) {
//                未请求成功返回，null，或size==0;
            if (adList == null || adList.size() == 0) {
                return;
            }
            // post queues the row building on the UI thread of ll_downd_app, so the views are
            // changed there whichever thread delivers the list.
            ll_downd_app.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout rel = getRelativeLayout(adList.get(0), 0);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: the first row has a 20 bottom margin and the second
                    // row none.
                    lp.setMargins(20, 0, 20, 20);
                    rel.setLayoutParams(lp);
                    ll_downd_app.addView(rel);
                }
            });
            // A single-entry list shows one row; entries past the second are not shown.
            if (adList.size() > 1) {
                ll_downd_app.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout rel2 = getRelativeLayout(adList.get(1), 1);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(20, 0, 20, 0);
                        rel2.setLayoutParams(lp);
                        ll_downd_app.addView(rel2);

                    }
                });
            }
        }

        @Override
        public void onLoadAppSumDataFailed() {
            // Every failure re-issues the same request type after a pause, while the dialog is
            // showing.
            retryList(requestType);
        }

        @Override
        public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
            retryList(requestType);
        }

    });

}

    /**
     * isShowing is checked when the pause ends, so a dialog dismissed during the wait issues no
     * further request and the retry chain stops.
     */
    private void retryList(final int requestType) {
        ll_downd_app.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    requestList(requestType);
                }
            }
        }, RETRY_DELAY);
    }



    /**
     * tv_open_red is found in onCreate, so this must be called after the dialog has been shown
     * once.
     */
    public void setOpenRedClickListener(View.OnClickListener l) {
        tv_open_red.setOnClickListener(l);
    }

    public void openRed() {

    }
}
