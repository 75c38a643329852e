/*
 * Settings screen with two rows, each built from an entry in three parallel arrays: row container
 * id, title string and icon. initTitleValue fills each row's title and icon, and one click handler
 * routes taps to changing the password or signing out. Signing out clears shared preferences
 * through MySharedPre, deletes all stored User rows through LitePal's DataSupport, shows a toast,
 * opens LoginFragment in a new activity and finishes this one.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SetFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The three arrays are read with one index, so they must keep the same length and order. A
     * shorter titleValue or titleIcon would throw ArrayIndexOutOfBoundsException in
     * initTitleValue.
     */
    private int[] titleIds = {R.id.modify_pwd,  R.id.sign_out};
    private int[] titleValue = {R.string.app_edit_pw,
            R.string.app_sign_out};
    private int[] titleIcon={R.mipmap.iv_mobjle,R.mipmap.iv_sing_lot};

    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, SetFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(getView());
        initTitleValue();
        setText(R.string.app_set);
        setOnClickListener();
    }

  private void initTitleValue() {
      for(int i=0;i<titleIds.length;i++){
          // Both rows use the same child ids (tv_title_name, iv_icon), so each lookup is scoped to
          // its row container to find that row's own copy.
          TextView tv= (TextView) getView().findViewById(titleIds[i]).findViewById(R.id.tv_title_name);
          ImageView iv= (ImageView) getView().findViewById(titleIds[i]).findViewById(R.id.iv_icon);
          iv.setImageResource(titleIcon[i]);
          tv.setText(titleValue[i]);
      }

    }

    private void setOnClickListener() {
        for (int i = 0; i < titleIds.length; i++) {
            getView().findViewById(titleIds[i]).setOnClickListener(this);
        }
        getView().setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_pwd:
                // "modify_pwd" is the mode string ChangePasswordFragment gets from this screen;
                // RegisterTwoFragment passes a different one.
                ChangePasswordFragment.show(getActivity(),"modify_pwd");
                break;
            case R.id.sign_out:
                // Local login state is wiped before the login screen opens, so nothing from the
                // old session remains when it appears.
                MySharedPre.getInstance().cleanSp();
                DataSupport.deleteAll(User.class);
                Toaster.shortToast(getActivity(),R.string.app_quit);
                Bundle bundle=new Bundle();
                // The clear-top request travels as a boolean in the fragment's argument bundle
                // handed to FragmentUtils; no Intent flag is set here.
                bundle.putBoolean("FLAG_ACTIVITY_CLEAR_TOP",true);
                FragmentUtils.navigateToInNewActivity(getActivity(),
                        LoginFragment.class,bundle);
                getActivity().finish();
                break;
        }
    }
}
