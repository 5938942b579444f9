/*
 * Stand-in for SHARE_MEDIA of the UMeng share SDK, which is not rebuilt here: the share targets the
 * app uses.
 */
package com.umeng.socialize.bean;

/**
 * Where a share goes.
 */
public enum SHARE_MEDIA {
    /** A WeChat chat. */
    WEIXIN,
    /** The WeChat moments (friends' circle). */
    WEIXIN_CIRCLE
}
