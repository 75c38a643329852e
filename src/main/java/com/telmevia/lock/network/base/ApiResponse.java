/*
 * Turns an HTTP response or a cached JSON file into a parsed result. It reads the body, keeps the
 * root object, and pulls out "data", "errcode" and "msg". Request subclasses then read
 * getDataJsonObject() in processInBackground and store their mapped object with
 * setSuccessObject(). getApiResponseStatus() combines the ok flag, the HTTP status code and the
 * failed-to-load flag into one status value.
 */
package com.telmevia.lock.network.base;

import android.content.Intent;

import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.utils.Log;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

/**自定义泛型ApiResponse
 */
public class ApiResponse<T> {
    private static final String TAG = "ApiClient";
    /**
     * Null until parseResponse gets past body parsing; getResponseCode() returns null while it is
     * unset.
     */
    protected StatusLine mStatusLine;

    private T mT;
    private JsonObject mJsonObject;
    private JsonObject mDataJsonObject;

    /**
     * Starts at the default code, which equals META_CODE_OK, so a body without "errcode" counts as
     * success.
     */
    private int mMetaCode = ApiResponseCode.META_CODE_DEFAULT;
    private String mErrMsg;

    private boolean mIsOk;
    /**
     * Set only by setErrorStatusIfFailedToLoad(); it decides between Loading and Error when no
     * status line exists.
     */
    private boolean mFailedToLoad;

    /**
     * Reads in 8192-byte chunks until read returns 0 or -1. The whole body is decoded once, with
     * the platform default charset, so a character split between chunks stays whole.
     */
    private String getContentString(InputStreamWrapper inputStream)
            throws IOException {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        int lg = -1;
        byte[] buffer = new byte[8192];
        while ((lg = inputStream.read(buffer, 0, buffer.length)) > 0){
            body.write(buffer, 0, lg);
        }
        return body.toString();
    }

    //解析网络请求的数据 ---> 各个接口信息对应的字段具体在各个接口json中看。
    public ApiResponse<T> parseResponse(HttpResponse httpResponse,File cacheFile) {
        InputStreamWrapper inputStreamWrapper = null;
        try {
            HttpEntity httpEntity = httpResponse.getEntity();//获取实体
            StatusLine statusLine = httpResponse.getStatusLine();//状态码
            // 解析数据，最终映射为JsonObject
            Gson gson = new Gson();
            String content;
            JsonObject jsonObject;

            // The cache branch is taken only when the file already exists. The body is then read
            // through InputStreamWrapper instead of EntityUtils, and it is not logged.
            if(cacheFile!=null && cacheFile.exists()){//缓存文件
                inputStreamWrapper = new InputStreamWrapper(
                        httpEntity.getContent(), cacheFile);
                content = getContentString(inputStreamWrapper);
                inputStreamWrapper.close();
                jsonObject = gson.fromJson(content, JsonObject.class);
            }else{
                content = EntityUtils.toString(httpEntity);//获取响应字符串
                jsonObject = gson.fromJson(content, JsonObject.class);//解析字符串
                Log.i("ApiClient", "服务器返回= " + content);
            }
            Log.d("ApiClient",
                    "statusLine=" + statusLine + ", statusLine.getStatusCode()="
                            + statusLine.getStatusCode());
            setStatusLine(statusLine);

            // Only 200, 201 and 202 have their JSON parsed, so only they can set the ok flag. 4xx
            // and 5xx get a fixed message, while other codes such as 304 leave the message null.
            // For example, 404 leaves isOk() false and getApiResponseStatus() gives
            // ObjectNotFound; 503 gives Error.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK//服务器成功响应的标志
                    || statusLine.getStatusCode() == HttpStatus.SC_CREATED//目标资源创建成功.即服务器成功创建数据
                    || statusLine.getStatusCode() == HttpStatus.SC_ACCEPTED) {//服务器成功接收了请求,但请求还未处理完成
                parseResponseObject(jsonObject);
            }
            if (statusLine.getStatusCode() >= 400
                    && statusLine.getStatusCode() < 500) {
                setErrorMessage("客户端出错啦");
            }
            if (statusLine.getStatusCode() >= 500
                    && statusLine.getStatusCode() < 600) {
                setErrorMessage("服务器出错啦,工程师正在赶来");
            }
            return this;
        } catch (Exception e) {
            if (inputStreamWrapper != null) {
                try {
                    inputStreamWrapper.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
            setErrorMessage(e.getMessage());
            return this;
        }
    }

    /**
     * Starts MainActivity from the application context, which requires NEW_TASK; CLEAR_TASK, used
     * together with it, removes the activities already in the task.
     */
    private void logout(){
        Intent intent = new Intent(BaseApplication.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }

    private void parseResponseObject(JsonObject jsonObject) {//解析JSON
        mJsonObject = jsonObject;

        if (mJsonObject != null) {
            // getAsJsonObject casts, so a "data" member that is an array, string or JSON null
            // throws ClassCastException, which parseResponse catches and records.
            if (mJsonObject.has("data")) {
                mDataJsonObject = jsonObject.getAsJsonObject("data");
            }
            // "errcode" must be numeric. Example: {"errcode":10001,"msg":"x"} gives code 10001 and
            // message "x", and the response is not ok; {"data":{}} keeps code 0 and is ok.
            if (mJsonObject.has("errcode")) {
                mMetaCode = jsonObject.get("errcode").getAsInt();
            }

            if (mJsonObject.has("msg")) {
                mErrMsg = jsonObject.get("msg").getAsString();
            }
        }
        // A null root reads no fields, so the code stays at the default and the response is marked
        // ok with no data.
        if (getMetaCode() != ApiResponseCode.META_CODE_OK) {
            setErrorMessage(mErrMsg);
        } else {
            setOk(true);
        }
    }//end parseResponseObject()

    public ApiResponse<T> parseFileCache(File cacheFile){
        FileInputStream fileInputStream = null;
        try{
            // A missing file returns null rather than this, so callers must check for null. A null
            // file throws inside the try, and the method returns this with the exception's
            // message.
            if(!cacheFile.exists()) return null;
            fileInputStream = new FileInputStream(cacheFile);
            //解析数据，最终映射为JsonObject
            Gson gson = new Gson();
            // InputStreamReader decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));
            JsonObject jsonObject = gson.fromJson(reader, JsonObject.class);
            parseResponseObject(jsonObject);
            // ok is set to true after parsing whatever the errcode was, so a cached body with a
            // nonzero errcode still reports isOk() true while its message is kept.
            setOk(true);
            return this;
        }catch (Exception e){
            e.printStackTrace();
            setErrorMessage(e.getMessage());
            return this;
        }finally {
            if(fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks run in order: ok wins. With a status code, 404 maps to ObjectNotFound and any other
     * code to Error. Without one the result is Loading unless the response was marked failed. For
     * example, a not-ok response from parseFileCache has no status line and reads Loading.
     */
    public ApiResponseStatus getApiResponseStatus() {
        ApiResponseStatus status;

        if (isOk()) {
            status = ApiResponseStatus.ApiResponseStatusOk;
        } else {
            Integer responseCode = this.getResponseCode();

            if (responseCode != null) {
                if (responseCode == HttpStatus.SC_NOT_FOUND) {
                    status = ApiResponseStatus.ApiResponseStatusObjectNotFound;
                } else {
                    status = ApiResponseStatus.ApiResponseStatusError;
                }
            } else {
                if (mFailedToLoad) {
                    status = ApiResponseStatus.ApiResponseStatusError;
                } else {
                    status = ApiResponseStatus.ApiResponseStatusLoading;
                }
            }
        }

        return status;
    }

    /**
     * Only a response currently in Loading is marked failed; in any other status the flag is
     * cleared.
     */
    public void setErrorStatusIfFailedToLoad() {
        if (getApiResponseStatus() == ApiResponseStatus.ApiResponseStatusLoading) {
            mFailedToLoad = true;
        } else {
            mFailedToLoad = false;
        }
    }

    /**
     * Null when no status line was recorded, for example after parseFileCache or an exception
     * before the status line was stored.
     */
    public Integer getResponseCode() {
        return this.getStatusLine() != null ? getStatusLine().getStatusCode() : null;
    }

    public StatusLine getStatusLine() {
        return mStatusLine;
    }

    public void setStatusLine(StatusLine statusLine) {
        this.mStatusLine = statusLine;
    }

    public String getErrorMessage() {
        return mErrMsg;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrMsg = errorMessage;
    }

    /**
     * 错误码
     */
    public int getMetaCode() {
        return mMetaCode;
    }

    /**
     * Null until a request's processInBackground calls setSuccessObject.
     */
    public T getSuccessObject() {
        return mT;
    }

    public boolean isOk() {
        return mIsOk;
    }

    public JsonObject getRootJsonObject() {
        return mJsonObject;
    }

    public void setOk(boolean mIsOk) {
        this.mIsOk = mIsOk;
    }

    public void setSuccessObject(T t) {
        this.mT = t;
    }

    /**
     * Null when the body had no "data" member or was not parsed because of a non-2xx status.
     */
    public JsonObject getDataJsonObject() {
        return mDataJsonObject;
    }

    public void setDataJsonObject(JsonObject mDataJsonObject) {
        this.mDataJsonObject = mDataJsonObject;
    }

}
