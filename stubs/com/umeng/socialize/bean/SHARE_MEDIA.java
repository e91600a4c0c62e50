/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which is not rebuilt: the platforms a
 * share can go to (QQ and WeChat, the ones the app signs in with).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
