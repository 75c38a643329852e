/*
 * Takes a phone number for password recovery and, once StringUtils.isMobileNO accepts it, stores
 * it on the shared BaseApplication.user and hands off to RegisterTwoFragment in ACTION_TWO mode.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;

public class ForgotPasswordFragment extends BaseFragment {

    private View view;
    private Button btn_post;
    private EditText et_phone;

    public static void show(Activity context) {
        final Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, ForgotPasswordFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forgot, container, false);

        initView();
        return view;
    }

    private void initView() {
        btn_post = (Button) view.findViewById(R.id.btn_post);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        initActionBar(view);
        setText("找回密码");


        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone=et_phone.getText().toString();

                // Invalid input only shows a toast, and the page stays open.
                if(StringUtils.isMobileNO(phone)){
                    // The shared user is created on first use so that setMobile has an object to
                    // write to.
                    if (BaseApplication.user == null) BaseApplication.user = new User();
                    BaseApplication.user.setMobile(phone);
                    RegisterTwoFragment.show(getActivity(), phone,RegisterTwoFragment.ACTION_TWO);
                    // The current activity is closed after the next page is launched, so pressing
                    // back does not return here.
                    getActivity().finish();
                }else{
                    Toaster.shortToast(getActivity(),"请输入有效手机号码");
                }
            }
        });
    }

}
