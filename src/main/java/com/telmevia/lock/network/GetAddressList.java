/*
 * Fetches the address data from the "getAddresseeList" path and decodes the reply's data object
 * into a single Address. There is no perform overload, so the request carries only what
 * BaseRequest adds itself.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.Address;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 地址列表查询
 */
public class GetAddressList extends BaseRequest<Address> {

    public GetAddressList(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<Address> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "getAddresseeList";
    }

    /**
     * The whole data object becomes one Address, so any list in the reply must be held inside that
     * class.
     */
    @Override
    public void processInBackground(ApiResponse<Address> response) {
        Gson gson = new Gson();
        JsonObject json = response.getDataJsonObject();
        Address address = gson.fromJson(json, Address.class);
        response.setSuccessObject(address);
    }

}
