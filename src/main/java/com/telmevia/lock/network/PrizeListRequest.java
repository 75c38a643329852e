/*
 * Fetches the prize list from the "getPrize" path and decodes the reply's data object into a
 * PrizeList. perform() adds a registration id read from MySharedPre when one is stored.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.PrizeList;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 获取奖品列表
 */
public class PrizeListRequest extends BaseRequest<PrizeList> {

    public PrizeListRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<PrizeList> apiCallBack) {
        super(context, loaderManager, loaderIdPosition, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "getPrize";
    }

    /**
     * PrizeList is parsed from the data object alone, with a new Gson instance on each call.
     */
    @Override
    public void processInBackground(ApiResponse<PrizeList> response) {
        Gson gson = new Gson();
        JsonObject object = response.getDataJsonObject();
        PrizeList data = gson.fromJson(object,PrizeList.class);
        response.setSuccessObject(data);
    }

    /**
     * registration_id comes from MySharedPre.getTuiSong() and is added only when non-empty. With
     * nothing stored, the request goes out without that key.
     */
    @Override
    public void perform() {
        super.perform();
        String id = MySharedPre.getInstance().getTuiSong();
        if(StringUtils.isNotEmpty(id)){
            getParams().setParameter("registration_id", id);
        }
    }
}
