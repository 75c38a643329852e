package com.umeng.socialize.bean;

/**
 * Stands in for Umeng's social platform names: the two platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN
}
