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
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.LoginRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.NetworkUtil;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

/**
 * 登录
 */
public class LoginFragmentcp extends BaseFragment implements View.OnClickListener {
    private Button btn_post;
    // 账号，密码框
    private EditText et_phone, et_pwd;
    private TextView tv_wj_pwd, tv_login_file;

    private View view;

    public static void show(Activity context) {
        FragmentUtils.navigateToInNewActivity(context, LoginFragmentcp.class, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, null);
        initView();
        setOnClickListener();
        showKeyboard();
        return view;
    }

    /**
     * 页面初始化
     */
    private void initView() {
        initActionBar(view);
        setText(R.string.app_login);
        btn_post = (Button) view.findViewById(R.id.btn_post);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        tv_wj_pwd = (TextView) view.findViewById(R.id.tv_wj_pwd);
        tv_login_file = (TextView) view.findViewById(R.id.tv_login_file);
    }

    /**
     * 设置监听事件
     */
    private void setOnClickListener() {
        tv_wj_pwd.setOnClickListener(this);
        tv_login_file.setOnClickListener(this);
        btn_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.checkConnection()) {
            Toaster.shortToast(BaseApplication.getContext(), "请检查网络");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_post:
                String setPwd = et_pwd.getText().toString();
                String strPhone = et_phone.getText().toString();
                if ((!StringUtils.isNotEmpty(setPwd))
                        || (!StringUtils.isNotEmpty(strPhone))) {
                    Toaster.shortToast(getActivity(), R.string.app_input_password);
                } else if (!StringUtils.isMobileNO(strPhone)) {
                    Toaster.shortToast(getActivity(), R.string.app_valid_phone_number);
                } else {
                    sendLogin(strPhone, setPwd);
                }
                break;
            case R.id.tv_wj_pwd:
                ForgotPasswordFragment.show(getActivity());
                break;
            case R.id.tv_login_file:
                RegisterFragment.show(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 发起登录请求
     */
    private void sendLogin(String strPhone, String strPassWord) {
        LoginRequest loginRequest = new LoginRequest(getActivity(),
                getLoaderManager(),
                ViewUtils.generateViewId(), new AbstractApiCallbacks<User>() {

            @Override
            protected void onSuccess(ApiResponse<User> response) {
                User user = response.getSuccessObject();
                if (user != null) {
                    MySharedPre.getInstance().saveLogin(1);
                    int code = MySharedPre.getInstance().updataUserInfo(user);
                    //缓存起来
                    if (code == 0) {
                        user.save();
                    }
                    BaseApplication.user = user;
                    Toaster.shortToast(getActivity(), R.string.app_login_success);
                    hideKeyboard();
                    getActivity().finish();
                } else {
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }
            }

            @Override
            protected void onRequestFail(ApiResponse<User> response) {
                super.onRequestFail(response);
                //failed
                if (response.getMetaCode() != 0) {
                    //其他错误提示
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }
            }
        });
        loginRequest.perform(strPhone, strPassWord);
    }

}
