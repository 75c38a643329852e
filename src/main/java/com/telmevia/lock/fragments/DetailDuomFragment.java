/*
 * Shows one offer's detail page, first from the static temp map and then from a fresh record
 * fetched by id through DAOW, and starts its download when the main button is tapped. show stores
 * the id in the arguments. initView reads it, draws temp at once and calls getData, which replaces
 * mData and redraws through setData when the reply arrives; pull-to-refresh repeats the fetch.
 * setData registers mDownloadListener so the button shows download progress for this id, and
 * onDestroy unregisters it.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.aow.android.DAOW;
import cn.aow.android.DListener;
import cn.aow.android.listener.DownloadListener;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.GridViewDAdapter;
import com.telmevia.lock.views.ListViewAdapter_TaskDescD;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DetailDuomFragment extends BaseFragment {

    private static final String TAG = "DetailDuomFragment";

    private View view;
    private ImageView appIcon;
    private TextView appName;
    private TextView appDesc;
    private TextView appVersion;
    private TextView appSize;
    private ListView listView;
    private GridView gridView;
    private ListViewAdapter_TaskDescD lvAdapter;
    private GridViewDAdapter gvAdapter;

    private Button openOrDownloadBtn;


    /**
     * Record behind the current screen. download reads id and pack_name from it, so it starts as
     * temp and is replaced by each successful fetch.
     */
    private Map<String, Object> mData;
    /**
     * Item id from the arguments, -1 when absent; it is used for the fetch and to filter progress
     * events.
     */
    private int id;
    /**
     * Record placed here by the opener before show, so the page can draw before the network reply
     * arrives.
     */
    public static Map<String,Object> temp;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static void show(Activity context,int id) {
        final Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        FragmentUtils.navigateToInNewActivity(context, DetailDuomFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_detail, null);
        initView();
        return view;
    }

    private void initView() {
        // getArguments is non-null here when the page is opened through show, which always
        // supplies a bundle.
        id = getArguments().getInt("id",-1);

        appIcon = (ImageView) view.findViewById(R.id.iv_detailpage_appicon);
        appName = (TextView) view.findViewById(R.id.tv_detailpage_appname);
        appVersion = (TextView) view.findViewById(R.id.tv_detailpage_apppvn);
        appSize = (TextView) view.findViewById(R.id.tv_detailpage_appsize);

        listView = (ListView) view.findViewById(R.id.detailpage_listview);
        listView.setEnabled(false);
        lvAdapter = new ListViewAdapter_TaskDescD(getActivity(), null,2);
        listView.setAdapter(lvAdapter);
        appDesc = (TextView) view.findViewById(R.id.tv_detailpage_appdesc);
        gridView = (GridView) view.findViewById(R.id.detailpage_gridView);
        gvAdapter = new GridViewDAdapter(getActivity(), null);
        gridView.setAdapter(gvAdapter);
        openOrDownloadBtn = (Button) view.findViewById(R.id.btn_detailpage_open_or_install);
        openOrDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        view.findViewById(R.id.btn_detailpage_sign_in).setVisibility(View.GONE);

        initActionBar(view);
        setText("应用详情");

        try {
            // mData takes temp so that a tap on the button can start a download before the fetch
            // finishes.
            mData=temp;
            setData(temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_ad_detail);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.parseColor("#ff00ddff"),
                Color.parseColor("#ff99cc00"),
                Color.parseColor("#ffffbb33"),
                Color.parseColor("#ffff4444")
        );

        // The first fetch runs on view creation, not only on a pull.
        getData();

    }

    /**
     * Requests the detail for id. Both callbacks stop the refresh spinner, whether the fetch came
     * from a pull or from initView.
     */
    private void getData() {
        DAOW.getInstance(getActivity()).getAdDetail(getActivity(), id, new DListener() {
            @Override
            public void onResponse(Object... response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A reply after the fragment has left its activity is dropped.
                if (response != null && response.length > 0 && getActivity() != null) {
                    // The first response element is taken as the record map; it becomes the new
                    // mData even if drawing it fails below.
                    mData = (Map<String, Object>) response[0];

                    try {
                        setData(mData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(String errMsg) {
                mSwipeRefreshLayout.setRefreshing(false);
                // An error is toasted only while the fragment is attached and only when the
                // message is non-empty.
                if (getActivity() != null && StringUtils.isNotEmpty(errMsg)) {
                    Toaster.shortToast(getActivity(), errMsg);
                }
            }
        });
    }

    /**
     * The map must hold description, logo, tasks, thumbnail and button_text; a missing one throws
     * and leaves the later views unset. name falls back to the unknown label, while ver and size
     * are shown as-is, so absent values print as null. A null map changes nothing.
     */
    private void setData(Map<String, Object> data) throws JSONException {

        if (data != null) {
            appName.setText(data.get("name")!=null?data.get("name").toString():"未知");
            appVersion.setText("版本号：" + data.get("ver"));
            appSize.setText("大小：" + data.get("size"));
            appDesc.setText(data.get("description").toString());
            BaseApplication.initImageLoding(data.get("logo").toString(), appIcon);
            updateListView(new JSONArray(data.get("tasks").toString()));

            updateGridView(new JSONArray(data.get("thumbnail").toString()));

            // An empty button_text falls back to the open label.
            String button_text = data.get("button_text").toString();
            if (!TextUtils.isEmpty(button_text)) {
                openOrDownloadBtn.setText(button_text);
            } else {
                openOrDownloadBtn.setText("打开");
            }
            // Registered on each call, after the views are filled, so download progress can be
            // shown on the button.
            DAOW.getInstance(getActivity()).registerDownLoadListener(mDownloadListener);
        }

    }

    /**
     * Same contract as in the other detail page: null hides the list, anything else replaces its
     * rows.
     */
    private void updateListView(JSONArray list) {
        if (list != null) {
            listView.setVisibility(View.VISIBLE);
            lvAdapter.setData(list);
            lvAdapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Each thumbnail gets a column half the screen width, and the grid width is that times the
     * count; for example, 4 thumbnails on a 720-pixel screen give 360-pixel columns and a
     * 1440-pixel grid.
     */
    private void updateGridView(JSONArray bmLists) {
        try {
            if (bmLists != null) {
                int autoWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 2;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        bmLists.length() * autoWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridView.setLayoutParams(params);
                gridView.setColumnWidth(autoWidth);
                gridView.setHorizontalSpacing(6); // 间距
                gridView.setStretchMode(GridView.NO_STRETCH);
                gridView.setNumColumns(bmLists.length());
                gridView.setVisibility(View.VISIBLE);
                gvAdapter.setData(bmLists);
                gvAdapter.notifyDataSetChanged();
            } else {
                gridView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives events for any download; only progress changes touch the UI, and the other events
     * are just logged.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onProgressChange(int id, long total, long downloaded) {
            // Only this page's item shows its progress on the button.
            if (id != DetailDuomFragment.this.id) {
                return;
            }

            // Multiplying before dividing keeps the long arithmetic from truncating to zero:
            // 3,000,000 downloaded of 12,000,000 gives 300,000,000 / 12,000,000 = 25, shown as
            // 25%.
            openOrDownloadBtn.setText((downloaded * 100 / total) + "%");
        }

        @Override
        public void onInstallSuccess(int id) {
            Log.v(TAG, "onInstallSuccess id:" + id);
        }

        @Override
        public void onDownloadSuccess(int id) {
            Log.v(TAG, "onDownloadSuccess id:" + id);
        }

        @Override
        public void onDownloadStart(int id) {
            Log.v(TAG, "onDownloadStart id:" + id);
        }

        @Override
        public void onDownloadFailed(int id, String reason) {
            Log.v(TAG, "onDownloadFailed id:" + id);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the listener from updating this page's button after the
        // fragment is gone.
        DAOW.getInstance(getActivity()).unRegisterDownloadListener(mDownloadListener);
    }

    /**
     * Uses the id stored in mData, not the one from the arguments. A record without id throws
     * while unboxing, and id 0 starts nothing.
     */
    private void download() {
        if (mData != null) {
            int id = (Integer) mData.get("id");
            if (id != 0) {
                DAOW.getInstance(getActivity()).download(getActivity(), id, mData.get("pack_name").toString());
            }
        }
    }
}
