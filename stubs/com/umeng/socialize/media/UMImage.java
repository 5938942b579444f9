/*
 * Stand-in for UMImage of the UMeng share SDK, which is not rebuilt here: an image given by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, by URL.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
