/*
 * Lets the user enter a new password twice and sends both entries through ChangePwRequest. On
 * success it opens the login page in a new activity; on failure it toasts the server's message.
 * Views are bound in onViewCreated rather than onCreateView, and the fragment itself is the click
 * listener.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.ChangePwRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

public class ForgotPwdFragment extends BaseFragment implements  View.OnClickListener{

    private Button btn_post;
    private EditText et_phone;
    private EditText et_pwd;

    public static void show(Activity context) {
        final Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, ForgotPwdFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_forgot_two, container, false);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lookups run on the view passed in, which is the one onCreateView returned.
        btn_post = (Button) view.findViewById(R.id.btn_post);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);

        setOnClickListener();

        initActionBar(view);
        setText("找回密码");
    }

    private void setOnClickListener() {
        btn_post.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only btn_post is handled; any other id goes to default and does nothing.
        switch (view.getId()) {

            case R.id.btn_post:
                // The text in et_phone is the first entry and the text in et_pwd the second.
                String pwdoOne=et_phone.getText().toString();
                String pwdTwo=et_pwd.getText().toString();

                // Emptiness is checked before equality, so a blank field gets the empty-password
                // toast even if the other field is filled.
                if(StringUtils.isNotEmpty(pwdoOne)&&StringUtils.isNotEmpty(pwdTwo)){
                    if(pwdoOne.equals(pwdTwo)){
                        ChangePwRequest changePwRequest = new ChangePwRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                                new AbstractApiCallbacks<User>() {
                                    @Override
                                    protected void onSuccess(ApiResponse<User> response) {

                                        //重新登录
                                        Bundle bundle = new Bundle();
                                        // The login page is opened with a boolean extra named
                                        // FLAG_ACTIVITY_CLEAR_TOP set to true; this page itself is
                                        // not finished here.
                                        bundle.putBoolean("FLAG_ACTIVITY_CLEAR_TOP",true);
                                        FragmentUtils.navigateToInNewActivity(getActivity(), LoginFragment.class, bundle);
                                    }

                                    @Override
                                    protected void onRequestFail(ApiResponse<User> response) {
                                        super.onRequestFail(response);
                                        // The parent handler runs first, then the response's error
                                        // message is toasted.
                                        Toaster.shortToast(getActivity(), response.getErrorMessage());

                                    }
                                });
                        // Both entries are sent, and by this point they are known to be non-empty
                        // and equal.
                        changePwRequest.perform(pwdoOne,pwdTwo);
                    }else{
                        Toaster.shortToast(getActivity(), "两次密码不一致");
                    }
                }else{
                    Toaster.shortToast(getActivity(), "密码不能为空");
                }
                break;

            default:
                break;
        }
    }


}
