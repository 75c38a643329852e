/*
 * Exercises list behaviour on screens opened from the host activity: paging on the star detail
 * list, pull-to-refresh on the news list, moving the default address, and packing star images two
 * to a row. Each screen test calls a fragment's show(host), takes the started
 * ArbitraryFragmentActivity with next(), and polls with await until the loaded adapter reaches the
 * expected size before asserting. A DataSetObserver from counter() counts adapter change
 * notifications in a one-element array, so a test can prove that a load did or did not happen. The
 * address test first creates two addresses with EditAddressRequest, waiting for each one to
 * succeed before sending the next.
 */
package com.telmevia.lock.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.ArbitraryFragmentActivity;
import com.telmevia.lock.bean.ManagerStar;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.bean.StarSing;
import com.telmevia.lock.network.EditAddressRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.views.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ListRulesTest extends ListTestBase {

    @Test
    public void pagingLoadsTheNextPageAtTheEndAndStopsAtTheLast() {
        StarFragment.show(host);
        ArbitraryFragmentActivity stars = next(host);
        // Waits for laid-out children rather than the adapter count, because performItemClick
        // below needs child 0 to exist.
        await(() -> list(stars).getChildCount() == 3);
        list(stars).performItemClick(list(stars).getChildAt(0), 0, 0);
        ArbitraryFragmentActivity detail = next(stars);
        ListView list = list(detail);
        await(() -> list.getCount() == 5);
        settle();
        assertEquals(5, list.getCount());
        // The first page has 5 rows. Selecting the last one (index 4) triggers the next page,
        // which brings the count to 6.
        list.setSelection(4);
        await(() -> list.getCount() == 6);
        // The observer is registered only after the second page has arrived, so any later
        // notification would mean another load. Selecting row 5, the new last row, must cause
        // none, which shows paging stops at the last page.
        final int[] changes = new int[1];
        list.getAdapter().registerDataSetObserver(counter(changes));
        list.setSelection(5);
        settle();
        assertEquals(0, changes[0]);
        assertEquals(6, list.getCount());
        // Row 5 comes from the second page and row 0 from the first, so both pages stay in the
        // adapter in their order.
        assertEquals("http://127.0.0.1:8765/lockScreen/images/pic11.png",
                row(detail, 5).findViewById(R.id.iv_one).getTag());
        assertEquals("http://127.0.0.1:8765/lockScreen/images/pic01.png",
                row(detail, 0).findViewById(R.id.iv_one).getTag());
    }

    @Test
    public void pullingDownRefreshesTheFirstPageInPlaceOfTheList() {
        LatestNewsFragment.show(host);
        ArbitraryFragmentActivity a = next(host);
        ListView list = list(a);
        await(() -> list.getCount() == 3);
        final int[] changes = new int[1];
        list.getAdapter().registerDataSetObserver(counter(changes));
        // A synthetic down at y=10 and an up 300 ms later, half the list's height lower, form a
        // pull-down gesture on the list.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, list.getHeight() / 2f, 0));
        // The refresh must notify the adapter and still leave the count at 3, so the first page
        // replaces the rows instead of being appended.
        await(() -> changes[0] > 0);
        assertEquals(3, list.getCount());
    }

    @Test
    public void checkingAnAddressMakesItTheOnlyDefault() {
        // Saves the addresses in order and waits for each one, so the first one saved is at
        // position 0, and that is the one asserted as default.
        for (String name : new String[]{"甲", "乙"}) {
            final boolean[] saved = new boolean[1];
            new EditAddressRequest(host, host.getSupportLoaderManager(), ViewUtils.generateViewId(),
                    new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            saved[0] = true;
                        }
                    }).perform(name, "13800000000", null, null, "路" + name, "100000", null, null);
            await(() -> saved[0]);
        }
        AddressFragment.show(host);
        ArbitraryFragmentActivity a = next(host);
        await(() -> list(a).getCount() == 2);
        assertTrue(isDefault(a, 0));
        assertFalse(isDefault(a, 1));
        ListView list = list(a);
        await(() -> list.getChildCount() == 2);
        // Clicking the second row's checkbox must move the default: position 0 becomes unchecked
        // and position 1 checked, with no row added or lost.
        list.getChildAt(1).findViewById(R.id.cb_is_address).performClick();
        await(() -> !isDefault(a, 0));
        assertEquals(2, list.getCount());
        assertTrue(isDefault(a, 1));
    }

    @Test
    public void imagesArePairedIntoRows() {
        StarDetailFragment f = new StarDetailFragment();
        // addVideoData packs images two per row: 0 images give 0 rows, 5 give 3 rows (2+2+1, the
        // third row starting with image 4), and 4 give 2 rows.
        assertEquals(0, f.addVideoData(images(0)).size());
        List<ManagerStar> rows = f.addVideoData(images(5));
        assertEquals(3, rows.size());
        assertEquals(2, rows.get(1).getStarSings().size());
        assertEquals("4", rows.get(2).getStarSings().get(0).getImageUrl());
        assertEquals(2, f.addVideoData(images(4)).size());
    }

    /**
     * Returns an observer that adds one to changes[0] on every onChanged. The array lets the
     * anonymous class change a count that the test reads.
     */
    private static DataSetObserver counter(final int[] changes) {
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
    }

    /**
     * Reads the checkbox from a freshly built row view for the position, not from an on-screen
     * child.
     */
    private static boolean isDefault(ArbitraryFragmentActivity a, int position) {
        return ((CheckBox) row(a, position).findViewById(R.id.cb_is_address)).isChecked();
    }

    /**
     * Builds n entries whose image URL is just the index as text, so rows can be checked by value.
     */
    private static List<StarSing.ResultListEntity> images(int n) {
        List<StarSing.ResultListEntity> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            StarSing.ResultListEntity e = new StarSing.ResultListEntity();
            e.setImageUrl(String.valueOf(i));
            list.add(e);
        }
        return list;
    }
}
