/*
 * Drives MainActivity after the base class's login. The tests cover tab and pager sync, the
 * one-time tips dialog, the back-key rules, daily sign-in, lottery counts and totals against the
 * server, the mall web page and the rows of the mine tab. Each test starts from a freshly set-up
 * activity, and values are read from the views as strings.
 */
package com.telmevia.lock.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.fragments.CommonProblemFragment;
import com.telmevia.lock.fragments.LatestNewsFragment;
import com.telmevia.lock.fragments.MyAccountFragment;
import com.telmevia.lock.fragments.RedStatisticsFragment;
import com.telmevia.lock.fragments.SetFragment;
import com.telmevia.lock.fragments.StarFragment;
import com.telmevia.lock.fragments.TotalRecordFragment;
import com.telmevia.lock.network.base.ApiClient;
import com.telmevia.lock.services.LockScreenService;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends LoggedInTestBase {
    private MainActivity main;
    private ViewPager pager;
    private RadioGroup tabs;

    @Before
    public void openMain() {
        // Built after the base class's login, so the activity finds the stored user.
        main = Robolectric.setupActivity(MainActivity.class);
        pager = (ViewPager) main.findViewById(R.id.my_view_pager);
        tabs = (RadioGroup) main.findViewById(R.id.rg_tab);
    }

    /**
     * Both halves of a press are sent, so a handler on either event sees it.
     */
    private void key(int code) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void startsLockServiceAndSwipeOrTapKeepsPagerAndTabsInStep() {
        assertEquals(LockScreenService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(R.id.rb_earnings, tabs.getCheckedRadioButtonId());
        // A swipe by setCurrentItem must move the checked tab: page 2 is the total-change tab and
        // page 3 the mine tab.
        pager.setCurrentItem(2);
        assertEquals(R.id.rb_total_change, tabs.getCheckedRadioButtonId());
        main.findViewById(R.id.rb_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.rb_earnings, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void tipsDialogOnlyTheFirstTimeTheRedTabIsChosen() {
        main.findViewById(R.id.rb_red).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // After dismissing, choosing the red page again, by tab or by swipe, must not add a second
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.rb_earnings).performClick();
        pager.setCurrentItem(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backGoesToFirstTabThenTwoPressesWithinTheWindowExit() {
        main.findViewById(R.id.rb_mine).performClick();
        // Volume keys leave the page alone.
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(3, pager.getCurrentItem());
        // From any page but the first, back returns to page 0 without finishing.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        // The first back on page 0 only shows the exit prompt toast.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes, longer than the exit window, so the next back counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(main.isFinishing());
        // A second press within the window finishes the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInRaisesTheTotalAndASecondOneShowsTheRefusal() {
        assertEquals("0", text(R.id.tv_total_score));
        main.findViewById(R.id.btn_sign).performClick();
        // Waits for the server's reply to reach the score view.
        await(() -> !text(R.id.tv_total_score).equals("0"));
        String total = text(R.id.tv_total_score);
        assertTrue(Double.parseDouble(total) > 0);
        // On the day's first sign-in, today's score equals the total.
        assertEquals(total, text(R.id.tv_today_score));
        main.findViewById(R.id.btn_sign).performClick();
        // No toast has shown yet in this test, so any toast means the refusal arrived.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals(total, text(R.id.tv_total_score));
    }

    /** Draws once; returns the prize dialog (the earnings are refreshed from the server meanwhile). */
    private DialogFragment draw() {
        main.findViewById(R.id.btn_lottery).performClick();
        // The prize dialog is looked up by its tag, MyDialogFragment.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("MyDialogFragment") != null);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MyDialogFragment");
    }

    @Test
    public void signInThenDrawsShowTheServersFiguresUntilTheRefusal() {
        // The user starts with one draw, and sign-in adds one, giving 2.
        assertEquals("1", text(R.id.tv_lottery_number));
        main.findViewById(R.id.btn_sign).performClick();
        await(() -> text(R.id.tv_lottery_number).equals("2"));
        BigDecimal total = new BigDecimal(text(R.id.tv_total_score));
        DialogFragment dialog = null;
        // left is the number of draws that should remain after this pass: 1, then 0.
        for (int left = 1; left >= 0; left--) {
            if (dialog != null) {
                // Dismissing and idling first means the tag lookup in draw cannot find the old
                // dialog.
                dialog.dismiss();
                idle(1);
            }
            dialog = draw();
            String prize = ((TextView) dialog.getView().findViewById(R.id.tv_winning_red_value)).getText().toString();
            assertTrue(prize, Arrays.asList("10元红包", "5元红包", "1元红包", "0.5元红包", "0.1元红包", "谢谢参与").contains(prize));
            // The prize text gives the amount: "0.5元红包" adds 0.5, and the one allowed text without
            // that suffix adds nothing.
            total = total.add(prize.endsWith("元红包") ? new BigDecimal(prize.replace("元红包", "")) : BigDecimal.ZERO);
            String chances = String.valueOf(left);
            await(() -> text(R.id.tv_lottery_number).equals(chances));
            // stripTrailingZeros plus toPlainString matches the view's form: a total of 0 plus 10
            // strips to 1E+1 but prints as "10", and 3 plus 0.5 prints as "3.5".
            assertEquals(total.stripTrailingZeros().toPlainString(), text(R.id.tv_total_score));
            assertEquals(text(R.id.tv_total_score), text(R.id.tv_today_score));
        }
        // Opening the last prize moves the pager to the red page, 1.
        dialog.getView().findViewById(R.id.tv_open_red).performClick();
        idle(2);
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.rb_earnings).performClick();
        // With no draws left the click is refused with a toast, and the counter stays at 0.
        main.findViewById(R.id.btn_lottery).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您的抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.tv_lottery_number));
    }

    @Test
    public void mallShowsTheServersUrlAndBackGoesBackInItFirst() {
        main.findViewById(R.id.rb_total_change).performClick();
        WebView web = (WebView) main.findViewById(R.id.webview);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The page URL is the API base plus mall?uid= plus the logged-in uid.
        assertEquals(ApiClient.getBaseUrl() + "mall?uid=" + user.getUid(), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // While the web view can go back, back goes back inside it and the pager stays on page 2.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(2, pager.getCurrentItem());
        shadowOf(web).setCanGoBack(false);
        // Once it cannot, back falls through to the page rule and returns to page 0.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void mineShowsTheUserAndVersionAndEveryRowOpensItsScreen() {
        main.findViewById(R.id.rb_mine).performClick();
        // The name given at login, tester, shows in the phone field.
        assertEquals("tester", text(R.id.tv_phone));
        TextView version = (TextView) main.findViewById(R.id.include_check_updates).findViewById(R.id.tv_message);
        assertEquals("V1.0", version.getText().toString());
        // rows[i] must open screens[i], which is read from the fragment class name extra of the
        // next started activity.
        int[] rows = {R.id.include_my_account, R.id.include_new_message, R.id.include_red_statistics,
                R.id.include_total_record, R.id.include_my_wallpaper, R.id.include_common_problem, R.id.tv_set};
        Class<?>[] screens = {MyAccountFragment.class, LatestNewsFragment.class, RedStatisticsFragment.class,
                TotalRecordFragment.class, StarFragment.class, CommonProblemFragment.class, SetFragment.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(),
                    next.getStringExtra("com.telmevia.base.ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME"));
        }
        // Feedback and check-updates start no activity.
        main.findViewById(R.id.include_feedback).performClick();
        main.findViewById(R.id.include_check_updates).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
