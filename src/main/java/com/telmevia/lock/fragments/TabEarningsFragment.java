/*
 * Earnings tab. The view shows the first stored User row's today score, total score and remaining
 * lottery count, and the two buttons send requests whose success refreshes that data. Sign-in and
 * lottery each, on success, fetch user info from the server, save it through MySharedPre and then
 * redraw by reading storage again, so the screen never draws straight from a reply. The lottery
 * also opens a dialog with the prize name. Failures show the error message as a toast unless the
 * meta code is the default.
 */
package com.telmevia.lock.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.Lottery;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.GetErineRequest;
import com.telmevia.lock.network.SingRequest;
import com.telmevia.lock.network.UserInfoRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.ApiResponseCode;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.MyDialogFragment;
import com.telmevia.lock.views.ViewUtils;

import org.litepal.crud.DataSupport;

/**
 * 收益: the stored user's earnings, the daily sign-in and the lottery.
 */
public class TabEarningsFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView tv_today_score, tv_total_score, tv_lottery_number;

    public TabEarningsFragment() {
        // Set in the constructor so it is in place before any action bar would be bound.
        isBack = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_earnings, container, false);
        tv_today_score = (TextView) view.findViewById(R.id.tv_today_score);
        tv_total_score = (TextView) view.findViewById(R.id.tv_total_score);
        tv_lottery_number = (TextView) view.findViewById(R.id.tv_lottery_number);
        view.findViewById(R.id.btn_sign).setOnClickListener(this);
        view.findViewById(R.id.btn_lottery).setOnClickListener(this);
        // Fills the scores from storage at once, without a network call.
        setUserValue();
        return view;
    }

    /**
     * 显示存储的用户收益
     */
    private void setUserValue() {
        // findFirst returns null when no user has been stored yet; the fields then keep their
        // layout text.
        User user = DataSupport.findFirst(User.class);
        if (user != null) {
            tv_today_score.setText(user.getToday_score());
            tv_total_score.setText(user.getTotal_score());
            tv_lottery_number.setText(user.getRemainingLotteryNumber());
        }
    }

    /**
     * Any result re-reads storage, whatever the request or result code, so the host activity can
     * pass its results on after something that changes the user.
     */
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        setUserValue();
    }

    /**
     * 从服务器获取用户收益，存储后显示
     */
    private void refreshUser() {
        // Each call takes a fresh loader id, so repeated refreshes do not share a loader.
        new UserInfoRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<User>() {
                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        // Stored first and then read back by setUserValue, so the shown values
                        // come from the same place as at start.
                        MySharedPre.getInstance().updataUserInfo(response.getSuccessObject());
                        setUserValue();
                    }
                }).perform();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The sign-in reply body is not used; success only triggers a user refresh so the new
            // scores appear.
            case R.id.btn_sign://签到
                new SingRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                        new AbstractApiCallbacks<JsonObject>() {
                            @Override
                            protected void onSuccess(ApiResponse<JsonObject> response) {
                                refreshUser();
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<JsonObject> response) {
                                showFail(response);
                            }
                        }).perform();
                break;
            case R.id.btn_lottery://抽奖
                new GetErineRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                        new AbstractApiCallbacks<Lottery>() {
                            @Override
                            protected void onSuccess(ApiResponse<Lottery> response) {
                                // The refresh runs alongside the dialog: the prize name comes from
                                // this reply, while the updated counts arrive with the later user
                                // request.
                                refreshUser();
                                MyDialogFragment dialog = new MyDialogFragment();
                                Bundle bundle = new Bundle();
                                // The dialog receives only the prize name, as the "key" string
                                // argument.
                                bundle.putString("key", response.getSuccessObject().getPrizeName());
                                dialog.setArguments(bundle);
                                dialog.show(getFragmentManager(), "MyDialogFragment");
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<Lottery> response) {
                                showFail(response);
                            }
                        }).perform();
                break;
        }
    }

    private void showFail(ApiResponse<?> response) {
        // A default meta code gives no toast; any other code shows the reply's error message,
        // using the application context rather than the fragment's activity.
        if (response.getMetaCode() != ApiResponseCode.META_CODE_DEFAULT) {
            Toaster.shortToast(BaseApplication.getContext(), response.getErrorMessage());
        }
    }
}
