/*
 * Second registration step: it shows the phone number, lets the user request an SMS code with a
 * 60-second cooldown on the button, and checks the typed code with CheckVcRequest. The "from"
 * argument picks the mode: ACTION_ONE is registration, and any other value is password recovery.
 * After a successful check, registration moves on to RegistThreeFragment with the phone number and
 * recovery moves on to ChangePasswordFragment; both then finish this activity. The cooldown is a
 * chain of handler messages that share the field time; a successful send resets it, and onDestroy
 * drops any pending messages.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.bean.Star;
import com.telmevia.lock.network.CheckVcRequest;
import com.telmevia.lock.network.SendSmsRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.ApiResponseCode;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

public class RegisterTwoFragment extends BaseFragment implements View.OnClickListener {
    private Button btn_next;
    private EditText et_yz;
    private Button tv_get_yz;
    private TextView tv_number;
    private String phone;
    private String from;
    /**
     * Seconds left on the cooldown shown on the button. The handler decrements it once per tick,
     * and a successful send sets it back to 60.
     */
    private int time=60;
    /**
     * Any positive what counts as a tick. The tick queues the next tick one second later, shows
     * time, then decrements. Trace from 60: ticks show 60, 59 and so on down to 0. On the 0 tick,
     * time becomes -1 and a -1 message is posted at once, which re-enables the button. The delayed
     * what=0 message that this last tick queued matches neither branch, so it does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                sendEmptyMessageDelayed(time, 1000);
                tv_get_yz.setText(time + "秒");
                time--;
                if (time == -1) {
                    sendEmptyMessage(-1);
                }
            } else if (msg.what == -1) {
                tv_get_yz.setEnabled(true);
                tv_get_yz.setText(R.string.app_get_security_code);
            }
        }
    };
    public static String ACTION_ONE="action_one";
    public static String ACTION_TWO="action_two";

    /**
     * The number and mode travel under the "phone" and "from" keys that onCreate reads back.
     */
    public static void show(Activity context, String phone, String from){
        Bundle bundle=new Bundle();
        bundle.putString("phone",phone);
        bundle.putString("from",from);
        FragmentUtils.navigateToInNewActivity(context,RegisterTwoFragment.class,bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate. They are present when the fragment is opened through
        // show, which always passes a bundle.
        phone=getArguments().getString("phone");
        from=getArguments().getString("from");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regist_two, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_next= (Button) view.findViewById(R.id.btn_next);
        et_yz= (EditText) view.findViewById(R.id.et_yz);
        tv_get_yz= (Button) view.findViewById(R.id.tv_get_yz);
        tv_number= (TextView) view.findViewById(R.id.tv_number);
        initActionBar(view);
        // from must be non-null. Any value other than ACTION_ONE is treated as password recovery.
        // Registration comes here after RegisterFragment has sent the code, so only its countdown
        // starts; password recovery sends the code here.
        if(from.equals(ACTION_ONE)){
            setText(R.string.app_regist);
            tv_get_yz.setEnabled(false);
            // The countdown starts from time's initial 60. The 20 only has to be positive to count
            // as a tick.
            handler.sendEmptyMessage(20);
        }else{
            setText("找回密码");
            // In recovery mode the code is sent on entry. The button stays enabled until that send
            // succeeds and disables it.
            sendSms(phone);
        }
        setOnClickListener();
        tv_number.setText(phone);
    }

    private void setOnClickListener() {
        btn_next.setOnClickListener(this);
        tv_get_yz.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_get_yz:
                // Resending needs no extra guard. While a countdown runs, the button is disabled
                // and cannot be tapped.
                sendSms(phone);
                break;
            case R.id.btn_next:
                final String code= et_yz.getText().toString();
                // Only emptiness is checked on the client; whether the code is right is decided by
                // the server.
                if(StringUtils.isNotEmpty(code)){
                    CheckVcRequest check = new CheckVcRequest(
                            getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                            new AbstractApiCallbacks<NoResult>() {
                                @Override
                                protected void onSuccess(ApiResponse<NoResult> response) {
                                    hideKeyboard();
                                    // The mode read in onCreate is checked again here to choose
                                    // the next screen.
                                    if(from.equals(ACTION_ONE)){
                                        //验证码正确，输入密码
                                        RegistThreeFragment.show(getActivity(),phone);
                                    }else{
                                        //修改密码
                                        ChangePasswordFragment.show(getActivity(),"wjma");
                                    }
                                    getActivity().finish();
                                }

                                @Override
                                protected void onRequestFail(ApiResponse<NoResult> response) {
                                    super.onRequestFail(response);
                                    // Every failed check shows the server message, with no
                                    // META_CODE_DEFAULT filter, unlike sendSms.
                                    Toaster.shortToast(getActivity(), response.getErrorMessage());

                                }
                            }
                    );
                    // The code goes first and the phone number second in perform.
                    check.perform(code,phone);
                }else{
                    Toaster.shortToast(getActivity(),"请输入验证码");
                }
                break;
        }
    }
    public void sendSms(final String value) {
        new SendSmsRequest(
                getActivity(), getLoaderManager(),
                ViewUtils.generateViewId(),
                new AbstractApiCallbacks<Star>() {
                    @Override
                    protected void onSuccess(ApiResponse<Star> response) {
                        // The button stays disabled until the -1 message arrives. A countdown
                        // already running is dropped, so only one tick chain runs.
                        tv_get_yz.setEnabled(false);
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(20);
                        // sendEmptyMessage only queues the tick. If this callback runs on the
                        // handler's thread, time is reset to 60 before that first tick is handled.
                        time=60;
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<Star> response) {
                        super.onRequestFail(response);
                        // Same filter as in RegisterFragment: META_CODE_DEFAULT failures show no
                        // toast.
                        if (response.getMetaCode() != ApiResponseCode.META_CODE_DEFAULT) {
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }

                    }
                }
        ).perform(value, "sendsms");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message ends the tick chain, so handleMessage never touches
        // tv_get_yz after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
