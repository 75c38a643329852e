/*
 * Gives list-screen tests shared helpers on top of the logged-in base: settle() runs idle with 15
 * to let pending work finish, and the other helpers reach the started screen, its fragment, its
 * list, rows and action bar title by view id.
 */
package com.telmevia.lock.fragments;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.telmevia.lock.R;
import com.telmevia.lock.activitys.LoggedInTestBase;
import com.telmevia.lock.base.ArbitraryFragmentActivity;

import org.robolectric.Robolectric;

/** A logged-in user (stored, on BaseApplication.user and on the stub server) and screen helpers. */
public abstract class ListTestBase extends LoggedInTestBase {

    protected static void settle() {
        idle(15);
    }

    /** The ArbitraryFragmentActivity that from started last (a show() call), created and shown. */
    protected static ArbitraryFragmentActivity next(Activity from) {
        // Takes the next started intent from the shadow of from, so repeated calls follow the
        // chain of screens. If none was started, the test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity a) {
        // Returns null if fragment_container holds no fragment. The cast is unchecked, so a wrong
        // F only fails where the caller uses the result.
        return (F) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static ListView list(FragmentActivity a) {
        return (ListView) a.findViewById(R.id.list);
    }

    /** The row view at position (rows are laid out on demand). */
    protected static View row(FragmentActivity a, int position) {
        ListView list = list(a);
        // A null convert view makes the adapter inflate a new row even for positions that are not
        // on screen, so the result is never one of the list's visible children.
        return list.getAdapter().getView(position, null, list);
    }

    protected static String title(FragmentActivity a) {
        return ((android.widget.TextView) a.findViewById(R.id.actionbar_text)).getText().toString();
    }
}
