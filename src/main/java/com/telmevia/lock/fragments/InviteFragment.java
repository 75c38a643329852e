/*
 * Asks for an invite code and submits it. On success, or when the ll area is tapped, it starts
 * MainActivity and finishes its own activity. The progress dialog is shown at the start of each
 * submit click and dismissed on every outcome: empty input, request success or request failure.
 * Views are looked up in onViewCreated, once the layout from onCreateView exists.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telmevia.lock.R;
import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.network.InviteRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

public class InviteFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll;
    private EditText et_pwd;
    private Button btn_post;

    /**
     * Opens this fragment in a new hosting activity with an empty bundle.
     */
    public static void show(final Activity context){
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, InviteFragment.class, bundle);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it. The fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookups run here, so the view references are set before setOnClickListener attaches
        // anything.
        ll = (LinearLayout) view.findViewById(R.id.ll);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        btn_post = (Button) view.findViewById(R.id.btn_post);
        setOnClickListener();
    }

    private void setOnClickListener() {
        ll.setOnClickListener(this);
        btn_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Tapping ll skips the code entirely. MainActivity starts and this screen closes, the
            // same as after a successful submit.
            case R.id.ll:
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                break;
            case R.id.btn_post:
                // Shown before the input is checked, so the empty-input branch below has to
                // dismiss it too.
                showProgressDialog();
                String invite = et_pwd.getText().toString();
                // Only non-empty input starts a request. Otherwise a toast asks for a valid code.
                if (StringUtils.isNotEmpty(invite)) {
                    InviteRequest request = new InviteRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            // The response body is not inspected, so any call into onSuccess moves
                            // on to MainActivity.
                            dissProgressDialog();
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            // Failure only hides the dialog. The screen stays up for another try,
                            // and any message is left to the base callback.
                            dissProgressDialog();
                        }
                    });
                    request.perform(invite);
                }else{
                    dissProgressDialog();
                    Toaster.shortToast(getActivity(), "请输入有效的邀请码");
                }
                break;
        }
    }
}
