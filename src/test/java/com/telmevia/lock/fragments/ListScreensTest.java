/*
 * Walks the list screens end to end against the server that the logged-in base sets up: latest
 * news, RedStatistics after a sign request, the empty total record, adding, editing and deleting
 * an address, enabling a star and storing its images, the star image grid and full-size view, and
 * the FAQ web page. Screens open through each fragment's show(host) and are picked up with next(),
 * and every step that waits for a network load polls with await. The chosen star is checked in two
 * stores together, the MySharedPre star number and the StarImagesEntity rows in the LitePal
 * database, through storedImagesOf.
 */
package com.telmevia.lock.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmevia.lock.R;
import com.telmevia.lock.base.ArbitraryFragmentActivity;
import com.telmevia.lock.bean.StarImagesEntity;
import com.telmevia.lock.network.SingRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.views.ViewUtils;

import java.util.List;

import me.xiaopan.switchbutton.SwitchButton;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowAlertDialog;

public class ListScreensTest extends ListTestBase {

    @Test
    public void latestNewsListsTheServersMessages() {
        LatestNewsFragment.show(host);
        ArbitraryFragmentActivity a = next(host);
        await(() -> list(a).getCount() == 3);
        assertEquals("每日签到可领取红包，连续签到奖励更多。", text(row(a, 0), R.id.tv_content));
    }

    @Test
    public void redStatisticsShowsEachKindWithItsIconAndTheTotal() {
        // A sign request completes before the screen opens, so the statistics have one nonzero
        // entry: row 1 carries 0.1, the total matches it, and row 0 stays at 0.0.
        final boolean[] signed = new boolean[1];
        new SingRequest(host, host.getSupportLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<JsonObject>() {
                    @Override
                    protected void onSuccess(ApiResponse<JsonObject> response) {
                        signed[0] = true;
                    }
                }).perform();
        await(() -> signed[0]);
        RedStatisticsFragment.show(host);
        ArbitraryFragmentActivity a = next(host);
        await(() -> list(a).getCount() == 6);
        // tv_earnings is looked up on the activity first, so text() uses that view itself because
        // its id already matches.
        assertEquals("累计收益:0.1元", text(a.findViewById(R.id.tv_earnings), R.id.tv_earnings));
        View sign = row(a, 1);
        assertEquals("签到", text(sign, R.id.tv_integralType));
        assertEquals("0.1元", text(sign, R.id.tv_integral));
        // icon() compares the resource id that the row's drawable was created from, so the kind of
        // each row is checked by its picture.
        assertEquals(R.mipmap.app_js, icon(sign));
        assertEquals("0.0元", text(row(a, 0), R.id.tv_integral));
        assertEquals(R.mipmap.app_lottery, icon(row(a, 0)));
    }

    @Test
    public void totalRecordIsAnEmptyListWithItsTitle() {
        TotalRecordFragment.show(host);
        ArbitraryFragmentActivity a = next(host);
        // Nothing is awaited here: after settling, the list has no adapter at all, and that is how
        // this screen shows an empty record.
        settle();
        assertEquals(a.getString(R.string.app_total_record), title(a));
        assertNull(list(a).getAdapter());
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        AddressFragment.show(host);
        ArbitraryFragmentActivity list = next(host);
        settle();
        assertEquals(0, list(list).getCount());
        // The add button finishes the list screen as it opens the form. Save later finishes the
        // form and reopens the list, so each step takes the next screen from the one before it.
        list.findViewById(R.id.actionbar_right).performClick();
        assertTrue(list.isFinishing());
        ArbitraryFragmentActivity form = next(list);
        // A new form starts with every field empty.
        assertEquals("", input(form, R.id.include_address_name).getText().toString());
        input(form, R.id.include_address_name).setText("张三");
        input(form, R.id.include_address_phone).setText("13800000000");
        input(form, R.id.include_address).setText("人民路1号");
        input(form, R.id.include_address_code).setText("100000");
        form.findViewById(R.id.btn_save).performClick();
        await(form::isFinishing);
        ArbitraryFragmentActivity saved = next(form);
        await(() -> list(saved).getCount() == 1);
        assertEquals("张三 13800000000", text(row(saved, 0), R.id.name));
        assertEquals("人民路1号", text(row(saved, 0), R.id.tv_address));

        // Edit opens the form filled from the row, as the postcode field shows.
        row(saved, 0).findViewById(R.id.tv_edit_address).performClick();
        ArbitraryFragmentActivity edit = next(saved);
        assertEquals("100000", input(edit, R.id.include_address_code).getText().toString());
        input(edit, R.id.include_address).setText("人民路2号");
        edit.findViewById(R.id.btn_save).performClick();
        await(edit::isFinishing);
        ArbitraryFragmentActivity edited = next(edit);
        // Waits until the single row shows the new address, so the edit replaced the entry instead
        // of adding one.
        await(() -> list(edited).getCount() == 1
                && "人民路2号".equals(text(row(edited, 0), R.id.tv_address)));

        row(edited, 0).findViewById(R.id.tv_del_address).performClick();
        // Delete asks for confirmation in an AlertDialog. Pressing its positive button removes the
        // row and leaves the list empty.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list(edited).getCount() == 0);
    }

    @Test
    public void starSwitchEnablesOneStarAndStoresItsImages() {
        StarFragment.show(host);
        ArbitraryFragmentActivity a = next(host);
        await(() -> list(a).getChildCount() == 3);
        assertEquals("花语", text(list(a).getChildAt(1), R.id.tv_wallpaper_name));
        // Turning on star 2, in row 1, saves 2 as the chosen star and stores its 5 images.
        SwitchButton two = star(a, 1), three = star(a, 2);
        two.performClick();
        await(() -> storedImagesOf(2, 5));
        // The saved star's row, recycled for another star while scrolling and back, keeps the choice.
        ListView list = list(a);
        // Binds child 1's view to position 2 and then back to 1, as a recycled row would be. The
        // switch must again show as checked, taken from the saved choice.
        list.getAdapter().getView(2, list.getChildAt(1), list);
        list.getAdapter().getView(1, list.getChildAt(1), list);
        settle();
        assertTrue(two.isChecked() && storedImagesOf(2, 5));
        // Turning on star 3 replaces star 2: its 3 images take the place of the stored 5, and star
        // 2's switch turns off.
        three.performClick();
        await(() -> storedImagesOf(3, 3));
        settle();
        assertFalse(two.isChecked());
        assertTrue(three.isChecked() && storedImagesOf(3, 3));
        // Turning the checked star off again resets the saved star to 0, and the database goes
        // back to 20 images.
        three.performClick();
        await(() -> MySharedPre.getInstance().getStart() == 0
                && DataSupport.findAll(StarImagesEntity.class).size() == 20);
    }

    @Test
    public void starImagesComeTwoARowAndOpenFullSize() {
        StarFragment.show(host);
        ArbitraryFragmentActivity stars = next(host);
        await(() -> list(stars).getChildCount() == 3);
        // Opens the star in row 1, and its name becomes the detail screen's title.
        list(stars).performItemClick(list(stars).getChildAt(1), 1, 1);
        ArbitraryFragmentActivity detail = next(stars);
        assertEquals("花语", title(detail));
        // Images come two to a row, so three rows result. Row 0 shows its second image and row 2
        // hides it. Binding row 0's view to position 2 must hide it as well, so a recycled view
        // does not keep a stale second image.
        await(() -> list(detail).getCount() == 3);
        View first = row(detail, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_two).getVisibility());
        assertEquals(View.INVISIBLE, row(detail, 2).findViewById(R.id.iv_two).getVisibility());
        View recycled = list(detail).getAdapter().getView(2, row(detail, 0), list(detail));
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.iv_two).getVisibility());
        // Tapping the first image opens a SingleImageFragment with its ImageView in MATRIX scale
        // type, and passes the image URL as the "value" argument.
        first.findViewById(R.id.iv_one).performClick();
        ArbitraryFragmentActivity image = next(detail);
        assertTrue(fragment(image) instanceof SingleImageFragment);
        assertEquals("浏览", title(image));
        ImageView iv = (ImageView) image.findViewById(R.id.iv);
        assertEquals(ImageView.ScaleType.MATRIX, iv.getScaleType());
        assertEquals("http://127.0.0.1:8765/lockScreen/images/pic13.png",
                fragment(image).getArguments().getString("value"));
    }

    @Test
    public void commonProblemsShowTheServersFaqAndBackGoesBackInIt() {
        CommonProblemFragment.show(host);
        ArbitraryFragmentActivity a = next(host);
        // The web view loads the server's FAQ page when the screen opens.
        WebView web = (WebView) a.findViewById(R.id.web_view);
        String faq = "http://127.0.0.1:8765/lockScreen/faq/faqView";
        assertEquals(faq, shadowOf(web).getLastLoadedUrl());
        // With two history entries, the first back press goes back inside the web view and keeps
        // the activity open. The second back press finishes the activity.
        shadowOf(web).pushEntryToHistory(faq);
        shadowOf(web).pushEntryToHistory(faq + "#answer");
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Returns true only when every stored image has the star's number as its type, the saved star
     * is that star, and exactly count images are stored. An empty table passes the loop, so the
     * count must be checked too.
     */
    private static boolean storedImagesOf(int star, int count) {
        List<StarImagesEntity> images = DataSupport.findAll(StarImagesEntity.class);
        for (StarImagesEntity e : images) {
            if (!e.getType().equals(String.valueOf(star))) return false;
        }
        return MySharedPre.getInstance().getStart() == star && images.size() == count;
    }

    private static SwitchButton star(ArbitraryFragmentActivity a, int position) {
        return (SwitchButton) list(a).getChildAt(position).findViewById(R.id.rb_set_wallpaper);
    }

    /**
     * Each address field is an included layout holding a TextInputLayout with id text_input, and
     * row is that include's id.
     */
    private static TextView input(ArbitraryFragmentActivity a, int row) {
        return ((TextInputLayout) a.findViewById(row).findViewById(R.id.text_input)).getEditText();
    }

    /**
     * Accepts either the view that has the id or a parent to search, so callers can pass a view
     * found on the activity directly.
     */
    private static String text(View v, int id) {
        return ((TextView) (v.getId() == id ? v : v.findViewById(id))).getText().toString();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId();
    }
}
