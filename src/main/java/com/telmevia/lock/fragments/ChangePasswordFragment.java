/*
 * Takes two password strings from the user. It serves both a password change and, with different
 * hints and title, the forgot-password flow, and the "from" argument picks which. show passes that
 * argument, and onViewCreated wires the views and the submit button. onClick runs checkValue
 * before editPw sends both strings through ChangePwRequest. On success the stored login state and
 * the local User rows are cleared and the activity closes.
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
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.ChangePwRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.ApiResponseCode;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

import org.litepal.crud.DataSupport;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    private EditText et_new_pwd;
    private EditText et_old_pwd;
    private Button btn_post;
    /**
     * strOld and strNew are captured by checkValue and read by editPw, so checkValue must run
     * first.
     */
    private String strOld;
    private String strNew;
    private String from;

    public static void show(Activity activity,String from){
        Bundle args = new Bundle();
        args.putString("from", from);
        FragmentUtils.navigateToInNewActivity(activity, ChangePasswordFragment.class,args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from=getArguments().getString("from");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_change_password, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setOnClickListener();
    }

    private void setOnClickListener() {
        btn_post.setOnClickListener(this);
    }

    private void initView() {
        initActionBar(view);
        et_new_pwd= (EditText) view.findViewById(R.id.et_new_pwd);
        et_old_pwd= (EditText) view.findViewById(R.id.et_old_pwd);
        btn_post= (Button) view.findViewById(R.id.btn_post);
        // Selecting all on focus lets newly typed text replace the old value in one step.
        et_old_pwd.setSelectAllOnFocus(true);
        et_new_pwd.setSelectAllOnFocus(true);
        // Any value other than "modify_pwd" turns the fields into an enter-and-repeat pair. from
        // must be non-null here, since equals is called on it.
        if(from.equals("modify_pwd")){
            setText(R.string.app_edit_pw);
        }else{
            et_old_pwd.setHint("请输入密码");
            et_new_pwd.setHint("请再次输入密码");
            setText(R.string.app_forgot_pass_title);
        }

    }

    public void editPw(){
        // Each call builds a new request with the fragment's loader manager and an id from
        // ViewUtils.generateViewId. Its callbacks handle the result.
        ChangePwRequest changePwRequest =new ChangePwRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<User>() {
            @Override
            protected void onSuccess(ApiResponse<User> response) {
                User user = response.getSuccessObject();
                // A success response without a User object shows the response's error message
                // instead. With a user, the login flag is saved as 0, then preferences are
                // cleared, all stored User rows are deleted and the activity is finished.
                if(user!=null){
                    MySharedPre.getInstance().saveLogin(0);
                    Toaster.shortToast(getActivity(), "修改成功");
                    MySharedPre.getInstance().cleanSp();
                    DataSupport.deleteAll(User.class);
                    getActivity().finish();
                }else{
                    Toaster.shortToast(getActivity(),response.getErrorMessage());
                }
            }

            @Override
            protected void onRequestFail(ApiResponse<User> response) {
                super.onRequestFail(response);
                // Failures carrying the default meta code get no toast here beyond whatever the
                // base onRequestFail does.
                if(response.getMetaCode()!=ApiResponseCode.META_CODE_DEFAULT){
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }
            }
        });
        changePwRequest.perform(strOld, strNew);
    }

    public Boolean checkValue(){

        strOld=et_old_pwd.getText().toString();
        strNew=et_new_pwd.getText().toString();

        // Only emptiness is checked. For example, "abc" with an empty second field shows the
        // input-failure toast and returns false. The two values are not compared with each other.
        if(!StringUtils.isNotEmpty(strNew) ||!StringUtils.isNotEmpty(strOld)){
            Toaster.shortToast(getActivity(), R.string.app_input_faile);
            return false;
        }

        return true;

    }
        @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so no other id reaches this
        // switch.
        switch (v.getId()) {
            case R.id.btn_post:
                if(checkValue()){
                    editPw();
                }
                break;
        }
    }
}
