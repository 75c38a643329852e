/*
 * Shows a progress dialog with the app's loading text that back press cannot cancel.
 */
package com.telmevia.lock.views.widgets;

import android.app.ProgressDialog;
import android.content.Context;

import com.telmevia.lock.R;

public class MyProgressDialog extends ProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
        setMessage(context.getResources().getString(R.string.app_loding));
        setCancelable(false);
    }
}
