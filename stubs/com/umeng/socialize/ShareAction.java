/*
 * Stand-in for ShareAction of the UMeng share SDK (sharing to WeChat), which is not rebuilt here.
 * Nothing is sent anywhere: share() records what it was asked to share in a static list that tests
 * read with shared(), and answers the callback on the main thread with onStart and then onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One share: the platform, the text or the web page, and the listener, set in a chain and sent with
 * {@link #share()}.
 */
public class ShareAction {

    private static final List<ShareAction> SHARED = new ArrayList<>();

    private SHARE_MEDIA platform;
    private String text;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Records this share and then tells the listener, on the main thread, that it started and
     * succeeded.
     */
    public void share() {
        synchronized (SHARED) {
            SHARED.add(this);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart(platform);
            callback.onResult(platform);
        });
    }

    /** Every share so far, oldest first. */
    public static List<ShareAction> shared() {
        synchronized (SHARED) {
            return Collections.unmodifiableList(new ArrayList<>(SHARED));
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /** The text shared, or null when a web page was shared. */
    public String getText() {
        return text;
    }

    /** The web page shared, or null when text was shared. */
    public UMWeb getMedia() {
        return media;
    }
}
