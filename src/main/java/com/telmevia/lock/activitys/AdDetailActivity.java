/*
 * Shows one offer's detail page from the AppSummaryObject passed as the serializable "ad" extra.
 * BaseFragmentActivity inflates the layout, then initializeStartingFragment fills the header
 * views, hides the parts of the layout this page doesn't use, and lists the rewards built by
 * getTasks. The open-or-install button hands the same object to DiyOfferWallManager. ad is read
 * before anything else, so every later step and the click listener need that extra to be present.
 */
package com.telmevia.lock.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragmentActivity;
import com.telmevia.lock.views.ListViewAdapter_TaskDescD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.tasks.AppExtraTaskObject;
import ad.tasks.AppExtraTaskObjectList;
import ad.tasks.AppSummaryObject;
import ad.tasks.DiyOfferWallManager;

/**
 * Detail page of one Youmi offer, passed in the "ad" extra: its app, its tasks (the base reward
 * first, then the extra tasks) and a button that opens or downloads the app.
 */
public class AdDetailActivity extends BaseFragmentActivity {

    private AppSummaryObject ad;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initializeStartingFragment() {
        ad = (AppSummaryObject) getIntent().getSerializableExtra("ad");
        ((TextView) findViewById(R.id.actionbar_text)).setText("应用详情");
        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BaseApplication.initImageLoding(ad.getIconUrl(), (ImageView) findViewById(R.id.iv_detailpage_appicon));
        ((TextView) findViewById(R.id.tv_detailpage_appname)).setText(ad.getAppName());
        ((TextView) findViewById(R.id.tv_detailpage_apppvn)).setText("版本号：" + ad.getVersionName());
        ((TextView) findViewById(R.id.tv_detailpage_appsize)).setText("大小：" + ad.getAppSize());
        ((TextView) findViewById(R.id.tv_detailpage_appdesc)).setText(ad.getDescription());
        // Turned off and hidden here so the page shows only the app info, the task list and the
        // open-or-install button.
        findViewById(R.id.sr_ad_detail).setEnabled(false);
        findViewById(R.id.detailpage_gridView).setVisibility(View.GONE);
        findViewById(R.id.btn_detailpage_sign_in).setVisibility(View.GONE);

        ListView listView = (ListView) findViewById(R.id.detailpage_listview);
        // Disabled so the rows only display rewards and don't react to taps.
        listView.setEnabled(false);
        // The adapter gets the JSON rows built below, each with a "desc" and a "point" value.
        listView.setAdapter(new ListViewAdapter_TaskDescD(this, getTasks(), 2));

        Button button = (Button) findViewById(R.id.btn_detailpage_open_or_install);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiyOfferWallManager.getInstance(AdDetailActivity.this).openOrDownloadApp(ad);
            }
        });
    }

    /**
     * Builds the rows as {desc, point} objects: the fixed install-and-open row carrying
     * ad.getPoints() first, then one row per extra task in list order. With a null or empty extra
     * list the result has just the first row. A JSONException stops adding rows and returns what
     * was built so far, e.g. an array of one when the failure comes on the first extra.
     */
    private JSONArray getTasks() {
        JSONArray tasks = new JSONArray();
        try {
            tasks.put(new JSONObject().put("desc", "下载安装并打开").put("point", ad.getPoints()));
            AppExtraTaskObjectList extras = ad.getExtraTaskList();
            for (int i = 0; extras != null && i < extras.size(); i++) {
                AppExtraTaskObject extra = extras.get(i);
                tasks.put(new JSONObject().put("desc", extra.getAdText()).put("point", extra.getPoints()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tasks;
    }
}
