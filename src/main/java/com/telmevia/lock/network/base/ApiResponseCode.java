/*
 * Error codes compared with the "errcode" field. META_CODE_DEFAULT and META_CODE_OK are both 0, so
 * a body lacking "errcode" is treated as success. All fields are mutable statics.
 */
package com.telmevia.lock.network.base;

/**
 * api返回错误码
 *
 */
public class ApiResponseCode {

    // 默认的code
    public static int META_CODE_DEFAULT = 0;

    // code OK
    public static int META_CODE_OK = 0;



    /**
     * 404: 找不到资源
     */
    public static int META_CODE_404 = 404;
    /**
     * 500: 服务器错误
     */
    public static int META_CODE_500 = 500;

    public static int META_CODE_PARAM = 10000;//参数错误
    public static int META_CODE_SERVER = 10001;//接口异常
    public static int META_CODE_PERMISSION = 10002;//没有访问权限
    public static int META_CODE_AUTH = 10003;
    public static int META_CODE_THROTTLE = 10004;

}
