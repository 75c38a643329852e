/*
 * Shows a frameless, non-cancelable dialog with a title from the fragment arguments and up to two
 * app entries fetched from DiyOfferWallManager. onCreateView inflates the layout, starts the list
 * request and then binds views and clicks. A successful load posts one row per entry onto
 * ll_downd_app, and a failed load schedules the same request again after RETRY_DELAY. Tapping an
 * entry opens or downloads that app and closes the dialog; tv_open_red calls setIsCheck on the
 * hosting MainActivity before closing, and iv_close just closes.
 */
package com.telmevia.lock.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.base.BaseApplication;

import ad.tasks.AppExtraTaskObject;
import ad.tasks.AppExtraTaskObjectList;
import ad.tasks.AppSummaryDataInterface;
import ad.tasks.AppSummaryObject;
import ad.tasks.AppSummaryObjectList;
import ad.tasks.DiyOfferWallManager;

public class MyDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "MyDialogFragment";
    /**
     * In milliseconds, as the delay given to postDelayed in retryList.
     */
    private static final long RETRY_DELAY = 5000;// 失败后重新请求的间隔
    private View view;
    private LinearLayout ll_downd_app;
    private ImageView iv_close;
    private LayoutInflater inflater;
    private TextView tv_open_red, tv_winning_red_value;
    /**
     * Read once in onCreate from the "key" argument, or set to an empty string when there are no
     * arguments, and shown by setTitle.
     */
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog is created from it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("key");
        } else {
            title = "";
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set; DialogFragment attaches the returned view
        // only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept for getRelativeLayout, which inflates entry rows later from load callbacks.
        this.inflater = inflater;
        view = inflater.inflate(R.layout.aletdialog, null);
        // Started before initView; the success callback uses ll_downd_app, which initView assigns
        // right after, within this same call.
        requestList(4);
        initView();
        setOnClickListener();
        return view;
    }


    private void setOnClickListener() {
        iv_close.setOnClickListener(this);
        tv_open_red.setOnClickListener(this);

    }

    private void initView() {

        ll_downd_app = (LinearLayout) view.findViewById(R.id.ll_downd_app);

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_open_red = (TextView) view.findViewById(R.id.tv_open_red);
        tv_winning_red_value = (TextView) view.findViewById(R.id.tv_winning_red_value);
        // Also stops the back key from dismissing, which leaves closing to the click handlers
        // here.
        setCancelable(false);//触摸外面不消失
        setTitle();

    }

    public void setTitle() {
        // Lets setTitle be called from outside once onCreateView has run; view must already be
        // inflated, since the lookup goes through it.
        if (tv_winning_red_value == null) {
            tv_winning_red_value = (TextView) view.findViewById(R.id.tv_winning_red_value);
        }
        tv_winning_red_value.setText(title);
    }

    /**
     * requestType is passed unchanged to loadOfferWallAdList and kept for retries; onCreateView
     * passes 4.
     */
    public void requestList(final int requestType) {
        DiyOfferWallManager.getInstance(getActivity()).loadOfferWallAdList(requestType, true, new AppSummaryDataInterface() {
            @Override
            public void onLoadAppSumDataSuccess(Context context, final AppSummaryObjectList adList) {
                // A null or empty list adds no rows and schedules no retry; entries past the
                // second are ignored.
                if (!(adList == null || adList.size() == 0)) {
                    // Rows are built inside posted runnables so that views are created and added
                    // on the UI thread. The two posts run in order, so entry 0 sits above entry 1.
                    // The first row gets a 20px bottom margin, the second none.
                    ll_downd_app.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout rel = getRelativeLayout(adList.get(0), 0);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(20, 0, 20, 20);
                            rel.setLayoutParams(lp);
                            ll_downd_app.addView(rel);
                        }
                    });

                    if (adList.size() > 1) {
                        ll_downd_app.post(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout rel = getRelativeLayout(adList.get(1), 1);

                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(20, 0, 20, 0);
                                rel.setLayoutParams(lp);
                                ll_downd_app.addView(rel);
                            }
                        });
                    }
                }
            }

            @Override
            public void onLoadAppSumDataFailed() {
                // Each failure reissues the same request after a pause, while the dialog is
                // shown, until one succeeds.
                retryList(requestType);
            }

            @Override
            public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
                retryList(requestType);
            }
        });
    }

    /**
     * Posts through the root view; the isAdded check ends the chain once the fragment has been
     * removed, so a dismissed dialog stops requesting.
     */
    private void retryList(final int requestType) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    requestList(requestType);
                }
            }
        }, RETRY_DELAY);
    }


    /**
     * Adds the points of extra tasks with status 0 or 1 to the base points; other statuses add
     * nothing. Example: base 50 with tasks (status 0, 30) and (status 2, 20) gives 80. A null or
     * empty task list gives the base alone.
     */
    private int getTotalPoints(AppSummaryObject appSummaryObject) {
        int totalpoints = 0;
        totalpoints = appSummaryObject.getPoints();
        AppExtraTaskObjectList tempList = appSummaryObject.getExtraTaskList();
        if (tempList != null) {
            if (tempList.size() > 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    AppExtraTaskObject extraTaskObject = tempList.get(i);
                    if (extraTaskObject.getStatus() == 0 || extraTaskObject.getStatus() == 1) {
                        totalpoints += extraTaskObject.getPoints();
                    }
                }
            }
        }

        return totalpoints;
    }

    @NonNull
    private RelativeLayout getRelativeLayout(AppSummaryObject appSummaryObject, int i) {
        String logo = appSummaryObject.getIconUrl();
        String size = appSummaryObject.getAppSize();
        String name = appSummaryObject.getAppName();
        RelativeLayout rel = (RelativeLayout) inflater.inflate(R.layout.red_itme, null);
        ImageView app_icon = (ImageView) rel.findViewById(R.id.app_icon);
        TextView tv_app_name = (TextView) rel.findViewById(R.id.tv_app_name);
        TextView tv_app_size = (TextView) rel.findViewById(R.id.tv_app_size);
        TextView tv_tips = (TextView) rel.findViewById(R.id.tv_tips);
        BaseApplication.initImageLoding(logo, app_icon);
        tv_app_name.setText(name);
        tv_app_size.setText(size);
        // Points are shown divided by 100 and printed through Double.toString, so 80 prints 0.8
        // and 100 prints 1.0.
        double point = (double) getTotalPoints(appSummaryObject) / 100;
        tv_tips.setText(String.format("抽奖一次+ %s 元", point));
        // The tag carries the entry to the click listener, which reads it back from the clicked
        // view.
        rel.setTag(appSummaryObject);
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSummaryObject app = (AppSummaryObject) v.getTag();
                DiyOfferWallManager.getInstance(getActivity()).openOrDownloadApp(app);
                dismiss();
            }
        });

        return rel;
    }


    @Override
    public void onClick(View v) {
        // tv_open_red casts the host to MainActivity, so the dialog must be shown from that
        // activity; both cases dismiss afterwards.
        switch (v.getId()) {
            case R.id.tv_open_red:
                MainActivity main= (MainActivity) getActivity();
                main.setIsCheck();
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
