package com.telmevia.lock.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.ArbitraryFragmentActivity;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.LoginSingRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.DeviceUtils;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.views.ViewUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A logged-in user (stored, on BaseApplication.user and on the stub server) and screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class ListTestBase {
    protected StubServer server;
    protected FragmentActivity host;

    @Before
    public void logIn() {
        server = StubServer.start(8765);
        Connector.getDatabase();
        DeviceUtils.getInstance().saveDbGetPs();
        host = Robolectric.setupActivity(FragmentActivity.class);
        final User[] user = new User[1];
        new LoginSingRequest(host, host.getSupportLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<User>() {
                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        user[0] = response.getSuccessObject();
                    }
                }).perform("openid-list", "QQ", "tester");
        await(() -> user[0] != null);
        assertTrue(user[0].getUid() != 0 && user[0].save());
        BaseApplication.user = user[0];
        MySharedPre.getInstance().saveLogin(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds, while loaders work in the background. */
    protected static void await(BooleanSupplier cond) {
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The ArbitraryFragmentActivity that from started last (a show() call), created and shown. */
    protected static ArbitraryFragmentActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity a) {
        return (F) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static ListView list(FragmentActivity a) {
        return (ListView) a.findViewById(R.id.list);
    }

    /** The row view at position (rows are laid out on demand). */
    protected static View row(FragmentActivity a, int position) {
        ListView list = list(a);
        return list.getAdapter().getView(position, null, list);
    }

    protected static String title(FragmentActivity a) {
        return ((android.widget.TextView) a.findViewById(R.id.actionbar_text)).getText().toString();
    }
}
