/*
 * Shared helpers for the app's fragments. initActionBar binds the common action bar views from a
 * fragment's layout, after which setText and getActionbarRightView can be used; the rest wraps
 * keyboard control and a single progress dialog. Calling setText before initActionBar finds
 * actionbar_text still null, so subclasses bind the bar first when building their view.
 */
package com.telmevia.lock.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.views.widgets.MyProgressDialog;

public class BaseFragment extends Fragment {
    /**
     * The action bar's back finishes the activity; tab fragments set it false.
     */
    protected boolean isBack = true;
    private RelativeLayout actionbar;
    private TextView actionbar_back;
    private TextView actionbar_text;
    private TextView actionbar_right;
    private MyProgressDialog progressDialog;

    protected void initActionBar(View view) {
        actionbar = (RelativeLayout) view.findViewById(R.id.actionbar);
        actionbar_back = (TextView) view.findViewById(R.id.actionbar_back);
        actionbar_text = (TextView) view.findViewById(R.id.actionbar_text);
        actionbar_right = (TextView) view.findViewById(R.id.actionbar_right);
        // isBack is read here and again at click time, so it has to be set before initActionBar
        // runs, as tab fragments do in their constructor.
        actionbar_back.setVisibility(isBack ? View.VISIBLE : View.GONE);
        actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, so a fragment that turns isBack off after binding
                // ignores the tap even though the view stays visible.
                if (isBack) {
                    getActivity().finish();
                }
            }
        });
    }

    protected void setText(String title) {
        actionbar_text.setText(title);
    }

    protected void setText(int resId) {
        actionbar_text.setText(resId);
    }

    protected TextView getActionbarRightView() {
        return actionbar_right;
    }

    protected void showKeyboard() {
        // Only changes the window's soft input mode; the keyboard shows when the window applies
        // that mode, and the layout resizes around it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected void hideKeyboard() {
        View focus = getActivity().getCurrentFocus();
        // With nothing focused there is no window token to hide from, so the call does nothing.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void showProgressDialog() {
        // The dialog is made once and reused by every later show.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    protected void dissProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
