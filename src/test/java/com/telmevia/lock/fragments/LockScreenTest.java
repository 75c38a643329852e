/*
 * Tests the lock screen, which LockScreenFragment runs as an activity: LockScreenService opening
 * it on screen-off and the alarm that restarts that service, the time, date and reward text, the
 * choice of background picture, and the slide control. lock() sets up the activity and waits until
 * no loader is running, so assertions see loaded data. The reward and background tests change
 * server or stored state first (rightcatchnum, sign, EnableStarRequest, saveStar, initScreanImg)
 * and only then build the lock, which reads that state.
 */
package com.telmevia.lock.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.telmevia.lock.R;
import com.telmevia.lock.activitys.LoggedInTestBase;
import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.bean.StarImagesEntity;
import com.telmevia.lock.managers.StarManager;
import com.telmevia.lock.network.EnableStarRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiClient;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.HttpParams;
import com.telmevia.lock.receiver.Alarmreceiver;
import com.telmevia.lock.services.LockScreenService;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.views.ViewUtils;
import com.telmevia.lock.views.widgets.MyView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTypeface;

public class LockScreenTest extends LoggedInTestBase {

    private LockScreenFragment lock() {
        LockScreenFragment lock = Robolectric.setupActivity(LockScreenFragment.class);
        await(() -> !lock.getSupportLoaderManager().hasRunningLoaders());
        return lock;
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOffWhileTheServiceRunsOpensTheLockOnceAndItsAlarmRestartsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and started before the broadcast. One screen-off must then start
        // the lock with FLAG_ACTIVITY_NEW_TASK.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenFragment.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<LockScreenFragment> lock = Robolectric.buildActivity(LockScreenFragment.class, open).setup();
        // A second screen-off while the lock is up starts no second lock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The lock's clock receiver stays for the screen-ons that follow.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).contains(lock.get().mReceiver));

        // The service has also scheduled a repeating alarm, with a positive interval.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertTrue(alarm.interval > 0);
        // The alarm's broadcast goes to Alarmreceiver (the host delivers no manifest receivers).
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Alarmreceiver.class.getName(), fired.getComponent().getClassName());
        // Alarmreceiver restarts LockScreenService for the alarm's own intent and starts nothing
        // for an unrelated action.
        new Alarmreceiver().onReceive(app, fired);
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        new Alarmreceiver().onReceive(app, new Intent("other.action"));
        assertNull(shadowOf(app).getNextStartedService());
        service.destroy();
    }

    @Test
    public void lockShowsTimeDateAndTheServersRewardAndSwallowsBack() throws Exception {
        // catchScore is set to -1 before the lock opens. After the lock has loaded, the user info
        // must hold a score from 0 to 99.
        HttpParams none = new HttpParams();
        none.setParameter("catch_score", -1);
        ApiClient.get(ApiClient.getBaseUrl() + "rightcatchnum", none);
        LockScreenFragment unsigned = lock();
        int sent = JsonParser.parseString(EntityUtils.toString(ApiClient.get(ApiClient.getBaseUrl() + "getUserInfo",
                new HttpParams()).getEntity())).getAsJsonObject().getAsJsonObject("data").get("catchScore").getAsInt();
        assertTrue(sent >= 0 && sent < 100);
        // Before any sign request, the right label shows the unlock text. After signing, a fresh
        // lock shows the 0.1 reward there instead.
        assertEquals("解锁", text(unsigned, R.id.tv_right));
        ApiClient.get(ApiClient.getBaseUrl() + "sign", new HttpParams());
        LockScreenFragment lock = lock();
        assertEquals("￥0.1", text(lock, R.id.tv_right));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(lock, R.id.tv_lock_time));
        assertEquals(StringUtils.StringData(), text(lock, R.id.tv_lock_date));
        // The clock text uses a typeface loaded from the Roboto-Thin.ttf file.
        ShadowTypeface font = Shadow.extract(((TextView) lock.findViewById(R.id.tv_lock_time)).getTypeface());
        assertTrue(font.getFontDescription().getFamilyName().endsWith("Roboto-Thin.ttf"));
        // A full back press, down then up, leaves the lock running.
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void backgroundIsAnEnabledStarsPictureElseABuiltInOne() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        StarManager.getInstance().initScreanImg(host, host.getSupportLoaderManager());
        // With no star chosen, initScreanImg stores 20 images. Even so, getUrl must return one of
        // the five built-in drawables each time, checked ten times because the pick can vary.
        await(() -> DataSupport.findAll(StarImagesEntity.class).size() == 20);
        List<String> builtIn = Arrays.asList("drawable://" + R.drawable.one, "drawable://" + R.drawable.two,
                "drawable://" + R.drawable.three, "drawable://" + R.drawable.four, "drawable://" + R.drawable.five);
        // getUrl is called by reflection with access forced, on an activity that is built but not
        // taken through its lifecycle.
        Method url = LockScreenFragment.class.getDeclaredMethod("getUrl");
        url.setAccessible(true);
        LockScreenFragment lock = Robolectric.buildActivity(LockScreenFragment.class).get();
        for (int i = 0; i < 10; i++) {
            assertTrue(builtIn.contains(url.invoke(lock)));
        }
        final boolean[] enabled = new boolean[1];
        new EnableStarRequest(host, host.getSupportLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {
                enabled[0] = true;
            }
        }).perform("2");
        await(() -> enabled[0]);
        // Star 2 is enabled on the server and saved locally before reloading, so its 5 images are
        // stored and every pick must be one of pic13 to pic17.
        MySharedPre.getInstance().saveStar(2);
        StarManager.getInstance().initScreanImg(host, host.getSupportLoaderManager());
        await(() -> DataSupport.findAll(StarImagesEntity.class).size() == 5);
        for (int i = 0; i < 10; i++) {
            String picked = (String) url.invoke(lock);
            assertTrue(picked, picked.matches(".*/images/pic1[3-7]\\.png"));
        }
        // Saving star 0 sends getUrl back to the built-in set, even though star 2's images are
        // still stored.
        MySharedPre.getInstance().saveStar(0);
        assertTrue(builtIn.contains(url.invoke(lock)));
    }

    /** Drags the slider's handle by dx (0: a tap) and releases it. */
    private static void drag(MyView slider, int dx) {
        // Child 2 of the slider is used as the handle. The drag starts at its centre, halfway down
        // the slider.
        View handle = slider.getChildAt(2);
        float x = handle.getLeft() + handle.getWidth() / 2f, y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten evenly spaced moves reach dx. With dx 0 the loop is skipped, so the gesture is a
        // plain tap.
        for (int i = 1; i <= 10 && dx != 0; i++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void releaseAtLeftOpensTheFirstTabAtRightOnlyUnlocksElsewhereNothing() {
        LockScreenFragment lock = lock();
        MyView slider = (MyView) lock.findViewById(R.id.my_view);
        // The slider must be wider than 300, so a 40-pixel drag stays far from either end.
        assertTrue(slider.getWidth() > 300);
        // A tap and a short drag neither finish the lock nor open anything.
        drag(slider, 0);
        drag(slider, 40);
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());

        // Dragging the full width to the right finishes the lock without starting an activity.
        drag(slider, slider.getWidth());
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());

        lock = lock();
        slider = (MyView) lock.findViewById(R.id.my_view);
        // isCreatePager is nonzero beforehand, so the assert below shows that a left release still
        // brings MainActivity up on tab 0.
        MainActivity.isCreatePager = 3;
        drag(slider, -slider.getWidth());
        assertTrue(lock.isFinishing());
        Intent open = shadowOf(lock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity is built from the started intent so that its pager's current item can be
        // read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.my_view_pager)).getCurrentItem());
    }
}
