/*
 * Receives WeChat callbacks by inheriting Umeng's WXCallbackActivity; its two-argument onCreate
 * only forwards to the superclass.
 */
package com.ym.ggcrm.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
    }
}
