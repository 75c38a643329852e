/*
 * Fills a grid of task entries from several ad sources, wrapping each item as a
 * MyRead.AnolistEntity whose type tag (1, 2 or 3) decides which detail screen a tap opens.
 * requestList loads through DiyOfferWallManager, filters the results and passes them through
 * UiHandler messages before they reach showCommonTasks. The other loaders build entries in their
 * callbacks and call showCommonTasks directly. Every path appends to both the adapter's list and
 * the static adList. Only requestList reports failures and retries; the other loaders log or
 * ignore errors.
 */
package com.telmevia.lock.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.aow.android.DAOW;
import cn.aow.android.DListener;

import com.celeblock.DevInit;
import com.celeblock.GetAdListListener;
import com.celeblock.GetAdTaskListListener;
import com.telmevia.lock.R;
import com.telmevia.lock.activitys.AdDetailActivity;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseRed;
import com.telmevia.lock.bean.MyRead;
import com.telmevia.lock.fragments.DetailDianLeFragment;
import com.telmevia.lock.fragments.DetailDuomFragment;
import com.telmevia.lock.fragments.TabRedFragment;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.NetworkUtil;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.adapters.RedAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.tasks.AppExtraTaskObject;
import ad.tasks.AppExtraTaskObjectList;
import ad.tasks.AppSummaryDataInterface;
import ad.tasks.AppSummaryObject;
import ad.tasks.AppSummaryObjectList;
import ad.tasks.DiyOfferWallManager;

/**
 * 任务列表管理器
 *
 */
public class RedManager extends BaseRed {

    /**
     * Message codes sent to UiHandler: a list to show, or a failure message to show.
     */
    private final static int UPDATE_LIST_DATA_SUCCESS = 0x01;
    private final static int UPDATE_LIST_DATA_FAILED = 0x02;
    /**
     * In milliseconds, as passed to Handler.postDelayed in retryList.
     */
    private final static long RETRY_DELAY = 5000;// 失败后重新请求的间隔
    private boolean mIsLastPage = false;// 是否是最后一页
    /**
     * Static, so it is shared by every RedManager; each constructor replaces it with a new empty
     * list, dropping entries added through an earlier instance.
     */
    public static List<MyRead.AnolistEntity> adList;
    public RedAdapter adapter;
    private TabRedFragment fragment;
    private View view;
    private PullToRefreshGridView pullToRefreshGridView;
    private GridView gridView;
    private boolean isRefreshing = false;
    private UiHandler handler;

    private int page;
    private int requestType;// 类型标记


    /**
     * view and fragment must be assigned before initView, which reads both. The handler is created
     * before any request can post to it.
     */
    public RedManager(View view, TabRedFragment fragment) {
        super();
        this.view = view;
        this.fragment = fragment;
        initView();
        handler = new UiHandler(this);
        adList = new ArrayList<>();
    }

    /**
     * The parameter shadows the static field, hence the qualified RedManager.adList. Null or empty
     * input returns without refreshing the grid. Entries are appended with no duplicate check, so
     * loading the same source twice shows its items twice.
     */
    public void showCommonTasks(List<MyRead.AnolistEntity> adList) {
        if (adList == null || adList.size() == 0) {
            return;
        }
        adapter.list.addAll(adList);
        RedManager.adList.addAll(adList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.grad_view);
        gridView = pullToRefreshGridView.getRefreshableView();
        // Pull gestures are turned off, so the grid never triggers a refresh by itself; loading
        // happens only through the public load methods.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter gets no initial data here; rows appear only when showCommonTasks adds to
        // adapter.list.
        adapter = new RedAdapter(fragment.getActivity(), null);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With no connection, no detail screen opens and a toast is shown instead.
                if (!NetworkUtil.checkConnection()) {
                    Toaster.shortToast(BaseApplication.getContext(), "请检查网络");
                    return;
                }
                // The entry is looked up by the row id cast to int, not by position.
                MyRead.AnolistEntity ano = (MyRead.AnolistEntity) adapter.getItem((int) id);
                // Type 1 carries an offer-wall object sent to AdDetailActivity under the extra
                // "ad". Type 2 carries a map for DetailDuomFragment. Type 3 carries a map for
                // DetailDianLeFragment. A null entry or any other type does nothing.
                if (ano != null && ano.getType() == 1) {
                    Intent intent = new Intent(fragment.getActivity(), AdDetailActivity.class);
                    intent.putExtra("ad", ano.getYoumi());
                    fragment.startActivity(intent);
                } else if (ano != null && ano.getType() == 2) {
                    Map<String, Object> obj = ano.getList();
                    // The cast unboxes, so the map must hold a non-null Integer under "id".
                    int adId = (int) obj.get("id");
                    // The map goes through a static field set before show() so the fragment can
                    // read it.
                    DetailDuomFragment.temp = obj;
                    DetailDuomFragment.show(fragment.getActivity(), adId);
                } else if (ano != null && ano.getType() == 3) {
                    DetailDianLeFragment.data = ano.getDianle();
                    DetailDianLeFragment.show(fragment.getActivity());
                }

            }
        });

    }

    /**
     * 发送网络请求以及使用handler更新UI，失败时重新请求
     */
    public void requestList(final int adsize) {
        requestType = adsize;
        // The success callback turns each AppSummaryObject into a type 1 entry. The failure
        // callbacks toast and schedule the same request again.
        DiyOfferWallManager.getInstance(fragment.getActivity()).loadOfferWallAdList(adsize, true, new AppSummaryDataInterface() {
                    @Override
                    public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList adList) {
                        List<MyRead.AnolistEntity> anolist = new ArrayList<>();
                        // The grid is made visible on every success, even when filtering leaves
                        // nothing to add.
                        pullToRefreshGridView.setVisibility(View.VISIBLE);
                        // Size 101 keeps only items whose task status is 4. Any other size keeps
                        // items whose status is not 4 and whose total points are non-zero. For
                        // example, an item with status 2, 0 base points and one status-1 extra
                        // task worth 30 totals 30 and is kept.
                        if (adsize == 101) {
                            for (int i = 0; i < adList.size(); i++) {
                                MyRead.AnolistEntity ano = new MyRead.AnolistEntity();
                                int status = adList.get(i).getAdTaskStatus();
                                if (status == 4) {
                                    ano.setYoumi(adList.get(i));
                                    ano.setType(1);
                                    anolist.add(ano);
                                }
                            }
                        } else {
                            for (int i = 0; i < adList.size(); i++) {
                                MyRead.AnolistEntity ano = new MyRead.AnolistEntity();
                                int status = adList.get(i).getAdTaskStatus();
                                int totalPoints = getTotalPoints(adList.get(i));
                                if (status != 4 && totalPoints != 0) {
                                    ano.setYoumi(adList.get(i));
                                    ano.setType(1);
                                    anolist.add(ano);
                                }
                            }
                        }
                        // This goes through the handler with flag true, so an empty filtered list
                        // reaches showCommonTasks and is silently ignored rather than shown as the
                        // "no tasks" toast.
                        updateListView(anolist);
                    }

                    @Override
                    public void onLoadAppSumDataFailed() {
                        // Each failure shows its message and re-issues the same request after a
                        // pause, while the tab is still shown, until a load succeeds.
                        notifyRequestFailed("请求失败，请检查网络");
                        retryList(adsize);
                    }

                    @Override
                    public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
                        // The code is substituted into the %d slot; errorCode 500 puts 500 there.
                        notifyRequestFailed("请求错误，错误代码 ： %d， 请联系客服", errorCode);
                        retryList(adsize);
                    }
                });

    }


    /**
     * fragment.isAdded() is checked when the delay ends, not when it is scheduled, so a fragment
     * removed during the wait stops the retry chain. The anonymous Runnable holds the enclosing
     * RedManager until it runs.
     */
    private void retryList(final int adsize) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    requestList(adsize);
                }
            }
        }, RETRY_DELAY);
    }

    /**
     * 更新列表UI
     */
    private void updateListView(List<MyRead.AnolistEntity> adList) {
        updateListViewUI(true, adList);
    }

    /**
     * 请求失败，或者抛出异常的时候处理方法
     */
    public void notifyRequestFailed(String format, Object... args) {
        // The text is formatted on the calling thread, and only the resulting String travels in
        // the message. UiHandler shows it with the application context.
        Message msg = handler.obtainMessage();
        msg.what = UPDATE_LIST_DATA_FAILED;
        msg.obj = String.format(format, args);
        msg.sendToTarget();
    }

    /**
     * 更新页面操作
     */
    public void updateListViewUI(boolean flag,
                                 List<MyRead.AnolistEntity> adList) {
        // obtainMessage returns a message with arg1 at 0. Passing flag false sets arg1 to 1, which
        // makes UiHandler show the "no tasks" toast and discard the list. Passing true hands the
        // list to showCommonTasks.
        Message msg = handler.obtainMessage();
        msg.what = UPDATE_LIST_DATA_SUCCESS;
        msg.obj = adList;
        if (!flag) {
            msg.arg1 = 1;
        }
        msg.sendToTarget();
    }

    /**
     * 积分汇总 （常规积分加额外任务积分）
     */
    private int getTotalPoints(AppSummaryObject appSummaryObject) {
        // Base points plus the points of extra tasks with status 0 or 1; extra tasks with any
        // other status are skipped. For example, a base of 10 with extras (status 0, 5), (status
        // 1, 3) and (status 2, 7) gives 18.
        int totalpoints = appSummaryObject.getPoints();
        AppExtraTaskObjectList tempList = appSummaryObject.getExtraTaskList();
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                AppExtraTaskObject extraTaskObject = tempList.get(i);
                if (extraTaskObject.getStatus() == 0
                        || extraTaskObject.getStatus() == 1) {
                    totalpoints += extraTaskObject.getPoints();
                }
            }
        }
        return totalpoints;
    }

    /**
     * Static, with only a weak reference to the manager, so queued messages do not keep a
     * discarded RedManager reachable. Messages arriving after it is collected are dropped. The
     * no-argument Handler constructor binds it to the looper of the thread that builds the
     * RedManager.
     */
    static class UiHandler extends Handler {

        private WeakReference<RedManager> mOuter;

        public UiHandler(RedManager manager) {
            mOuter = new WeakReference<RedManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            RedManager manager = mOuter.get();
            if (manager == null) {
                return;
            }

            switch (msg.what) {
                case UPDATE_LIST_DATA_SUCCESS:// 请求数据成功
                    if (msg.arg1 == 1) {
                        Toaster.shortToast(manager.fragment.getActivity(), "当前没有任务哦，晚点在来吧~");
                    } else {
                        // Unchecked cast: UPDATE_LIST_DATA_SUCCESS messages are only ever built by
                        // updateListViewUI with a List<MyRead.AnolistEntity> as obj.
                        List<MyRead.AnolistEntity> adList = (List<MyRead.AnolistEntity>) msg.obj;
                        manager.showCommonTasks(adList);
                    }
                    break;
                case UPDATE_LIST_DATA_FAILED:// 请求数据失败
                    // The failure toast uses the application context, so it does not depend on the
                    // fragment still having an activity.
                    Toaster.shortToast(BaseApplication.getContext(), (String) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Each map in arg[0] becomes a type 2 entry with no filtering. The MyRead object only wraps
     * the list before it is read back. Errors are logged, with no retry or user message.
     */
    public void loadingAdListData(final int adSize) {
        DAOW.getInstance(BaseApplication.getContext()).getNormalAdList(BaseApplication.getContext(), adSize, new DListener() {
                    @Override
                    public void onResponse(Object... arg) {
                        if (arg != null) {
                            List<Map<String, Object>> list = (List<Map<String, Object>>) arg[0];
                            if (list != null) {
                                List<MyRead.AnolistEntity> anolist = new ArrayList<>();
                                MyRead mer = new MyRead();
                                for (int i = 0; i < list.size(); i++) {
                                    MyRead.AnolistEntity itme = new MyRead.AnolistEntity();
                                    itme.setType(2);
                                    itme.setList(list.get(i));
                                    anolist.add(itme);
                                }
                                mer.setAnolist(anolist);
                                showCommonTasks(mer.getAnolist());
                            }
                        }
                    }

                    @Override
                    public void onError(String str) {
                        Log.i("lockdev", "onError is error " + str.toString());
                    }
                }
        );
    }

    /**
     * Same as loadingAdListData but keeps only entries whose "executable" value is true. The cast
     * unboxes, so each map needs a non-null Boolean under that key.
     */
    public void loadingReopenListData(final int adSize) {
        DAOW.getInstance(fragment.getActivity()).getReopenAdList(fragment.getActivity(), adSize, new DListener() {
                    @Override
                    public void onResponse(Object... arg) {
                        if (arg != null) {
                            List<Map<String, Object>> list = (List<Map<String, Object>>) arg[0];
                            if (list != null) {
                                List<MyRead.AnolistEntity> anolist = new ArrayList<>();
                                MyRead mer = new MyRead();
                                for (int i = 0; i < list.size(); i++) {
                                    MyRead.AnolistEntity itme = new MyRead.AnolistEntity();
                                    itme.setType(2);
                                    itme.setList(list.get(i));
                                    boolean executable = (boolean) itme.getList().get("executable");
                                    if (executable) {
                                        anolist.add(itme);
                                    }
                                }
                                mer.setAnolist(anolist);
                                showCommonTasks(mer.getAnolist());
                            }
                        }
                    }

                    @Override
                    public void onError(String str) {
                        Log.i("lockdev", "arg= " + str);
                    }
                }
        );
    }

    /**
     * Each list item is cast to HashMap and stored as a type 3 entry. A failure is ignored, so
     * nothing is shown or retried.
     */
    public void showOrUpdateDianjoyOffer() {
        DevInit.getList(fragment.getActivity(), 1, 20, new GetAdListListener() {
            @Override
            public void getAdListSucceeded(List adList) {
                if (adList != null) {
                    MyRead mer = new MyRead();
                    List<MyRead.AnolistEntity> anolist = new ArrayList<MyRead.AnolistEntity>();
                    for (int i = 0; i < adList.size(); i++) {
                        MyRead.AnolistEntity myre = new MyRead.AnolistEntity();
                        HashMap<String, Object> map = (HashMap<String, Object>) adList.get(i);
                        myre.setDianle(map);
                        myre.setType(3);
                        anolist.add(myre);
                    }
                    mer.setAnolist(anolist);
                    showCommonTasks(mer.getAnolist());
                }
            }

            @Override
            public void getAdListFailed(String message) {
            }
        });
    }

    /**
     * Builds type 3 entries from the task list the same way as showOrUpdateDianjoyOffer, again
     * ignoring failures.
     */
    public void showDepthTask() {
        DevInit.getTaskAdList(fragment.getActivity(), new GetAdTaskListListener() {
            @Override
            public void getAdListSucceeded(List adList) {
                if (adList != null) {
                    MyRead mer = new MyRead();
                    List<MyRead.AnolistEntity> anolist = new ArrayList<MyRead.AnolistEntity>();
                    for (int i = 0; i < adList.size(); i++) {
                        HashMap<String, Object> map = (HashMap<String, Object>) adList.get(i);
                        MyRead.AnolistEntity myre = new MyRead.AnolistEntity();
                        myre.setDianle(map);
                        myre.setType(3);
                        anolist.add(myre);
                    }
                    mer.setAnolist(anolist);
                    showCommonTasks(mer.getAnolist());
                }
            }

            @Override
            public void getAdListFailed(String message) {

            }
        });
    }
}
