/*
 * Covers publishing from PublicNoticeActivity: a published notice with its read list, a draft kept
 * when leaving with text, and refusal when chosen recipients are missing. Each test registers its
 * own publisher, drives the screen, then checks the notices the server stores for that publisher.
 * The read list is filled by a second, existing employee who marks the notice read through the
 * API, so only NoticeReadListActiviety's display is tested through the UI.
 */
package com.ym.ggcrm.ui.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.bean.LoginBean;
import com.ym.ggcrm.ui.activity.daily.EmpsSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NoticeTest extends ServerTestBase {

    private static final Context APP = RuntimeEnvironment.getApplication();

    /** As the publish button of NoticeListActivity opens it, through Navigation. */
    private static ActivityController<PublicNoticeActivity> openNew() {
        // setup resumes the screen; the controller is returned so a test can drive the rest of its
        // lifecycle.
        return Robolectric.buildActivity(PublicNoticeActivity.class, PublicNoticeActivity.createIntent(APP, null)).setup();
    }


    @Test
    public void publishedNoticeShowsWhoHasReadIt() {
        register("13850000001", "secret1");
        login("13850000001", "secret1");
        PublicNoticeActivity notice = openNew().get();
        type(notice, R.id.et_notice_title, "月度例会");
        type(notice, R.id.et_notice_content, "周五下午三点开会");
        click(notice, R.id.tv_notice_publie);
        waitFor(notice::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.noticesOf("13850000001").get(0);
        assertEquals("周五下午三点开会", stored.get("content").getAsString());
        // A published notice is stored with isRecall 0, unlike the draft case below.
        assertEquals(0, stored.get("isRecall").getAsInt());

        // 王芳 opens the notice on her phone
        LoginBean wang = new LoginBean();
        wang.setMobile("13900000001");
        wang.setPassword("123456");
        // This account is not registered in this test; its token comes straight from the login
        // response.
        String token = api().loginAction(wang).blockingFirst().getData().getToken();
        String id = stored.get("id").getAsString();
        assertEquals("0", api().updateRead(token, id).blockingFirst().getStatus());

        // as NoticeListActivity opens it, through Navigation
        NoticeReadListActiviety read = Robolectric.buildActivity(NoticeReadListActiviety.class,
                NoticeReadListActiviety.createIntent(APP, id)).setup().get();
        View list = read.findViewById(R.id.rv_read_list);
        waitFor(() -> !texts(list).isEmpty());
        // Each employee's name is followed by its read state; only the employee who marked the
        // notice read shows as read.
        assertEquals("王芳\n已读\n李强\n未读\n赵磊\n未读\n吴组长\n未读\n郑组员\n未读\n", texts(list));
    }

    @Test
    public void leavingWithTextKeepsADraft() {
        register("13850000002", "secret1");
        login("13850000002", "secret1");
        ActivityController<PublicNoticeActivity> controller = openNew();
        type(controller.get(), R.id.et_notice_title, "五一放假安排");
        // Back is pressed with only a title typed; the screen is then stopped and destroyed.
        click(controller.get(), R.id.fl_toolbar_white_back);
        controller.pause().stop().destroy();
        // The draft toast is awaited only after destroy.
        waitFor(() -> "已存入草稿箱".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject draft = server.noticesOf("13850000002").get(0);
        assertEquals("五一放假安排", draft.get("title").getAsString());
        // The draft keeps the typed title and is stored with isRecall 1.
        assertEquals(1, draft.get("isRecall").getAsInt());
    }

    @Test
    public void noticeForChosenEmployeesIsRefusedWithoutThem() {
        register("13850000003", "secret1");
        login("13850000003", "secret1");
        PublicNoticeActivity notice = openNew().get();
        type(notice, R.id.et_notice_title, "月度例会");
        type(notice, R.id.et_notice_content, "周五下午三点开会");
        click(notice, R.id.ll_private);
        // the picker opens; the user comes back from it without choosing anyone
        assertEquals(EmpsSelectActivity.class.getName(), nextStarted(notice).getComponent().getClassName());
        click(notice, R.id.tv_notice_publie);
        waitFor(() -> "请选择指定人".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal happens before anything is saved, so the server holds no notice for this
        // publisher.
        assertTrue(server.noticesOf("13850000003").isEmpty());
    }
}
