/*
 * Builds the login screen: a phone and password form, links to password recovery and registration,
 * and QQ and WeChat sign-in buttons. Every click first checks connectivity and then branches on
 * the view id. The phone path calls sendLogin with a LoginRequest. The two third-party paths run
 * an OAuth check through the shared UMSocialService mController and send the returned openid to
 * the server with a LoginSingRequest. Each successful path goes through keepUser to store the
 * session, then opens the invite screen or MainActivity and finishes the hosting activity.
 * onActivityResult forwards SSO results to the handler registered for the request code, so the
 * pending authorization can complete.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevia.lock.R;
import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.LoginRequest;
import com.telmevia.lock.network.LoginSingRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.ApiResponseCode;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.NetworkUtil;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The QQ button is made unclickable while its authorization runs, and every QQ listener
     * callback makes it clickable again.
     */
    private TextView btn_qq, btn_wx;
    private Button btn_post;
    // 账号，密码框
    private EditText et_phone, et_pwd;
    private TextView tv_wj_pwd, tv_login_file;

    private View view;
    /**
     * Created on the first click and reused after that. Only the QQ and WeChat paths show it, and
     * their callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Opens this fragment in a new activity. The fragment reads no arguments, so the bundle is
     * empty.
     */
    public static void show(Activity context) {
        FragmentUtils.navigateToInNewActivity(context, LoginFragment.class, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the layout params of the root element in fragment_login
        // are not resolved against a parent.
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
        btn_qq = (TextView) view.findViewById(R.id.btn_qq);
        btn_wx = (TextView) view.findViewById(R.id.btn_wx);
        btn_post = (Button) view.findViewById(R.id.btn_post);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        tv_wj_pwd = (TextView) view.findViewById(R.id.tv_wj_pwd);
        tv_login_file = (TextView) view.findViewById(R.id.tv_login_file);
        // mController is assigned here, so both OAuth branches and onActivityResult depend on
        // onCreateView having run first.
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    }

    /**
     * 设置监听事件
     */
    private void setOnClickListener() {
        btn_wx.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        tv_wj_pwd.setOnClickListener(this);
        tv_login_file.setOnClickListener(this);
        btn_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The connectivity check guards every branch, including the forgot-password and register
        // links, which send no request themselves.
        if (!NetworkUtil.checkConnection()) {
            Toaster.shortToast(BaseApplication.getContext(), "请检查网络");
            return;
        }
        // Built once and kept for later clicks. It is cancelable, so the user can close it with
        // back while a third-party login is pending.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
        }
        switch (v.getId()) {
            case R.id.btn_post:
                String strPwd = et_pwd.getText().toString();
                String strPhone = et_phone.getText().toString();
                // Empty input is rejected before the phone format is checked. For example, phone
                // "" and password "abc" shows app_input_password, not the invalid-number toast.
                if ((!StringUtils.isNotEmpty(strPwd))
                        || (!StringUtils.isNotEmpty(strPhone))) {
                    Toaster.shortToast(getActivity(), R.string.app_input_password);
                } else if (!StringUtils.isMobileNO(strPhone)) {
                    Toaster.shortToast(getActivity(), R.string.app_valid_phone_number);
                } else {
                    sendLogin(strPhone, strPwd);
                }
                break;
            case R.id.tv_wj_pwd:
                ForgotPasswordFragment.show(getActivity());
                break;
            case R.id.tv_login_file:
                RegisterFragment.show(getActivity());
                break;
            case R.id.btn_qq:
                progressDialog.show();
                // The QQ button stays unclickable until onError, onComplete or onCancel runs, so a
                // second authorization cannot start over the first.
                btn_qq.setClickable(false);
                //参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
                UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(),
                        "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                // The handler is registered with the SDK before doOauthVerify so that the QQ
                // platform can be authorized. A new handler is built on every click.
                qqSsoHandler.addToSocialSDK();
                //使用授权，(若想获得相应用户资料，可使用getPlatformInfo()接口)
                mController.doOauthVerify(getActivity(), SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
                    /** 开始授权 */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }
                    /** 授权失败 */
                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        btn_qq.setClickable(true);
                        Toast.makeText(getActivity(), "授权错误", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    /** 授权成功 */
                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        // The button is re-enabled as soon as authorization succeeds, before the
                        // server login has answered.
                        btn_qq.setClickable(true);
                        //发送请求到服务器
                        LoginSingRequest request = new LoginSingRequest(getActivity(),
                                getLoaderManager(),
                                ViewUtils.generateViewId(), new AbstractApiCallbacks<User>() {

                            @Override
                            protected void onSuccess(ApiResponse<User> response) {
                                User user = response.getSuccessObject();
                                if (user != null) {
                                    keepUser(user);
                                    progressDialog.dismiss();
                                    // The value "Y" marks a first login and opens InviteFragment;
                                    // any other value opens MainActivity. In both cases the login
                                    // activity is finished afterwards.
                                    if (user.getIsFirstLogin().equals("Y")) {
                                        //第一次登陆
                                        InviteFragment.show(getActivity());
                                    } else {
                                        //不是第一次登陆
                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                    }
                                    getActivity().finish();
                                } else {
                                    // A success response that carries no User object is treated as
                                    // a failure, and its error message is shown.
                                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<User> response) {
                                super.onRequestFail(response);
                                //failed
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                                progressDialog.dismiss();
                            }
                        });

                        // The openid from the authorization bundle identifies the account. It is
                        // sent with the platform tag "qq" and an empty third argument.
                        String openid = value.getString("openid");
                        request.perform(openid, "qq", "");
                    }

                    /** 授权取消 */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        btn_qq.setClickable(true);
                        Toast.makeText(getActivity(), "授权取消", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_wx://微信
                progressDialog.show();
                String appIDw = "YOUR_WX_APP_ID";
                String appSecret = "YOUR_WX_APP_SECRET";
                //参数1为当前Activity， 参数2为开发者在微信开放平台申请的APP ID，参数3为开发者在微信开放平台申请的APP kEY.
                UMWXHandler wxHandler = new UMWXHandler(getActivity(), appIDw, appSecret);
                // The WeChat handler must be registered with the SDK before doOauthVerify, in the
                // same way as the QQ handler.
                wxHandler.addToSocialSDK();
                //使用授权，(若想获得相应用户资料，可使用getPlatformInfo()接口)
                mController.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
                    /** 开始授权 */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    /** 授权失败 */
                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        Toast.makeText(getActivity(), "授权错误", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }


                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        //发送请求到服务器

                        LoginSingRequest request = new LoginSingRequest(getActivity(),
                                getLoaderManager(),
                                ViewUtils.generateViewId(), new AbstractApiCallbacks<User>() {

                            @Override
                            protected void onSuccess(ApiResponse<User> response) {
                                // The dialog is dismissed before the result is inspected, so it
                                // closes on both the user and the no-user branch.
                                progressDialog.dismiss();
                                User user = response.getSuccessObject();
                                if (user != null) {
                                    keepUser(user);
                                    if (user.getIsFirstLogin().equals("Y")) {
                                        //第一次登陆
                                        InviteFragment.show(getActivity());
                                    } else {
                                        //不是第一次登陆
                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                    }
                                    getActivity().finish();
                                } else {
                                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                                }
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<User> response) {
                                super.onRequestFail(response);
                                //failed
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                                progressDialog.dismiss();
                            }
                        });

                        String openid = value.getString("openid");
                        // Same server call as the QQ path, but with the platform tag "weixin".
                        request.perform(openid, "weixin", "");
                    }


                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(getActivity(), "授权取消", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 发起登录请求
     */
    private void sendLogin(String strPhone, String strPassWord) {
        // The phone login shows no progress dialog. On success it always opens MainActivity and
        // does not check the first-login flag.
        LoginRequest loginRequest = new LoginRequest(getActivity(),
                getLoaderManager(),
                ViewUtils.generateViewId(), new AbstractApiCallbacks<User>() {

            @Override
            protected void onSuccess(ApiResponse<User> response) {
                User user = response.getSuccessObject();
                if (user != null) {
                    keepUser(user);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }
            }

            @Override
            protected void onRequestFail(ApiResponse<User> response) {
                // The error toast is suppressed when the meta code equals META_CODE_DEFAULT; any
                // other code shows the server's message.
                super.onRequestFail(response);
                //failed
                if (response.getMetaCode() != ApiResponseCode.META_CODE_DEFAULT) {
                    //其他错误提示
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }
            }
        });
        loginRequest.perform(strPhone, strPassWord);
    }

    /**
     * 保存登录用户: marks the login, stores the user, shows the success toast and hides the keyboard.
     */
    private void keepUser(User user) {
        // The login flag is set to 1 first. The user is written to the local database only when
        // updataUserInfo returns 0.
        MySharedPre.getInstance().saveLogin(1);
        int code = MySharedPre.getInstance().updataUserInfo(user);
        //缓存起来
        if (code == 0) {
            user.save();
        }
        // The user is set as the application-wide current user only after it has been stored.
        BaseApplication.user = user;
        Toaster.shortToast(getActivity(), R.string.app_login_success);
        hideKeyboard();
    }

    /**
     * Shared by the QQ path, the WeChat path and onActivityResult. It is assigned in initView.
     */
    private UMSocialService mController;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 把SSO授权的结果交给对应的处理器
        UMSsoHandler ssoHandler =
                mController.getConfig().getSsoHandler(requestCode);
        // A null handler means the request code belongs to no SSO handler, and the result is
        // ignored once the super call has run.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            Log.d("", "#### ssoHandler.authorizeCallBack");
        }
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the base class behaviour.
        super.onResume();
    }
}
