/*
 * Logs in with a third-party account id, account type and nickname as a POST to the same "login"
 * path. The reply's data object is decoded into a User. It shares its path, method and parsing
 * with LoginRequest and differs only in the parameters it sets.
 */
package com.telmevia.lock.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.network.base.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 第三方登录
 */
public class LoginSingRequest extends BaseRequest<User> {

	public LoginSingRequest(Context context, LoaderManager loaderManager, int loaderIdPosition, AbstractApiCallbacks<User> apiCallBack) {
		super(context, loaderManager, loaderIdPosition, apiCallBack);
	}
	
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}
	
	@Override
	protected String getPath() {
		return "login";
	}

	/**
	 * Parsing matches LoginRequest, so both kinds of login yield the same User shape.
	 */
	@Override
	public void processInBackground(ApiResponse<User> response) {
		Gson gson = new Gson();
		JsonObject object = response.getDataJsonObject();
		User data = gson.fromJson(object,User.class);
		response.setSuccessObject(data);
	}
	
	/**
	 * All three values are sent as given after super.perform() returns. chatsoftType is a string
	 * chosen by the caller.
	 */
	public void perform(String chatsoftId, String chatsoftType, String nickName) {
		super.perform();
		getParams().setParameter("chatsoftId", chatsoftId);
		getParams().setParameter("chatsoftType", chatsoftType);
		getParams().setParameter("nickName", nickName);
	}
}
