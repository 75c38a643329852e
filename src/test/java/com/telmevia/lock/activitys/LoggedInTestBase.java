/*
 * Prepares every logged-in test. It starts the stub server on port 8765, logs in through
 * LoginSingRequest, stores the returned User, puts it in BaseApplication.user and resets static
 * flags of MainActivity and LockScreenFragment. Subclasses build their screens on that state.
 * await and idle keep the main looper running while loaders fetch in the background.
 */
package com.telmevia.lock.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.fragments.LockScreenFragment;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The stub backend and a third-party-logged-in user, stored as the login screen stores it. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoggedInTestBase {
    protected StubServer server;
    protected User user;
    protected FragmentActivity host;

    @Before
    public void logIn() {
        server = StubServer.start(8765);
        DeviceUtils.getInstance().saveDbGetPs();
        // A bare FragmentActivity only supplies the context and loader manager the request needs.
        host = Robolectric.setupActivity(FragmentActivity.class);
        // A one-slot array lets the anonymous callback hand the user back to this method.
        final User[] got = new User[1];
        new LoginSingRequest(host, host.getSupportLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<User>() {
                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        got[0] = response.getSuccessObject();
                    }
                }).perform("openid-main", "QQ", "tester");
        await(() -> got[0] != null);
        user = got[0];
        // save() returns false when the row was not written, so this checks that the server gave a
        // uid and that the user is in the database.
        assertTrue(user.getUid() != 0 && user.save());
        BaseApplication.user = user;
        MySharedPre.getInstance().saveLogin(1);
        // Static fields outlive each test's activities, so they are set back to their start values
        // before any screen is built.
        MainActivity.isCreatePager = 0;
        MainActivity.createRed = 0;
        LockScreenFragment.isShow = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds, while loaders work in the background. */
    protected static void await(BooleanSupplier cond) {
        // Allows at most 250 rounds of idling plus a 20 ms sleep, about five seconds, before
        // giving up.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            idle(1);
        }
        // A last idle runs any work the final callback posted, so the screen has settled when the
        // checks begin.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    protected static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives the loader threads time between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
