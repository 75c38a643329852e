/*
 * Updates a stored address with a POST to "updateAddresseeById" and decodes the reply into a
 * NoResult. perform() always sends the current user's uid and adds each address field only when it
 * has content, so the request carries just the fields the caller filled in.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.telmevia.lock.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 修改地址
 */
public class EditAddressRequest extends BaseRequest<NoResult> {

    public EditAddressRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getPath() {
        return "updateAddresseeById";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        NoResult status = gson.fromJson(object, NoResult.class);
        response.setSuccessObject(status);
    }

    /**
     * addresseeId is the seventh argument and isActivation the last, which differs from the order
     * the parameters are written in. Each optional field goes out only when StringUtils.isNotEmpty
     * accepts it. For example, perform("Li", "", "A", "B", "C", "100000", "7", "1") sends name,
     * area, street, detailedAddress, postalcode, isActivation and addresseeId, but no phone key.
     */
    public void perform(String name, String phone, String area, String street,
                        String detailedAddress, String postalcode,String addresseeId,String isActivation ) {
        super.perform();
        // uid is sent without any emptiness check. BaseApplication.user must be non-null, or
        // getUid() throws.
        getParams().setParameter("uid", BaseApplication.user.getUid());
        if(StringUtils.isNotEmpty(name))
            getParams().setParameter("name", name);
        if(StringUtils.isNotEmpty(phone))
            getParams().setParameter("phone", phone);
        if(StringUtils.isNotEmpty(area))
            getParams().setParameter("area", area);
        if(StringUtils.isNotEmpty(street))
            getParams().setParameter("street", street);
        if(StringUtils.isNotEmpty(detailedAddress))
            getParams().setParameter("detailedAddress", detailedAddress);
        if(StringUtils.isNotEmpty(postalcode))
            getParams().setParameter("postalcode", postalcode);
        if(StringUtils.isNotEmpty(isActivation))
            getParams().setParameter("isActivation", isActivation);
        if(StringUtils.isNotEmpty(addresseeId))
            getParams().setParameter("addresseeId", addresseeId);
    }
}
