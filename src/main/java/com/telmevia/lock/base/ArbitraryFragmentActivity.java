/*
 * Hosts a single fragment chosen at runtime. The intent carries the fragment's class name and an
 * optional argument bundle; the fragment is instantiated, put into fragment_container, and then
 * receives this activity's back presses and results. mFragment is set in
 * initializeStartingFragment, which BaseFragmentActivity calls from onCreate, so both forwarding
 * paths see the hosted fragment.
 */
package com.telmevia.lock.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telmevia.lock.R;
import com.telmevia.lock.interfaces.OnBackListener;
import com.telmevia.lock.utils.FragmentUtils;

/**
 * Hosts the one fragment named by FragmentUtils.navigateToInNewActivity.
 */
public class ArbitraryFragmentActivity extends BaseFragmentActivity {
    public static final String EXTRAS_FRAGMENT_CLASS_NAME = "com.telmevia.base.ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME";
    public static final String EXTRAS_BUNDLE = "com.telmevia.base.ArbitraryFragmentActivity.EXTRAS_BUNDLE";
    private Fragment mFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_arbitrary;
    }

    @Override
    protected void initializeStartingFragment() {
        Intent intent = getIntent();
        // Fragment.instantiate needs the name of a Fragment subclass that has a public no-argument
        // constructor.
        mFragment = Fragment.instantiate(this, intent.getStringExtra(EXTRAS_FRAGMENT_CLASS_NAME));
        FragmentUtils.replaceFragment(R.id.fragment_container, getSupportFragmentManager(), mFragment,
                intent.getBundleExtra(EXTRAS_BUNDLE));
    }

    /**
     * When isInterceptBack returns true, the fragment has consumed the press and the activity
     * stays open.
     */
    @Override
    public void onBackPressed() {
        // A fragment that handles back itself is asked first.
        if (mFragment instanceof OnBackListener && ((OnBackListener) mFragment).isInterceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the hosted fragment as well, so it sees the replies to
        // requests started through this activity.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
