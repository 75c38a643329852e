/*
 * Takes a phone number, checks it with StringUtils.isMobileNO and asks the server to text a
 * verification code to it. When the send succeeds, it opens RegisterTwoFragment in registration
 * mode (ACTION_ONE) and closes its own activity. Tapping the login text opens LoginFragment
 * instead. If the send fails with meta code 3, the error is shown and the user is also sent to
 * login. View fields are filled in onViewCreated before click listeners are attached, and the
 * listeners need them already set.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.Star;
import com.telmevia.lock.network.SendSmsRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.ApiResponseCode;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private View view;

    private static final String EXTRA_LOGIN = "extra_login";

    private EditText et_phone;
    private Button btn_login;
    private TextView tv_login;


    /**
     * No arguments are read by this fragment, so an empty bundle is enough to open it in its own
     * activity.
     */
    public static void show(Activity context) {
        Bundle bundle = new Bundle();

        FragmentUtils.navigateToInNewActivity(context, RegisterFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept so initView can hand it to initActionBar.
        view = inflater.inflate(R.layout.fragment_regist, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: setOnClickListener dereferences btn_login and tv_login, which
        // are null until initView assigns them.
        initView();
        setOnClickListener();
    }

    private void setOnClickListener() {
        btn_login.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    private void initView() {
        // getView() is non-null here because onViewCreated is called only after onCreateView has
        // returned the inflated layout.
        et_phone = (EditText) getView().findViewById(R.id.et_phone);
        btn_login = (Button) getView().findViewById(R.id.btn_login);
        tv_login = (TextView) getView().findViewById(R.id.tv_login);
        initActionBar(view);
        setText(R.string.app_regist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String value = et_phone.getText().toString();
                // Only a number accepted by StringUtils.isMobileNO starts a request; anything
                // else, including empty input, just shows a toast asking for a phone number.
                if (StringUtils.isMobileNO(value)) {
                    sendSms(value);
                } else {
                    Toaster.shortToast(getActivity(), "请输入手机号码");
                }
                break;
            //去登录
            case R.id.tv_login:
                LoginFragment.show(getActivity());
                break;
        }
    }

    /**
     * Sends the code request for the given number with the "sendsms" type string, using a loader
     * id from ViewUtils.generateViewId(); results arrive in the callbacks below.
     */
    public void sendSms(final String value) {
        new SendSmsRequest(
                getActivity(), getLoaderManager(),
                ViewUtils.generateViewId(),
                new AbstractApiCallbacks<Star>() {
                    @Override
                    protected void onSuccess(ApiResponse<Star> response) {
                        //验证码跳转
                        RegisterTwoFragment.show(getActivity(), value, RegisterTwoFragment.ACTION_ONE);
                        // Finishing this activity keeps Back on the code screen from returning to
                        // number entry.
                        getActivity().finish();

                    }

                    @Override
                    protected void onRequestFail(ApiResponse<Star> response) {
                        super.onRequestFail(response);
                        // Failures carrying META_CODE_DEFAULT get no toast here, only what
                        // super.onRequestFail does; any other meta code shows the server's
                        // message.
                        if (response.getMetaCode() != ApiResponseCode.META_CODE_DEFAULT) {
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                            // Meta code 3 goes further than a toast: the user is moved to the
                            // login screen and this screen is closed.
                            if(response.getMetaCode()==3){
                                LoginFragment.show(getActivity());
                                getActivity().finish();
                            }
                        }

                    }
                }
        ).perform(value, "sendsms");
    }

}
