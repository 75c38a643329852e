/*
 * Sends the app's real request classes to the StubServer started by ServerTestBase and checks that
 * each refusal reaches onRequestFail with the server's message, read through Result.error(). Tests
 * that need an account first run register(). It chains SMS sending, code check and registration in
 * that order, each waiting for its answer. Every request gets its own loader id from id().
 */
package com.telmevia.lock.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.Lottery;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.bean.Star;
import com.telmevia.lock.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Refusals the app shows to the user, each with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class RequestFailureTest extends ServerTestBase {
    /**
     * Every request uses this number, and the stub server's SMS code is looked up by it.
     */
    private static final String PNUM = "13800000001";

    private void sendSms() throws Exception {
        Result<Star> sent = new Result<>();
        new SendSmsRequest(activity, loaders(), id(), sent).perform(PNUM, "sendsms");
        // value() asserts success, so a refused send fails here rather than at the code check.
        sent.await().value();
    }

    /** Registration as RegisterTwoFragment and RegistThreeFragment run it. */
    private User register() throws Exception {
        sendSms();
        Result<NoResult> check = new Result<>();
        // Uses the code the stub server last sent to this number, so the check succeeds.
        new CheckVcRequest(activity, loaders(), id(), check).perform(server.lastSmsCode(PNUM), PNUM);
        check.await().value();
        Result<User> registered = new Result<>();
        new ForgotPwdOrRegisterRequest(activity, loaders(), id(), registered)
                .perform("secret", PNUM, "updateUserByPhone", "");
        return registered.await().value();
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        sendSms();
        // Whatever code was sent, the other one of 111111 and 222222 is used, so the check can
        // never match by chance.
        String wrong = "111111".equals(server.lastSmsCode(PNUM)) ? "222222" : "111111";
        Result<NoResult> check = new Result<>();
        new CheckVcRequest(activity, loaders(), id(), check).perform(wrong, PNUM);
        assertEquals("验证码错误", check.await().error());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        register();
        Result<User> login = new Result<>();
        new LoginRequest(activity, loaders(), id(), login).perform(PNUM, "not-secret");
        assertEquals("密码错误", login.await().error());
    }

    @Test
    public void secondSignInTheSameDayIsRefused() throws Exception {
        register();
        Result<JsonObject> first = new Result<>(), second = new Result<>();
        new SingRequest(activity, loaders(), id(), first).perform();
        // The first sign-in succeeds with isSign Y; only the repeat is refused.
        assertEquals("Y", first.await().value().get("isSign").getAsString());
        new SingRequest(activity, loaders(), id(), second).perform();
        assertEquals("今天已经签到过了", second.await().error());
    }

    @Test
    public void lotteryWithNoChanceLeftIsRefused() throws Exception {
        // The registered user is kept in the static BaseApplication.user; a new account starts
        // with one lottery draw, which the first request uses up.
        BaseApplication.user = register();
        assertEquals("1", BaseApplication.user.getRemainingLotteryNumber());
        Result<Lottery> first = new Result<>(), second = new Result<>();
        new GetErineRequest(activity, loaders(), id(), first).perform();
        assertNotNull(first.await().value().getPrizeName());
        new GetErineRequest(activity, loaders(), id(), second).perform();
        assertEquals("您的抽奖次数已用完", second.await().error());
    }
}
