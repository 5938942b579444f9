/*
 * Stand-in for WXCallbackActivity of the UMeng share SDK, which is not rebuilt here: the screen
 * WeChat opens to report a share back. No WeChat calls back here, so it only closes itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's WeChat entry activity; finishes as soon as it is created.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is never read here, while the SDK's activity passes it to the WeChat API to
        // report the share.
        finish();
    }
}
