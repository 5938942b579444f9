/*
 * Submits feedback from FeedbackActivity for a logged-in account. An empty submit is rejected on
 * the device with no request sent, and a filled-in one finishes the screen and leaves exactly that
 * text stored for the account.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends ServerTestBase {

    @Test
    public void feedbackIsStoredByTheServer() {
        register("13830000021", "secret1");
        login("13830000021", "secret1");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Clearing the log drops the requests made by login and setup, so the next check sees only
        // what the empty submit sends.
        server.requests.clear();
        click(feedback, R.id.tv_submit);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        type(feedback, R.id.et_content, "希望增加客户导出功能");
        click(feedback, R.id.tv_submit);
        // On success the screen closes itself, and the success toast is checked after that.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("希望增加客户导出功能"), server.feedbackOf("13830000021"));
    }
}
