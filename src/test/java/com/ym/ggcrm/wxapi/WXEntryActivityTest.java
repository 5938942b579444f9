/*
 * Checks that WeChat's callback activity is already finishing once Robolectric has created,
 * started and resumed it.
 */
package com.ym.ggcrm.wxapi;

import static org.junit.Assert.assertTrue;

import com.ym.ggcrm.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WXEntryActivityTest extends ServerTestBase {

    @Test
    public void weChatsCallbackScreenCloses() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
