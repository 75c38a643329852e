/*
 * Shows the account menu as four included rows and routes clicks on them. Row titles come from two
 * parallel arrays that are matched by index. The info and address rows open their own screens.
 * Sign-out clears shared preferences, deletes every locally stored User through LitePal's
 * DataSupport, shows a toast and finishes the activity.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.Toaster;

import org.litepal.crud.DataSupport;

/**
 * 我的帐户
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    //0完善信息，1账号管理，2领取管理，3退出登录
    private int[] titleIds = new int[]{R.id.include_improve_information,
            R.id.include_account_management, R.id.include_receiving_management,
            R.id.include_sign_out};

    /**
     * titleValue[i] labels the row titleIds[i], so both arrays must keep the same order. A shorter
     * titleValue would throw ArrayIndexOutOfBoundsException in initTitleValue.
     */
    private int[] titleValue = new int[]{R.string.app_improve_information,
            R.string.app_account_management,
            R.string.app_receiving_management,
            R.string.app_sign_out};

    public static void show(Activity context) {
        FragmentUtils.navigateToInNewActivity(context, MyAccountFragment.class, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_account, null);
        initView();
        setOnClickListener();
        return view;
    }

    private void initTitleValue() {
        for (int i = 0; i < titleIds.length; i++) {
            // Each included row has its own tv_title_name and iv_icon, so the row is looked up
            // first and the child is searched inside it. The icon is hidden on every row.
            TextView tv = (TextView) view.findViewById(titleIds[i]).findViewById(R.id.tv_title_name);
            ImageView iv = (ImageView) view.findViewById(titleIds[i]).findViewById(R.id.iv_icon);
            iv.setVisibility(View.GONE);
            tv.setText(titleValue[i]);
        }
    }

    private void initView() {
        initActionBar(view);
        initTitleValue();
        setText(getString(R.string.app_my_account));
    }

    /**
     * 设置监听事件
     */
    private void setOnClickListener() {
        for (int i = 0; i < titleIds.length; i++) {
            // Every row in titleIds gets this listener, and onClick then tells the rows apart by
            // their include id.
            view.findViewById(titleIds[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_improve_information:
                //完善资料
                InformationFragement.show(getActivity());
                break;
            case R.id.include_receiving_management:
                //领取地址管理
                AddressFragment.show(getActivity());
                break;
            case R.id.include_sign_out:
                //修改用户的登录为否
                MySharedPre.getInstance().cleanSp();
                //删除本地用户的信息
                DataSupport.deleteAll(User.class);
                Toaster.shortToast(getActivity(), R.string.app_quit);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
