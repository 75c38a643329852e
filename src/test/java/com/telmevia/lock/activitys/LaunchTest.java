/*
 * Starts the launcher activity in two setups. With no stored user it must finish, store one Device
 * row and the display density, and hand off to the fragment host showing LoginFragment. With a
 * saved User it must hand off to MainActivity with four pages, four tabs and four fragments. The
 * intent captured from the splash is replayed into the next activity, as the system would replay
 * it.
 */
package com.telmevia.lock.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.telmevia.lock.R;
import com.telmevia.lock.base.ArbitraryFragmentActivity;
import com.telmevia.lock.bean.Device;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.fragments.LoginFragment;
import com.telmevia.lock.utils.MySharedPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher activity opens the login screen on a fresh install, else the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallStoresTheDeviceAndOpensLogin() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        assertTrue(splash.isFinishing());
        assertEquals(1, DataSupport.findAll(Device.class).size());
        // The density is stored as text, hence the parse; any positive value passes.
        assertTrue(Float.parseFloat(MySharedPre.getInstance().getDensity()) > 0);
        assertEquals(0, MySharedPre.getInstance().getIsFirst());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ArbitraryFragmentActivity.class.getName(), next.getComponent().getClassName());

        ArbitraryFragmentActivity host = Robolectric.buildActivity(ArbitraryFragmentActivity.class, next).setup().get();
        // The host tags the fragment with its class name, and that tag is how the test finds it.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()) instanceof LoginFragment);
        assertNotNull(host.findViewById(R.id.btn_qq));
        assertNotNull(host.findViewById(R.id.btn_wx));
    }

    @Test
    public void storedUserOpensTheMainScreenWithItsFourTabs() {
        User user = new User();
        // A saved user with uid 7 is the only setup that differs from the first test.
        user.setUid(7);
        user.save();

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.my_view_pager);
        // The pager, the radio group and the fragment manager must all agree on four.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildCount());
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }
}
