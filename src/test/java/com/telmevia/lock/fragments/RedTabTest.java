/*
 * Drives MainActivity's TabRedFragment under Robolectric and checks both pager pages, the detail
 * screens their cells open, the download buttons and the offer dialogs. Cells are read by asking
 * each page's grid adapter for fresh views. A tap is turned into a screen by building whatever
 * activity the click started, using that same intent, and open() then presses the screen's action
 * button and reports the next started intent. All helpers read Robolectric's started-activity
 * queue through started(), which removes what it returns, so setup drains the queue first. The
 * recorder keeps a shared text log of download events.
 */
package com.telmevia.lock.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.aow.android.DAOW;
import cn.aow.android.listener.DownloadListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.telmevia.lock.R;
import com.telmevia.lock.activitys.AdDetailActivity;
import com.telmevia.lock.activitys.LoggedInTestBase;
import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.base.ArbitraryFragmentActivity;
import com.telmevia.lock.views.MyDialogFragment;
import com.telmevia.lock.views.widgets.MyDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the red-packet tab's two pages over the three offer walls (data in stubs/offers). */
public class RedTabTest extends LoggedInTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Log of download events as "start id", "done id" and "failed id" in arrival order; tests
     * compare its toString, e.g. "[start 102, done 102]".
     */
    private final List<String> downloads = new ArrayList<>();
    /**
     * Only start, success and failure are logged; progress and install callbacks are ignored, so
     * the log does not depend on how many progress steps a download reports.
     */
    private final DownloadListener recorder = new DownloadListener() {
        public void onDownloadStart(int id) { downloads.add("start " + id); }
        public void onProgressChange(int id, long total, long done) { }
        public void onDownloadSuccess(int id) { downloads.add("done " + id); }
        public void onInstallSuccess(int id) { }
        public void onDownloadFailed(int id, String reason) { downloads.add("failed " + id); }
    };
    private MainActivity main;
    /**
     * Root view of the TabRedFragment found in setup; it stays null, and every test then fails on
     * it, if MainActivity holds no such fragment.
     */
    private View red;

    @Before
    public void openRedTab() {
        main = Robolectric.setupActivity(MainActivity.class);
        idle(3);
        // Scans every fragment in MainActivity's manager; if several were TabRedFragments, the
        // last one's view would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabRedFragment) red = f.getView();
        }
        // Registered only after MainActivity is set up, so the log starts empty and holds just
        // what the test itself triggers.
        DAOW.getInstance(app).registerDownLoadListener(recorder);
        // The empty loop calls started() until it yields null, discarding every activity started
        // during setup so that a test's first started() sees only what that test caused.
        while (started() != null) { }
    }

    @After
    public void unregister() {
        // Removes this test's listener again, so later tests' downloads are not recorded into this
        // instance's list.
        DAOW.getInstance(app).unRegisterDownloadListener(recorder);
    }

    /**
     * getNextStartedActivity removes and returns the oldest started intent not yet read, or null
     * when none is left.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private GridView grid(int page) {
        // The page's view is the pager's child at that index, so this assumes both pages are
        // attached and kept in page order.
        View v = ((ViewPager) red.findViewById(R.id.view_pager)).getChildAt(page);
        // PullToRefreshGridView wraps the real GridView; getRefreshableView unwraps it so that its
        // adapter and item clicks can be used.
        return ((PullToRefreshGridView) v.findViewById(R.id.grad_view)).getRefreshableView();
    }

    /** Each cell of a page: app name -> amount. */
    private Map<String, String> cells(int page) {
        // A TreeMap makes the result independent of adapter order and equal to one built by map();
        // two cells with the same name keep only the later amount.
        Map<String, String> m = new TreeMap<>();
        GridView g = grid(page);
        for (int i = 0; i < g.getCount(); i++) {
            // A null convertView makes the adapter build a new cell for every position, so all
            // offers are read even where the grid never laid them out.
            View cell = g.getAdapter().getView(i, null, g);
            m.put(text(cell, R.id.tv_app_name), text(cell, R.id.tv_money));
        }
        return m;
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new TreeMap<>();
        // Pairs neighbouring arguments: map("a", "1", "b", "2") gives {a=1, b=2}; an odd count
        // throws ArrayIndexOutOfBoundsException at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Taps the cell showing name on a page; returns the screen it opened, created and shown. */
    private FragmentActivity tap(int page, String name) {
        GridView g = grid(page);
        for (int i = 0; i < g.getCount(); i++) {
            View cell = g.getAdapter().getView(i, null, g);
            // Every cell with a matching name is clicked, with position and id both i. If none
            // matches, nothing starts, started() returns null and the next line throws a
            // NullPointerException.
            if (text(cell, R.id.tv_app_name).equals(name)) g.performItemClick(cell, i, i);
        }
        Intent intent = started();
        // Only an AdDetailActivity intent is built as that class; any other started component is
        // built as ArbitraryFragmentActivity with the same intent.
        Class<? extends FragmentActivity> c = intent.getComponent().getClassName().equals(AdDetailActivity.class.getName())
                ? AdDetailActivity.class : ArbitraryFragmentActivity.class;
        // Passing the started intent gives the new screen the extras the app put in it; setup()
        // takes it through create, start and resume.
        FragmentActivity screen = Robolectric.buildActivity(c, intent).setup().get();
        idle(2);
        return screen;
    }

    private static Fragment shown(FragmentActivity a) {
        // Tests compare this fragment's class to tell which detail fragment a screen chose.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Fakes an installed app. An activity pkg.Main with a MAIN/LAUNCHER filter is what
     * PackageManager.getLaunchIntentForPackage(pkg) looks for, so after this call the walls can
     * launch pkg.
     */
    private void install(String pkg) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /** Clicks the detail button and returns the app (or store page) it opened, if any. */
    private String open(FragmentActivity screen) {
        screen.findViewById(R.id.btn_detailpage_open_or_install).performClick();
        idle(2);
        Intent intent = started();
        return intent == null ? null : intent.getPackage() != null ? intent.getPackage() : intent.getDataString();
    }

    @Test
    public void pagesShowTheFilteredOffersWithTheirAmounts() {
        // Normal: Youmi status not 4 with points (extra tasks of status 0/1 only) != 0, AOW normal, Dianle list.
        assertEquals(map("天天记账", "2.0元", "快看新闻", "0.8元", "天气通", "1.0元", "美食菜谱", "1.2元",
                "公交助手", "0.9元", "手电筒", "0.7元", "小说大全", "1.1元"), cells(0));
        // Depth: Youmi status 4, AOW reopen list when executable, Dianle tasks (total_number before number).
        assertEquals(map("连连消", "1.2元", "步行宝", "2.0元", "英语单词", "0.6元", "记事本", "0.3元",
                "视频播放器", "0.4元", "日历", "0.3元", "地图导航", "1.5元"), cells(1));
    }

    @Test
    public void aTapOnEachTypeOpensItsDetailScreenFilledFromTheOffer() throws Exception {
        FragmentActivity youmi = tap(0, "天天记账");
        assertEquals("大小：8.6M", text(youmi, R.id.tv_detailpage_appsize));
        ListView tasks = (ListView) youmi.findViewById(R.id.detailpage_listview);
        // Row index 1 is the offer's second task, so its text carries the "2." prefix.
        assertEquals("2.次日打开", text(tasks.getAdapter().getView(1, null, tasks), R.id.tv_task_desc));

        FragmentActivity aow = tap(1, "英语单词");
        assertEquals(DetailDuomFragment.class, shown(aow).getClass());
        assertEquals("版本号：5.0.1", text(aow, R.id.tv_detailpage_apppvn));
        assertEquals("打开", text(aow, R.id.btn_detailpage_open_or_install));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) aow.findViewById(R.id.sr_ad_detail);
        refresh.setRefreshing(true);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called directly. Setting refreshing to true
        // first means a false isRefreshing() afterwards shows that the fragment's refresh handler
        // stopped the spinner.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(refresh)).onRefresh();
        idle(2);
        assertFalse(refresh.isRefreshing());

        FragmentActivity dianle = tap(1, "日历");
        assertEquals(DetailDianLeFragment.class, shown(dianle).getClass());
        assertEquals("大小：4.1M", text(dianle, R.id.tv_detailpage_appsize));
        assertEquals(2, ((ListView) dianle.findViewById(R.id.detailpage_listview)).getCount());

        AppDetailFragment.show(main, 203);
        // The intent that show() started is built into ArbitraryFragmentActivity here, as tap()
        // does for grid cells.
        FragmentActivity detail = Robolectric.buildActivity(ArbitraryFragmentActivity.class, started()).setup().get();
        idle(2);
        assertEquals("记事本", text(detail, R.id.dm_layout_offer_detail_tv_name));
        assertEquals("共30积分", text(detail, R.id.dm_layout_offer_detail_taskInfo));
        // The point line ends in a newline even though only one task line is shown.
        assertEquals("1.第七天打开30积分\n", text(detail, R.id.dm_layout_offer_detail_tv_task_pointInfo));
    }

    @Test
    public void downloadButtonsReachTheWallsWithTheOffersIdPackageOrName() throws Exception {
        // With no app installed, this page-0 offer's button opens its store page rather than an
        // app.
        assertEquals("market://details?id=com.example.jizhang", open(tap(0, "天天记账")));

        FragmentActivity aow = tap(0, "公交助手");
        // This offer starts no activity. Its button downloads through DAOW instead, which the
        // recorder logs as a start and a success for id 102.
        assertNull(open(aow));
        assertEquals("[start 102, done 102]", downloads.toString());
        // After the download, the button text shows the finished progress.
        assertEquals("100%", text(aow, R.id.btn_detailpage_open_or_install));

        // With the package installed, the same kind of button launches the app, so open() returns
        // its package name.
        install("com.example.shoudian");
        assertEquals("com.example.shoudian", open(tap(0, "手电筒")));

        AppDetailFragment.show(main, 101);
        FragmentActivity detail = Robolectric.buildActivity(ArbitraryFragmentActivity.class, started()).setup().get();
        idle(2);
        // The detail screen's own download button also reports to the recorder, appending id 101's
        // start and success to the log.
        detail.findViewById(R.id.dm_layout_offer_detail_btn_download).performClick();
        idle(2);
        assertEquals("[start 102, done 102, start 101, done 101]", downloads.toString());

        AppDetailFragment.show(main, 999);
        detail = Robolectric.buildActivity(ArbitraryFragmentActivity.class, started()).setup().get();
        idle(2);
        detail.findViewById(R.id.dm_layout_offer_detail_btn_download).performClick();
        idle(2);
        // The log still has four entries, so for this id the button logged no start, success or
        // failure.
        assertEquals(4, downloads.size());
    }

    @Test
    public void depthDianleTasksDownloadWithTheKindTheirTaskTypeChooses() throws Exception {
        // Selects the depth header first. As headerTabsAndPagerStayInStep shows, that moves the
        // pager to page 1 and sets TabRedFragment.loadType to 1 before the tasks are tapped.
        red.findViewById(R.id.tv_depth_demo).performClick();
        String[][] tasks = {{"视频播放器", "com.example.shipin"}, {"日历", "com.example.rili"}, {"地图导航", "com.example.ditu"}};
        for (String[] t : tasks) {
            // Each task's app is installed first, so a returned package proves that the download
            // call matched the task. In DevInit.download, an AdType whose ordinal minus one
            // differs from the task's task_type finds nothing: ADSIGNTASKLIST (ordinal 1) against
            // a task of type 1 is one example. Then no app launches and open() returns null; t[0]
            // names the failing task.
            install(t[1]);
            assertEquals(t[0], t[1], open(tap(1, t[0])));
        }
    }

    @Test
    public void headerTabsAndPagerStayInStep() {
        ViewPager pager = (ViewPager) red.findViewById(R.id.view_pager);
        red.findViewById(R.id.tv_depth_demo).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, TabRedFragment.loadType);
        assertEquals(View.VISIBLE, red.findViewById(R.id.view_two).getVisibility());
        assertEquals(View.INVISIBLE, red.findViewById(R.id.view_one).getVisibility());
        // Changing the page directly, without the header, must also bring loadType and the
        // visible/invisible pair of views back in step.
        pager.setCurrentItem(0);
        assertEquals(0, TabRedFragment.loadType);
        assertEquals(View.VISIBLE, red.findViewById(R.id.view_one).getVisibility());
        assertEquals(View.INVISIBLE, red.findViewById(R.id.view_two).getVisibility());
    }

    @Test
    public void dialogsShowTwoYoumiOffersAndOpenTheTappedOne() {
        // MyDialog and MyDialogFragment are checked together; the loop runs the same checks on
        // each one's ll_downd_app container.
        MyDialog dialog = new MyDialog(main);
        dialog.show("5元红包");
        MyDialogFragment fragment = new MyDialogFragment();
        fragment.show(main.getSupportFragmentManager(), "offers");
        idle(3);
        for (View root : new View[]{dialog.findViewById(R.id.ll_downd_app), fragment.getView().findViewById(R.id.ll_downd_app)}) {
            ViewGroup apps = (ViewGroup) root;
            assertEquals(2, apps.getChildCount());
            // The first row joins name, size and tips; the second row is read without its size.
            assertEquals("天天记账 8.6M 抽奖一次+ 2.0 元", text(apps.getChildAt(0), R.id.tv_app_name) + " "
                    + text(apps.getChildAt(0), R.id.tv_app_size) + " " + text(apps.getChildAt(0), R.id.tv_tips));
            assertEquals("快看新闻 抽奖一次+ 0.8 元", text(apps.getChildAt(1), R.id.tv_app_name) + " "
                    + text(apps.getChildAt(1), R.id.tv_tips));
            apps.getChildAt(1).performClick();
            // Clicking the second row opens its store page; each loop pass consumes the intent its
            // own click started.
            assertEquals("market://details?id=com.example.kuaikan", started().getDataString());
        }
        // The click on an offer in the first pass has dismissed the dialog.
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void withoutNetworkATapOnlyAsksToCheckIt() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        GridView g = grid(0);
        g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // The tap only shows the toast; no activity was started.
        assertNull(started());
    }
}
