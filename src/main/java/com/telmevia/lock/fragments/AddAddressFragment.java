/*
 * Shows a four-field form (name, phone, detailed address, postal code) for creating or editing a
 * shipping address, opened in its own activity through show. onCreate reads an optional
 * Address.ResultListEntity from the "key_value" argument. When one is present, its values prefill
 * the form and its id becomes addressId. Saving sends an EditAddressRequest carrying addressId. An
 * OK response, the action bar back button and the system back each open AddressFragment in a new
 * activity and finish the current one.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.Address;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.interfaces.OnBackListener;
import com.telmevia.lock.network.EditAddressRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

public class AddAddressFragment extends BaseFragment implements View.OnClickListener, OnBackListener {
    private View view;
    private LinearLayout include_address_name;
    private LinearLayout include_address_code;
    private LinearLayout include_address_phone;
    private LinearLayout include_address;
    private TextView etAdd;
    private TextView etAddName;
    private TextView etAddPhone;
    private TextView etAddCode;
    private Address.ResultListEntity resultListEntity;
    private Address.ResultListEntity address;
    private String addressId = null;
    private Button btn_save;
    private View backView;

    public AddAddressFragment() {
    }

    /**
     * A null bundle is replaced with an empty one so the fragment always gets arguments; callers
     * editing an address put the entity under "key_value".
     */
    public static void show(Activity context, Bundle b) {
        Bundle bundle = b == null ? new Bundle() : b;
        FragmentUtils.navigateToInNewActivity(context, AddAddressFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast requires the "key_value" argument to be an Address.ResultListEntity; any
            // other stored type throws ClassCastException here.
            address = (Address.ResultListEntity) getArguments().get("key_value");
            if (address != null) {
                // The id is turned into a string by concatenation, e.g. id 12 gives "12";
                // addressId stays null when no entity was passed.
                addressId = address.getId() + "";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before the prefill below because it assigns the four text fields that
        // the prefill writes to.
        view = inflater.inflate(R.layout.fragment_address, null);
        initView();
        setOnClickListener();
        // Prefill happens only when an entity was passed in the arguments; otherwise the form
        // starts empty.
        if (address != null) {
            etAddName.setText(address.getName());
            etAddPhone.setText(address.getPhone());
            etAddCode.setText(address.getPostalcode());
            etAdd.setText(address.getDetailedAddress());
        }
        return view;
    }


    /**
     * The four included rows reuse the same child ids text_input and tv_title, so each lookup is
     * scoped to its own row LinearLayout; searching from view would return the first row's
     * children every time.
     */
    private void initView() {
        initActionBar(view);
        setText(getString(R.string.app_add_shipping_address));
        include_address_name = (LinearLayout) view.findViewById(R.id.include_address_name);
        TextInputLayout text_input = (TextInputLayout) include_address_name.findViewById(R.id.text_input);
        text_input.setHint(getString(R.string.app_address_name_input));
        TextView tv_title = (TextView) include_address_name.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.app_address_name));
        tv_title.setPadding(0, 0, 25, 0);
        etAddName = text_input.getEditText();
        etAddName.setSingleLine();
        include_address_phone = (LinearLayout) view.findViewById(R.id.include_address_phone);
        TextInputLayout text_input1 = (TextInputLayout) include_address_phone.findViewById(R.id.text_input);
        text_input1.setHint(getString(R.string.app_input_phone));
        TextView tv_title1 = (TextView) include_address_phone.findViewById(R.id.tv_title);
        tv_title1.setText(getString(R.string.app_phone));
        tv_title1.setPadding(0, 0, 62, 0);
        etAddPhone = text_input1.getEditText();
        // Phone and postal code use numeric input type, so the keyboard offers digits only.
        etAddPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        include_address = (LinearLayout) view.findViewById(R.id.include_address);
        TextInputLayout text_input2 = (TextInputLayout) include_address.findViewById(R.id.text_input);
        text_input2.setHint(getString(R.string.app_input_address));
        TextView tv_title2 = (TextView) include_address.findViewById(R.id.tv_title);
        tv_title2.setText(getString(R.string.app_address));
        tv_title2.setPadding(0, 0, 62, 0);
        etAdd = text_input2.getEditText();
        include_address_code = (LinearLayout) view.findViewById(R.id.include_address_code);
        TextInputLayout text_input3 = (TextInputLayout) include_address_code.findViewById(R.id.text_input);
        text_input3.setHint(getString(R.string.app_input_add_code));
        TextView tv_title3 = (TextView) include_address_code.findViewById(R.id.tv_title);
        tv_title3.setText(getString(R.string.app_add_code));
        tv_title3.setPadding(0, 0, 62, 0);
        etAddCode = text_input3.getEditText();
        etAddCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setEms(6) sizes the postal code field to six ems wide.
        etAddCode.setEms(6);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        backView = view.findViewById(R.id.actionbar_back);
    }

    private void setOnClickListener() {
        btn_save.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and a successful save both relaunch AddressFragment in a new activity and finish
        // this one, so the list is rebuilt rather than resumed.
        switch (v.getId()) {
            case R.id.actionbar_back:
                AddressFragment.show(getActivity());
                getActivity().finish();
                break;
            case R.id.btn_save:
                sendAdd();
                break;
            default:
                break;
        }
    }

    /**
     * The four field values are passed to perform by position; the last argument is the slot that
     * AddressFragment.setDefault fills with its isAdd flag, and it is null here.
     */
    private void sendAdd() {
        String name = etAddName.getText().toString();
        String phone = etAddPhone.getText().toString();
        String address = etAdd.getText().toString();
        String code = etAddCode.getText().toString();
        resultListEntity = new Address.ResultListEntity();
        resultListEntity.setName(name != null ? name : "");
        resultListEntity.setPhone(phone != null ? phone : "");
        resultListEntity.setDetailedAddress(address != null ? address : "");
        resultListEntity.setPostalcode(code != null ? code : "");
        EditAddressRequest addressEditRequest = new EditAddressRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {
                // Only an OK response leaves the form; any other response keeps the user on it
                // with the entered values intact.
                if (response != null && response.isOk()) {
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                    AddressFragment.show(getActivity());
                    getActivity().finish();
                }
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                super.onRequestFail(response);
                // On failure the server message is shown and the form stays open so the user can
                // retry.
                Toaster.shortToast(getActivity(), response.getErrorMessage());
            }
        });
        // addressId is null for a new address, set when editing an existing one
        addressEditRequest.perform(name, phone, null, null, address, code, addressId, null);
    }

    /**
     * The system back key runs the same navigation as the action bar back button, then returns
     * false.
     */
    @Override
    public boolean isInterceptBack() {
        AddressFragment.show(getActivity());
        getActivity().finish();
        return false;
    }
}
