/*
 * Stand-in for the maker's basic library (com.sw.basiclib): the platforms a user logs in with.
 */
package com.sw.basiclib.enums;

public enum LoginPlatform {
    Phone, QQ, Wechat
}
