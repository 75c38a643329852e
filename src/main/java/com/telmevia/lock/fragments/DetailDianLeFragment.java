/*
 * Shows the detail page of one offer entry held in the static data map, and starts its download
 * through DevInit when the main button is tapped. onCreateView inflates the layout, then initView
 * binds the views and wires the button, then setTextValue fills the header texts, the thumbnail
 * grid and the task list from data. The map is shared static state: show passes an empty bundle
 * and nothing here loads data, so a caller must fill the map before the page opens. At tap time
 * the click handler also reads TabRedFragment.loadType to choose how the download is requested.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.celeblock.AdType;
import com.celeblock.DevInit;
import com.celeblock.OnAddPointsListener;
import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.views.GridViewDAdapter;
import com.telmevia.lock.views.ListViewAdapter_TaskDescD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailDianLeFragment extends BaseFragment implements OnAddPointsListener {


    /**
     * Root inflated in onCreateView; initView and setTextValue look up every child through it, so
     * it must be set before either runs.
     */
    private View view;
    private ImageView appIcon;
    private TextView appName;
    private TextView appDesc;
    private TextView appVersion;
    private TextView appSize;
    /**
     * Entry shown by this page, read through keys such as name, ver, size, description, text,
     * icon, thumbnail, tasks, number, task_type and task_id; being static, it is written by
     * whoever opens the page.
     */
    public static HashMap<String, Object> data;
    private GridView gridView;
    private ListView listView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListViewAdapter_TaskDescD lvAdapter;
    private GridViewDAdapter gvAdapter;

    private Button openOrDownloadBtn;

    /**
     * Opens the fragment in a new activity with no arguments, so everything shown depends on data
     * being set beforehand.
     */
    public static void show(Activity context) {
        final Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, DetailDianLeFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout attributes are not resolved
        // against a container.
        view = inflater.inflate(R.layout.activity_detail, null);
        // Both steps share one guard: if initView throws, setTextValue is skipped and a partly
        // bound view is still returned.
        try {
            initView();
            setTextValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Binds the header views, sets up pull-to-refresh, attaches empty adapters to the grid and the
     * list, hides the sign-in button and installs the handler for the main button.
     */
    private void initView() {
        initActionBar(view);
        setText("应用详情");
        appIcon = (ImageView) view.findViewById(R.id.iv_detailpage_appicon);
        appName = (TextView) view.findViewById(R.id.tv_detailpage_appname);
        appDesc = (TextView) view.findViewById(R.id.tv_detailpage_appdesc);
        appVersion = (TextView) view.findViewById(R.id.tv_detailpage_apppvn);
        appSize = (TextView) view.findViewById(R.id.tv_detailpage_appsize);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_ad_detail);

        // A pull reloads nothing here: the spinner is stopped as soon as the gesture starts.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.parseColor("#ff00ddff"),
                Color.parseColor("#ff99cc00"),
                Color.parseColor("#ffffbb33"),
                Color.parseColor("#ffff4444")
        );

        gridView = (GridView) view.findViewById(R.id.detailpage_gridView);
        // The adapters start with no data; setTextValue later feeds them through updateGridView
        // and updateListView.
        gvAdapter = new GridViewDAdapter(getActivity(), null);
        gridView.setAdapter(gvAdapter);

        listView = (ListView) view.findViewById(R.id.detailpage_listview);
        // The task list is disabled so it does not take touch input.
        listView.setEnabled(false);
        lvAdapter = new ListViewAdapter_TaskDescD(getActivity(), null, 3);
        listView.setAdapter(lvAdapter);
        view.findViewById(R.id.btn_detailpage_sign_in).setVisibility(View.GONE);
        // setTextValue sets its label, depending on whether data holds any tasks.
        openOrDownloadBtn = (Button) view.findViewById(R.id.btn_detailpage_open_or_install);
        openOrDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With loadType 1 the download uses task_id, and task_type, parsed from its
                    // string form, picks the list type: 0, 1 and 2 map to ADSIGNTASKLIST,
                    // ADTIMETASKLIST and ADINSTALLTASKLIST, and any other number starts nothing.
                    // Any other loadType downloads by the entry's name as an ADLIST item. A
                    // missing key or a non-numeric task_type throws and is caught below.
                    if (TabRedFragment.loadType == 1) {
                        //点乐任务
                        if (Integer.valueOf(data.get("task_type").toString()) == 0) {
                            Log.i("nie", "===" + data.get("task_id").toString());
                            //点乐下载任务
                            DevInit.download(
                                    getActivity(),
                                    data.get("task_id").toString(),
                                    AdType.ADSIGNTASKLIST,
                                    new OnAddPointsListener() {

                                        // Each points callback passed to DevInit.download is left
                                        // empty, so results are not shown on this page.
                                        @Override
                                        public void addPointsSucceeded(String array, String message, int points) {

                                        }

                                        @Override
                                        public void addPointsFailed(String error) {

                                        }
                                    });
                        } else if (Integer.valueOf(data.get("task_type").toString()) == 1) {
                            DevInit.download(
                                    getActivity(),
                                    data.get("task_id").toString(),
                                    AdType.ADTIMETASKLIST,
                                    new OnAddPointsListener() {

                                        @Override
                                        public void addPointsSucceeded(String array, String message, int points) {

                                        }

                                        @Override
                                        public void addPointsFailed(String error) {

                                        }
                                    });
                        } else if (Integer.valueOf(data.get("task_type").toString()) == 2) {
                            DevInit.download(
                                    getActivity(),
                                    data.get("task_id").toString(),
                                    AdType.ADINSTALLTASKLIST,
                                    new OnAddPointsListener() {

                                        @Override
                                        public void addPointsSucceeded(String array, String message, int points) {

                                        }

                                        @Override
                                        public void addPointsFailed(String error) {

                                        }
                                    });
                        }
                    }else{
                        // A missing name throws NullPointerException here; the outer catch absorbs
                        // it and the tap does nothing.
                        String name=data.get("name").toString();

                        Log.i("nie","name= "+name);

                        DevInit.download(
                                getActivity(),
                                name,
                                AdType.ADLIST,
                                new OnAddPointsListener() {
                                    @Override
                                    public void addPointsSucceeded(String array, String message, int points) {

                                    }

                                    @Override
                                    public void addPointsFailed(String error) {

                                    }
                                });
                    }
                } catch (Exception e) {
                    // Any failure while building the request is only printed; no message reaches
                    // the user.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the page from data. Optional keys are checked before use, but tasks is required: if it
     * is missing or any JSON parse fails, the catch at the end leaves the views not yet filled as
     * they are and puts the open-to-try label on the button. Non-empty tasks switch the label to
     * the download-and-install text.
     */
    private void setTextValue() {
        try {
            if (data.containsKey("name")) {
                appName.setText(data.get("name").toString());
            }
            if (data.containsKey("ver")) {
                // ver and size are appended as-is, so a stored null shows as the word null;
                // containsKey only checks that the key exists.
                appVersion.setText("版本号：" + data.get("ver"));
            }
            if (data.containsKey("size")) {
                appSize.setText("大小：" + data.get("size"));
            }
            // A non-empty description is preferred and rendered as HTML. If it is empty, plain
            // "text" is used instead when there is one.
            if (data.containsKey("description")) {
                String desc = data.get("description").toString();
                if (StringUtils.isNotEmpty(desc)) {
                    appDesc.setText(Html.fromHtml(desc));
                } else if (data.containsKey("text")) {
                    String text = data.get("text").toString();
                    if (StringUtils.isNotEmpty(text)) {
                        appDesc.setText(text);
                    }
                }
            } else if (data.containsKey("text")) {
                String text = data.get("text").toString();
                if (StringUtils.isNotEmpty(text)) {
                    appDesc.setText(text);
                }
            }
            if (data.containsKey("icon")) {
                // The icon value is handed as a string, with the target view, to the application's
                // image loader.
                BaseApplication.initImageLoding(data.get("icon").toString(), appIcon);
            }
            if (data.containsKey("thumbnail")) {
                String thumbnail = data.get("thumbnail").toString();
                // thumbnail must hold JSON array text; each element becomes one grid cell through
                // updateGridView.
                updateGridView(new JSONArray(thumbnail));
            }
            // tasks must hold JSON array text; if the key is missing, toString throws and control
            // goes to the catch.
            JSONArray ja = new JSONArray(data.get("tasks").toString());
            if (ja != null && ja.length() != 0) {
                openOrDownloadBtn.setText("立即下载安装");
            } else {
                openOrDownloadBtn.setText("任务未完成,打开体验");
            }
            // Builds the list rows: one leading row made from the entry itself, then every task in
            // order. For example, two tasks give three rows, the first named by text and priced by
            // number.
            JSONObject jb = new JSONObject();
            JSONArray newJar = new JSONArray();
            // Without "text" the row has no name: org.json's put removes the key for null.
            try {
                jb.put("name", data.get("text"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The leading row's description is a fixed label, not taken from data.
            jb.put("task_desc", "初步任务");
            try {
                // As with name above, a missing number leaves step_rmb out of the row.
                jb.put("step_rmb", data.get("number"));
            } catch (JSONException e) {
                e.printStackTrace();

            }

            newJar.put(jb);
            // Tasks are appended after the leading row, keeping their order from the tasks array.
            for (int i = 0; i < ja.length(); i++) {
                newJar.put(ja.get(i));
            }
            updateListView(newJar);
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached when data is null, since the first containsKey call then throws.
            openOrDownloadBtn.setText("任务未完成,打开体验");
        }
    }

    /**
     * Lays the grid out as one horizontal row. Each column is half the screen width, and the grid
     * is as wide as all columns together. On a 1080-pixel-wide screen with 3 thumbnails, the
     * columns are 540 pixels and the grid is 1620 pixels wide. An empty array gives zero columns
     * and zero width.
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
                // NO_STRETCH keeps every column at exactly autoWidth instead of spreading the
                // columns to fill the width.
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
     * Required by OnAddPointsListener; both callbacks do nothing.
     */
    @Override
    public void addPointsSucceeded(String key, String message, int points) {

    }

    @Override
    public void addPointsFailed(String error) {

    }


    /**
     * A null array hides the list; otherwise the adapter gets the new rows and is told to redraw.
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


}
