/*
 * Submits a phone account's invite code and password, using the phone number passed in the
 * fragment arguments, through ForgotPwdOrRegisterRequest with the action "updateUserByPhone". On
 * success it marks the user as logged in, saves the User locally, sets it as the application's
 * current user, opens MainActivity and finishes the activity. On failure the server message is
 * shown unless the meta code is the default one. The fragment must be opened through show, because
 * onCreate reads "phone" from the arguments.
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

import com.telmevia.lock.R;
import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.ForgotPwdOrRegisterRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.ApiResponseCode;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;
import com.telmevia.lock.views.widgets.MyProgressDialog;

public class RegistThreeFragment extends BaseFragment implements View.OnClickListener {
    // 确定
    private Button btn_com;
    private EditText et_one, et_two, et_three;
    /**
     * Created in onViewCreated, shown by sendUpd and dismissed in both request callbacks.
     */
    private MyProgressDialog dialog;
    /**
     * 目前的手机号
     */
    private String phone;

    /**
     * The phone number travels to the new instance in the "phone" argument.
     */
    public static void show(Activity context, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        FragmentUtils.navigateToInNewActivity(context, RegistThreeFragment.class, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment needs the bundle that show
        // builds. The phone is kept for sendUpd.
        phone = getArguments().getString("phone");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated against the container with attachToRoot false, so parent layout
        // params apply and the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_regist_three, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_com = (Button) view.findViewById(R.id.btn_com);
        et_one = (EditText) view.findViewById(R.id.et_one);
        et_two = (EditText) view.findViewById(R.id.et_two);
        et_three = (EditText) view.findViewById(R.id.et_three);
        dialog = new MyProgressDialog(getActivity());
        initActionBar(view);
        setText(R.string.app_regist);
        setOnClickListener();
    }

    /**
     * 设置监听事件
     */
    private void setOnClickListener() {
        btn_com.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All three fields are read on every click, before the view id is checked.
        String inviteCode = et_one.getText().toString();
        String password = et_two.getText().toString();
        String passwordAgain = et_three.getText().toString();
        switch (view.getId()) {
            case R.id.btn_com:
                // Both password fields must be non-empty. The invite code is sent as entered, even
                // when it is empty.
                if (!StringUtils.isNotEmpty(password)
                        || !StringUtils.isNotEmpty(passwordAgain)) {
                    Toaster.shortToast(getActivity(), "输入信息有误");
                } else {
                    // The arguments go in the order password, phone, invite code, which matches
                    // sendUpd's parameters.
                    sendUpd(password, phone, inviteCode);
                }
                break;
        }

    }

    public void sendUpd(String pw, String pnum, String ic) {
        dialog.show();
        // The password, phone, action name and invite code are passed to perform in that order.
        new ForgotPwdOrRegisterRequest(getActivity(),
                getLoaderManager(),
                ViewUtils.generateViewId(), new AbstractApiCallbacks<User>() {

            @Override
            protected void onSuccess(ApiResponse<User> response) {
                dialog.dismiss();
                User user = response.getSuccessObject();
                if (user != null) {
                    // Unlike LoginFragment.keepUser, this path saves the user without calling
                    // updataUserInfo first.
                    MySharedPre.getInstance().saveLogin(1);
                    Toaster.shortToast(getActivity(), R.string.app_login_success);
                    //缓存起来
                    user.save();
                    BaseApplication.user = user;
                    hideKeyboard();
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }
            }

            @Override
            protected void onRequestFail(ApiResponse<User> response) {
                // The dialog is dismissed before the meta code is checked, so it closes even when
                // the toast is suppressed.
                dialog.dismiss();
                if (response.getMetaCode() != ApiResponseCode.META_CODE_DEFAULT) {
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }
            }
        }).perform(pw, pnum, "updateUserByPhone", ic);
    }
}
