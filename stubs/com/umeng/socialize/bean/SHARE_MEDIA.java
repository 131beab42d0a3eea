/*
 * Stand-in for Umeng share's platform list (not served): the platforms the app signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
