/*
 * Robolectric shadow for Toast that gives a text toast a real view: a LinearLayout holding a
 * TextView with id android.R.id.message, which other code can find and extend. setText keeps the
 * shadow's recorded text and that TextView in step.
 */
package com.telmevia.lock;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives the test host a device's made-text toast (target SDK below 30): its view is a LinearLayout
 * holding the message TextView, and a null text shows empty. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class DeviceToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // A null text is replaced before ShadowToast records it, while the TextView receives the
        // text exactly as given.
        Toast toast = ShadowToast.makeText(context, text == null ? "" : text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }

    @Implementation
    protected void setText(CharSequence text) {
        super.setText(text == null ? "" : text);
        // A toast whose view was replaced or removed may lack the message view, so the lookup
        // allows both a null view and a missing id.
        TextView message = getView() == null ? null : (TextView) getView().findViewById(android.R.id.message);
        if (message != null) {
            message.setText(text);
        }
    }
}
