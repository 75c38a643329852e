/*
 * Template for the app's activities: onCreate sets the layout given by getLayoutResource when it
 * is non-zero, then calls initializeStartingFragment, so subclasses can find their views there.
 */
package com.telmevia.lock.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means the subclass sets its own content view.
        if (getLayoutResource() != 0) {
            setContentView(getLayoutResource());
        }
        initializeStartingFragment();
    }

    protected int getLayoutResource() {
        return 0;
    }

    protected abstract void initializeStartingFragment();
}
