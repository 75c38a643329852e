/*
 * Runs each account job from start to finish against the stub server on port 8765. The jobs are
 * third-party login with the invite step, phone registration with an SMS code, the resend
 * countdown, phone login, two password-reset routes, the account screen, the profile form and the
 * settings screen. Every test begins from a fresh first launch, whose login-screen intent is kept
 * in loginScreen. Screens open other screens through intents, and the helpers start each captured
 * intent as a new activity, so a job is followed screen by screen while await polls the main
 * looper until the loaders' replies land. AccountRulesTest shares these static helpers and fields.
 */
package com.telmevia.lock.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.activitys.SplashActivity;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.User;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The account jobs, each from its start, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Static so the helpers, and AccountRulesTest, can read the SMS codes it records.
     */
    static StubServer server;
    /** The login screen that the first launch opens (no stored user). */
    static Intent loginScreen;

    @Before
    public void launch() {
        server = StubServer.start(8765);
        // The static user outlives earlier tests, so it is cleared before the splash decides where
        // to go.
        BaseApplication.user = null;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity removes the intent from its queue, so the intent is kept here for
        // reuse.
        loginScreen = shadowOf(splash).getNextStartedActivity();
    }

    @After
    public void stop() {
        server.stop();
    }

    static void await(BooleanSupplier cond) {
        // Polls up to 250 times with 20 ms sleeps, about five seconds. Unlike the logged-in base's
        // await it adds no final idle, and on failure it names the last toast, which usually
        // carries the server's refusal.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), cond.getAsBoolean());
    }

    static FragmentActivity start(Intent intent) {
        try {
            // The class comes from the intent's component, so any screen can be started; a missing
            // class fails the test as an AssertionError.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Every screen these tests open is a FragmentActivity.
            return (FragmentActivity) Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a show(...) from a plain host and opens the screen it asks for. */
    static FragmentActivity show(Consumer<Activity> show) {
        // The show methods only need an Activity to start from, so a bare host stands in, and the
        // intent it started is replayed.
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        show.accept(host);
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** The next screen a opens (waiting for its loaders). */
    static Intent next(Activity a) {
        final Intent[] n = new Intent[1];
        // The first intent found is cached in n because getNextStartedActivity consumes it and
        // await evaluates the condition once more after its loop; without the cache that last call
        // would see null.
        await(() -> n[0] != null || (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    static String fragment(Intent i) {
        // The fragment host reads the class name of the fragment to show from this extra.
        return i.getStringExtra("com.telmevia.base.ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME");
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Code screen: the code the SMS gateway printed -> the next screen. */
    static FragmentActivity codeChecked(FragmentActivity codeScreen, String phone) {
        Button resend = (Button) codeScreen.findViewById(R.id.tv_get_yz);
        // The code is read only after the button has gone disabled, which means the request went
        // out.
        await(() -> !resend.isEnabled());
        // The server keeps the last code sent to each phone.
        type(codeScreen, R.id.et_yz, server.lastSmsCode(phone));
        click(codeScreen, R.id.btn_next);
        return start(next(codeScreen));
    }

    /** From the login screen's register link, as far as the password screen's button. */
    static FragmentActivity register(String phone, String pw) {
        FragmentActivity login = show(LoginFragment::show);
        // tv_login_file is the register link.
        click(login, R.id.tv_login_file);
        FragmentActivity a = start(next(login));
        type(a, R.id.et_phone, phone);
        click(a, R.id.btn_login);
        Intent two = next(a);
        // The code screen learns that it came from registration through ACTION_ONE in the bundle
        // extra.
        assertEquals(RegisterTwoFragment.ACTION_ONE, two.getBundleExtra(
                "com.telmevia.base.ArbitraryFragmentActivity.EXTRAS_BUNDLE").getString("from"));
        FragmentActivity three = codeChecked(start(two), phone);
        type(three, R.id.et_two, pw);
        type(three, R.id.et_three, pw);
        // Returns before the result so each caller chooses how to wait; most pass the screen to
        // next to reach main.
        click(three, R.id.btn_com);
        return three;
    }

    /** Phone login on the login screen that the first launch opened. */
    static Intent login(String phone, String pw) {
        // The same intent can start a fresh login screen each time.
        FragmentActivity a = start(loginScreen);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pwd, pw);
        click(a, R.id.btn_post);
        // The screen finishes on success, and only then is its next activity read.
        await(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    static void signedOut() {
        // Removes both the database row and the static user, as a sign-out would.
        DataSupport.deleteAll(User.class);
        BaseApplication.user = null;
    }

    static User stored() {
        // Exactly one stored user is expected; a second row fails here.
        assertEquals(1, DataSupport.findAll(User.class).size());
        return DataSupport.findFirst(User.class);
    }

    @Test
    public void thirdPartyLoginStoresUserAndOpensInviteFirstThenMain() {
        // Fixes ANDROID_ID so that all the logins below come from one device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(LoginFragment.class.getName(), fragment(loginScreen));
        FragmentActivity a = start(loginScreen);
        click(a, R.id.btn_qq);
        // A first login with a new account goes to the invite screen before main.
        assertEquals(InviteFragment.class.getName(), fragment(next(a)));
        int qqUid = stored().getUid();
        assertEquals(qqUid, BaseApplication.user.getUid());

        a = show(LoginFragment::show);
        click(a, R.id.btn_wx);
        assertEquals(InviteFragment.class.getName(), fragment(next(a)));
        // WeChat creates a different account, and stored() still finds one row, so the new row
        // replaced the QQ one.
        assertTrue(stored().getUid() != qqUid);
        assertEquals(stored().getUid(), BaseApplication.user.getUid());

        a = show(LoginFragment::show);
        click(a, R.id.btn_qq);
        // The known QQ account goes straight to main and is stored again with its first uid.
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(qqUid, stored().getUid());
        assertEquals(qqUid, BaseApplication.user.getUid());
    }

    @Test
    public void inviteCodeOrSkipOpensMain() {
        FragmentActivity a = start(loginScreen);
        click(a, R.id.btn_qq);
        next(a);
        // The invite code of the first account, read from its stored ic.
        String inviterCode = String.valueOf(stored().getIc());
        // A new ANDROID_ID makes the second QQ login a new account, which again reaches the invite
        // screen.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "another");
        a = show(LoginFragment::show);
        click(a, R.id.btn_qq);
        FragmentActivity invite = start(next(a));
        type(invite, R.id.et_pwd, inviterCode);
        click(invite, R.id.btn_post);
        assertEquals(MainActivity.class.getName(), next(invite).getComponent().getClassName());
        assertTrue(invite.isFinishing());

        invite = show(InviteFragment::show);
        // The R.id.ll area skips the code and still opens main.
        click(invite, R.id.ll);
        assertEquals(MainActivity.class.getName(), next(invite).getComponent().getClassName());
    }

    @Test
    public void registerWithTheSentCodeOpensMain() {
        FragmentActivity three = register("13800000001", "secret1");
        // The password screen opens main once the server has registered the phone.
        assertEquals(MainActivity.class.getName(), next(three).getComponent().getClassName());
        assertEquals("13800000001", stored().getMobile());
        assertEquals("13800000001", BaseApplication.user.getMobile());
    }

    @Test
    public void codeScreenCountsDownSixtySecondsBeforeResend() {
        FragmentActivity two = show(h -> RegisterTwoFragment.show(h, "13800000002", RegisterTwoFragment.ACTION_TWO));
        Button resend = (Button) two.findViewById(R.id.tv_get_yz);
        await(() -> !resend.isEnabled());
        String first = server.lastSmsCode("13800000002");
        assertNotNull(first);
        // Example: the count shows 60 at the start and 60 − 30 = 30 after 30 s. After 31 s more,
        // 61 in all, the count is over and the button is enabled again with its resource text.
        assertEquals("60秒", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        assertEquals(two.getString(R.string.app_get_security_code), resend.getText().toString());
        // A resend starts a fresh 60-second count.
        resend.performClick();
        await(() -> !resend.isEnabled());
        assertEquals("60秒", resend.getText().toString());
    }

    @Test
    public void phoneLoginStoresTheUser() {
        next(register("13800000003", "pw3"));
        // After sign-out only the server account remains, so the login has to fetch it.
        signedOut();
        assertEquals(MainActivity.class.getName(), login("13800000003", "pw3").getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_login_success),
                ShadowToast.getTextOfLatestToast());
        assertEquals("13800000003", stored().getMobile());
        assertEquals("13800000003", BaseApplication.user.getMobile());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        next(register("13800000004", "old4"));
        signedOut();
        FragmentActivity a = show(LoginFragment::show);
        // tv_wj_pwd is the forgot-password link.
        click(a, R.id.tv_wj_pwd);
        a = start(next(a));
        type(a, R.id.et_phone, "13800000004");
        click(a, R.id.btn_post);
        Intent two = next(a);
        assertEquals(RegisterTwoFragment.class.getName(), fragment(two));
        FragmentActivity change = codeChecked(start(two), "13800000004");
        // On this route the code screen hands over to the change-password screen with the
        // forgot-password title.
        assertEquals(change.getString(R.string.app_forgot_pass_title),
                ((TextView) change.findViewById(R.id.actionbar_text)).getText().toString());
        // On this route both fields carry the new password.
        type(change, R.id.et_old_pwd, "new4");
        type(change, R.id.et_new_pwd, "new4");
        click(change, R.id.btn_post);
        awaitToast("修改成功");
        assertTrue(change.isFinishing());
        // Success signs the user out, and no user row exists until the new password logs in.
        assertNull(DataSupport.findFirst(User.class));
        login("13800000004", "new4");
        assertEquals("13800000004", stored().getMobile());
    }

    @Test
    public void forgotPwdScreenSetsTheNewPasswordTwiceEntered() {
        next(register("13800000005", "old5"));
        FragmentActivity a = show(ForgotPasswordFragment::show);
        type(a, R.id.et_phone, "13800000005");
        click(a, R.id.btn_post);
        // The code check comes first; the ForgotPwdFragment screen is then opened on its own.
        codeChecked(start(next(a)), "13800000005");
        a = show(ForgotPwdFragment::show);
        // Both fields take the new password and must match.
        type(a, R.id.et_phone, "new5");
        type(a, R.id.et_pwd, "new5");
        click(a, R.id.btn_post);
        // Success leads to the login screen.
        assertEquals(LoginFragment.class.getName(), fragment(next(a)));
        login("13800000005", "new5");
        assertEquals("13800000005", stored().getMobile());
    }

    @Test
    public void myAccountOpensInformationAndSignsOut() {
        next(register("13800000006", "pw6"));
        FragmentActivity a = show(MyAccountFragment::show);
        click(a, R.id.include_improve_information);
        assertEquals(InformationFragement.class.getName(), fragment(next(a)));
        click(a, R.id.include_sign_out);
        // Sign-out shows the quit toast, finishes the screen and deletes the user row.
        assertEquals(a.getString(R.string.app_quit), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertNull(DataSupport.findFirst(User.class));
    }

    private static EditText nickname(Activity a) {
        // The nickname field sits inside a TextInputLayout and is reached through getEditText.
        return ((TextInputLayout) a.findViewById(R.id.text_input)).getEditText();
    }

    @Test
    public void improvedInformationIsSavedAndPrefilled() {
        next(register("13800000007", "pw7"));
        FragmentActivity a = show(InformationFragement::show);
        nickname(a).setText("小明");
        ((RadioButton) a.findViewById(R.id.rb_girl)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_play_game)).setChecked(true);
        click(a, R.id.tv_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at 0, so JULY is 6, and the view shows 1994-7-23 without zero
        // padding.
        picker.updateDate(1994, Calendar.JULY, 23);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1994-7-23", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());
        click(a, R.id.btn_submit);
        // Submitting saves the form and finishes the screen; the stored birthday uses the shown
        // format.
        await(a::isFinishing);
        assertEquals("1994-7-23", stored().getBirthday());
        a = show(InformationFragement::show);
        click(a, R.id.tv_birthday);
        // Reopening must prefill every field, the date picker included.
        assertEquals(Calendar.JULY, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
        assertEquals("小明", nickname(a).getText().toString());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_girl)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cb_play_game)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.cb_software)).isChecked());
    }

    @Test
    public void settingsChangePasswordThenSignOut() {
        next(register("13800000008", "old8"));
        FragmentActivity set = show(SetFragment::show);
        // modify_pwd is the change-password row.
        click(set, R.id.modify_pwd);
        FragmentActivity change = start(next(set));
        type(change, R.id.et_old_pwd, "old8");
        type(change, R.id.et_new_pwd, "new8");
        click(change, R.id.btn_post);
        awaitToast("修改成功");
        // A changed password signs the user out.
        assertNull(DataSupport.findFirst(User.class));
        login("13800000008", "new8");
        set = show(SetFragment::show);
        // Signing out from settings opens the login screen and deletes the row.
        click(set, R.id.sign_out);
        assertEquals(LoginFragment.class.getName(), fragment(next(set)));
        assertNull(DataSupport.findFirst(User.class));
    }
}
