/*
 * Checks the refusals of the account screens. Each case fills a screen, presses its button and
 * expects one toast, no new activity and no finishing. It holds an AccountsTest instance to reuse
 * that class's setup, teardown and static helpers, so the stub server and the first-launch login
 * intent are prepared the same way.
 */
package com.telmevia.lock.fragments;

import static com.telmevia.lock.fragments.AccountsTest.awaitToast;
import static com.telmevia.lock.fragments.AccountsTest.click;
import static com.telmevia.lock.fragments.AccountsTest.next;
import static com.telmevia.lock.fragments.AccountsTest.register;
import static com.telmevia.lock.fragments.AccountsTest.show;
import static com.telmevia.lock.fragments.AccountsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.telmevia.lock.R;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.utils.Toaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account screens' input rules: each refusal gives its message and the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private final AccountsTest launch = new AccountsTest();

    @Before
    public void launch() {
        launch.launch();
    }

    @After
    public void stop() {
        launch.stop();
    }

    /** Clicks, then expects the message and no move to another screen. */
    private static void refused(Activity a, int button, String message) {
        // Clearing toasts first stops an earlier toast with the same text from passing the wait.
        ShadowToast.reset();
        click(a, button);
        awaitToast(message);
        // Idling lets any navigation the click posted show up before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    private static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void malformedPhoneIsRefused() {
        FragmentActivity a = show(RegisterFragment::show);
        // Ten digits are refused on the register screen, an 11-digit number starting with 2 on the
        // forgot screen, and six digits on the login screen, whose message comes from a resource.
        type(a, R.id.et_phone, "1380000000");
        refused(a, R.id.btn_login, "请输入手机号码");
        a = show(ForgotPasswordFragment::show);
        type(a, R.id.et_phone, "23800000000");
        refused(a, R.id.btn_post, "请输入有效手机号码");
        a = show(LoginFragment::show);
        type(a, R.id.et_phone, "138000");
        type(a, R.id.et_pwd, "pw");
        refused(a, R.id.btn_post, string(R.string.app_valid_phone_number));
    }

    @Test
    public void emptyOrWrongCodeIsRefused() {
        FragmentActivity a = show(h -> RegisterTwoFragment.show(h, "13900000001", RegisterTwoFragment.ACTION_TWO));
        // Waiting until the server has recorded the SMS keeps the refusals from racing the send.
        AccountsTest.await(() -> AccountsTest.server.lastSmsCode("13900000001") != null);
        refused(a, R.id.btn_next, "请输入验证码");
        // A wrong code, "0", gets the second, different message.
        type(a, R.id.et_yz, "0");
        refused(a, R.id.btn_next, "验证码错误");
    }

    @Test
    public void emptyPasswordsAreRefused() {
        FragmentActivity a = show(LoginFragment::show);
        type(a, R.id.et_phone, "13900000002");
        refused(a, R.id.btn_post, string(R.string.app_input_password));
        a = show(h -> RegistThreeFragment.show(h, "13900000002"));
        // Only the first password field is filled here.
        type(a, R.id.et_one, "123456");
        refused(a, R.id.btn_com, "输入信息有误");
        // Uses the same argument the settings screen passes, with only the old password given.
        a = show(h -> ChangePasswordFragment.show(h, "modify_pwd"));
        type(a, R.id.et_old_pwd, "old");
        refused(a, R.id.btn_post, string(R.string.app_input_faile));
        a = show(ForgotPwdFragment::show);
        type(a, R.id.et_pwd, "new");
        refused(a, R.id.btn_post, "密码不能为空");
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        FragmentActivity a = show(ForgotPwdFragment::show);
        // On this screen et_phone and et_pwd both take the new password; here the two differ.
        type(a, R.id.et_phone, "new1");
        type(a, R.id.et_pwd, "new2");
        refused(a, R.id.btn_post, "两次密码不一致");
    }

    @Test
    public void wrongPasswordsAreRefused() {
        // Registers with the password right and waits for the main screen.
        next(register("13900000003", "right"));
        FragmentActivity a = show(h -> ChangePasswordFragment.show(h, "modify_pwd"));
        type(a, R.id.et_old_pwd, "wrong");
        type(a, R.id.et_new_pwd, "new");
        refused(a, R.id.btn_post, "原密码错误");
        // The refused change leaves the stored user in place.
        assertNotNull(DataSupport.findFirst(User.class));
        a = show(LoginFragment::show);
        type(a, R.id.et_phone, "13900000003");
        type(a, R.id.et_pwd, "new");
        // The password is still right after the refused change, so new is refused at login.
        refused(a, R.id.btn_post, "密码错误");
    }

    @Test
    public void emptyInviteCodeIsRefused() {
        refused(show(InviteFragment::show), R.id.btn_post, "请输入有效的邀请码");
    }

    @Test
    public void aSecondIconToastShowsOneIcon() {
        Activity a = show(LoginFragment::show);
        // After two icon toasts in a row, the latest view holds two children: the message and a
        // single icon.
        Toaster.shortToast(a, "一", R.mipmap.j);
        Toaster.shortToast(a, "二", R.mipmap.j);
        assertEquals(2, ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildCount());
    }
}
