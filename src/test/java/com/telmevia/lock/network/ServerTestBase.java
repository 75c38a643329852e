/*
 * Sets up each network test against a fresh StubServer and stops it afterwards. Setup creates the
 * server, database, screen settings and device row, then the activity whose loader manager every
 * request uses. Result is the callback object tests pass to requests. It records which of
 * onSuccess and onRequestFail fired, and its await(), value() and error() turn that into
 * assertions, so tests call await() before reading a result.
 */
package com.telmevia.lock.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.DeviceUtils;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.views.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Starts the stub backend on the port of the base-URL setting, stores the first-run Device row
 * that every request's ps is read from (as SplashActivity does), and gives requests an activity's
 * loader manager, as the app's screens do.
 */
public abstract class ServerTestBase {
    protected StubServer server;
    protected FragmentActivity activity;

    @Before
    public void startServer() {
        server = StubServer.start(8765);
        // Connector.getDatabase opens LitePal's database and creates its tables before saveDbGetPs
        // stores the Device row in it.
        Connector.getDatabase();
        MySharedPre.getInstance().saveDensity("2.0");
        MySharedPre.getInstance().saveScreenW("720");
        MySharedPre.getInstance().saveScreenH("1280");
        DeviceUtils.getInstance().saveDbGetPs();
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected LoaderManager loaders() {
        return activity.getSupportLoaderManager();
    }

    /**
     * Used as the loader id of one request; tests call it once per request they build.
     */
    protected static int id() {
        return ViewUtils.generateViewId();
    }

    /** A request's callbacks; await() runs the main looper while the loader works in the background. */
    protected static class Result<T> extends AbstractApiCallbacks<T> {
        /**
         * Set by whichever callback fires and never reset, so one Result serves one request.
         */
        private boolean done;
        ApiResponse<T> success, fail;

        @Override
        protected void onSuccess(ApiResponse<T> response) {
            success = response;
            done = true;
        }

        @Override
        protected void onRequestFail(ApiResponse<T> response) {
            fail = response;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            // At most 250 rounds of 20 ms, about 5 s. Each round runs the main looper's queued
            // tasks, where the loader delivers its result, then sleeps so the background load can
            // progress.
            for (int i = 0; i < 250 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Fails with this message when neither callback fired within those rounds.
            assertTrue("no answer from the loader", done);
            return this;
        }

        T value() {
            // When the request was refused, the assertion message carries the server's error text.
            assertNotNull(fail == null ? "failed" : "failed: " + fail.getErrorMessage(), success);
            return success.getSuccessObject();
        }

        String error() {
            assertNotNull("expected a failure", fail);
            // A refusal must carry a non-zero errcode, so a failure with code 0 does not pass as a
            // refusal.
            assertTrue(fail.getMetaCode() != 0);
            return fail.getErrorMessage();
        }
    }
}
