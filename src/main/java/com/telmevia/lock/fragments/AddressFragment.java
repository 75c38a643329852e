/*
 * Lists the user's shipping addresses by giving BaseListFragment an AddressAdapter and a
 * GetAddressList request. The base class builds requests through mackRequest and passes results to
 * onResponseSuccess. The action bar's right view opens AddAddressFragment to create an address.
 * The adapter calls back into delAddress and setDefault through DelAddressListener. Each of these
 * sends a request and calls onRefresh after a successful callback so the list reloads.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseListFragment;
import com.telmevia.lock.bean.Address;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.interfaces.DelAddressListener;
import com.telmevia.lock.network.DelAddressRequest;
import com.telmevia.lock.network.EditAddressRequest;
import com.telmevia.lock.network.GetAddressList;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;
import com.telmevia.lock.views.adapters.AddressAdapter;

public class AddressFragment extends BaseListFragment<Address> implements View.OnClickListener, DelAddressListener {

    private AddressAdapter adapter;

    /**
     * Opens with an empty bundle; AddAddressFragment calls this after saving or going back.
     */
    public static void show(Activity activity) {
        Bundle b = new Bundle();
        FragmentUtils.navigateToInNewActivity(activity,AddressFragment.class, b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setText(R.string.app_address_name_a);
        getActionbarRightView().setText(R.string.app_new_address);
        setOnClickListener();
    }

    private void setOnClickListener() {
        getActionbarRightView().setOnClickListener(this);
    }

    @Override
    protected AddressAdapter getAdapter() {
        // The adapter is created lazily and only once, so the base class and the callbacks here
        // share the same instance; registering this fragment as its listener routes row delete and
        // default actions back here.
        if (adapter == null) {
            adapter = new AddressAdapter(getActivity());
            adapter.setDelAddL(this);
        }
        return adapter;
    }

    @Override
    protected BaseRequest mackRequest(BaseApiCallBack apiCallBack) {
        return new GetAddressList(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Address> t) {
        if (t != null && t.isOk()) {
            // When the callback asks for clearing, old rows are removed first; otherwise the new
            // result list is appended after the existing rows.
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }
            getAdapter().addAllItem(t.getSuccessObject().getResultList());
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right:
                // A null bundle means no "key_value" entry, so AddAddressFragment opens in create
                // mode with addressId null.
                AddAddressFragment.show(getActivity(), null);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean delAddress(final String addid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认删除?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DelAddressRequest del = new DelAddressRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        if (response != null && response.isOk()) {
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }
                        // The list reloads after any success callback, even when the response is
                        // not OK.
                        onRefresh();
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                    }
                });
                del.perform(addid);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return false;
    }

    @Override
    public boolean setDefault(String addId, String isAdd) {
        EditAddressRequest addressEditRequest = new EditAddressRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {
                if (response != null && response.isOk()) {
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                    onRefresh();
                }
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                super.onRequestFail(response);
                Toaster.shortToast(getActivity(), response.getErrorMessage());
            }
        });
        addressEditRequest.perform(null,null,null,null,null,null,addId,isAdd);
        return false;
    }
}
