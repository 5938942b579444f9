/*
 * Tests the notice list and drafts screens, using notices created through the API the way the
 * publish screen saves them. publisherAndReader registers both numbers, records the reader's
 * employeeId after the reader's login and leaves the publisher logged in. save then stores notices
 * under the publisher's token, addressed to that reader. Tests log in as whichever side the screen
 * is for, find rows by their text with row, open a row's action panel with act, and check both the
 * screen and the notices the server holds for the publisher.
 */
package com.ym.ggcrm.ui.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.SaveNoticeBean;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NoticeListTest extends ServerTestBase {

    /** The application of the running test: each test has its own, with its own preferences. */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a publisher and a reader; returns the reader's id, with the publisher logged in. */
    private static String publisherAndReader(String publisher, String reader) {
        // Order matters: the reader logs in first so its employeeId can be read, and the
        // publisher's login comes last and replaces the stored token, so later saves run as the
        // publisher.
        register(reader, "secret1");
        login(reader, "secret1");
        String readerId = SpUtils.getString(app(), "employeeId", "");
        register(publisher, "secret1");
        login(publisher, "secret1");
        return readerId;
    }

    /** Saves a notice of the logged-in employee for the reader, or a draft, as PublicNoticeActivity does. */
    private static void save(String title, String readerId, int isRecall) {
        SaveNoticeBean notice = new SaveNoticeBean();
        // The token comes from preferences, so the notice belongs to whoever logged in last.
        notice.setToken(SpUtils.getString(app(), "user_token", ""));
        notice.setTitle(title);
        // Content is derived from the title; for example, 周会通知 gives 周会通知的内容.
        notice.setContent(title + "的内容");
        notice.setTypes(2);
        notice.setEmployeeIdList(Collections.singletonList(readerId));
        // The tests pass 1 for drafts and 0 for published notices; recalled notices also end up
        // stored with 1.
        notice.setIsRecall(isRecall);
        assertEquals("0", api().saveNotice(notice).blockingFirst().getStatus());
    }

    /** The row of the list showing the text, or null. */
    private static View row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case and searches only below the
        // list, so the first match is used.
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            return null;
        }
        View view = found.get(0);
        // Climbs from the matched text view to the list's direct child, the row; a title found in
        // a row's content still leads to that same row.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the row's action panel and presses one of its actions. */
    private static void act(RecyclerView list, String title, int action) {
        // A title with no row yields null here, and the next line then throws
        // NullPointerException.
        View row = row(list, title);
        row.findViewById(R.id.iv_notice_edit).performClick();
        // Tapping the edit icon must reveal ll_tag, the panel holding the actions, before one of
        // them is pressed.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_tag).getVisibility());
        row.findViewById(action).performClick();
    }

    /** As the notice entry of the Work tab opens it. */
    private static NoticeListActivity open() {
        return Robolectric.buildActivity(NoticeListActivity.class, new Intent(app(), NoticeListActivity.class)).setup().get();
    }

    @Test
    public void readerSearchesAndMarksANoticeRead() {
        String readerId = publisherAndReader("13880000001", "13880000002");
        save("周会通知", readerId, 0);
        save("放假通知", readerId, 0);
        login("13880000002", "secret1");
        NoticeListActivity notices = open();
        RecyclerView list = notices.findViewById(R.id.rv_notice_list);
        // Counts are taken from laid-out child views, so they follow what the list shows rather
        // than the adapter.
        waitFor(() -> list.getChildCount() == 2);
        type(notices, R.id.et_sea_search, "放假");
        click(notices, R.id.tv_search_action);
        // Searching 放假 leaves only 放假通知.
        waitFor(() -> list.getChildCount() == 1);
        TextView read = row(list, "放假通知").findViewById(R.id.tv_notice_read);
        assertEquals("标记已读", read.getText().toString());
        read.performClick();
        waitFor(() -> "已读".equals(ShadowToast.getTextOfLatestToast()));
        // idle lets the list rebind after the toast; the row is then looked up again instead of
        // reusing the earlier view.
        idle();
        assertEquals("已读", ((TextView) row(list, "放假通知").findViewById(R.id.tv_notice_read)).getText().toString());
        // Index 1 is the notice saved second, 放假通知; its readIds must be exactly the reader's id as
        // a JSON array.
        JsonObject stored = server.noticesOf("13880000001").get(1);
        assertEquals("[\"" + readerId + "\"]", stored.get("readIds").toString());
    }

    @Test
    public void publisherRecallsOneNoticeAndDeletesAnother() {
        String readerId = publisherAndReader("13880000003", "13880000004");
        save("周会通知", readerId, 0);
        save("放假通知", readerId, 0);
        NoticeListActivity notices = open();
        RecyclerView list = notices.findViewById(R.id.rv_notice_list);
        waitFor(() -> list.getChildCount() == 2);
        act(list, "周会通知", R.id.tv_remove);
        waitFor(() -> "撤回成功".equals(ShadowToast.getTextOfLatestToast()));
        act(list, "放假通知", R.id.tv_delete);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The recalled notice also leaves the list, so no rows remain.
        assertEquals(0, list.getChildCount());
        List<JsonObject> stored = server.noticesOf("13880000003");
        // Only the recalled notice remains on the server, with isRecall 1; the deleted one is
        // gone.
        assertEquals(1, stored.size());
        assertEquals("周会通知", stored.get(0).get("title").getAsString());
        assertEquals(1, stored.get(0).get("isRecall").getAsInt());
    }

    @Test
    public void draftsAreDeletedOrEditedAndPublished() {
        String readerId = publisherAndReader("13880000005", "13880000006");
        save("草稿一", readerId, 1);
        save("草稿二", readerId, 1);
        // as the drafts button of the notice list opens it
        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class, new Intent(app(), DraftsActivity.class)).setup().get();
        RecyclerView list = drafts.findViewById(R.id.drafts_rv);
        waitFor(() -> list.getChildCount() == 2);
        act(list, "草稿一", R.id.tv_delete);
        // The wait is for the row to disappear, not for a count, because the other draft stays.
        waitFor(() -> row(list, "草稿一") == null);
        // One of the two stored drafts remains.
        assertEquals(1, server.noticesOf("13880000005").size());

        act(list, "草稿二", R.id.tv_edit);
        // Editing finishes the drafts screen and starts PublicNoticeActivity, which is then built
        // from that intent with the draft's title already filled in.
        assertTrue(drafts.isFinishing());
        PublicNoticeActivity edit = Robolectric.buildActivity(PublicNoticeActivity.class, nextStarted(drafts)).setup().get();
        assertEquals("草稿二", ((TextView) edit.findViewById(R.id.et_notice_title)).getText().toString());
        type(edit, R.id.et_notice_content, "下周一正式上线");
        click(edit, R.id.tv_notice_publie);
        waitFor(edit::isFinishing);
        // After publishing, the notice at index 0 carries the new content and isRecall 0.
        JsonObject stored = server.noticesOf("13880000005").get(0);
        assertEquals("下周一正式上线", stored.get("content").getAsString());
        assertEquals(0, stored.get("isRecall").getAsInt());
    }

    @Test
    public void aNoticeDeletedMeanwhileCannotBeMarkedRead() {
        String readerId = publisherAndReader("13880000007", "13880000008");
        save("培训通知", readerId, 0);
        // The publisher's token is kept before the reader's login replaces the stored one, so the
        // delete below runs as the publisher.
        String publisherToken = SpUtils.getString(app(), "user_token", "");
        login("13880000008", "secret1");
        NoticeListActivity notices = open();
        RecyclerView list = notices.findViewById(R.id.rv_notice_list);
        waitFor(() -> list.getChildCount() == 1);
        String id = server.noticesOf("13880000007").get(0).get("id").getAsString();
        // The notice is deleted through the API while the reader's list still shows its row.
        assertEquals("0", api().deleteNotice(publisherToken, id).blockingFirst().getStatus());
        TextView read = row(list, "培训通知").findViewById(R.id.tv_notice_read);
        read.performClick();
        waitFor(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed mark keeps the label unchanged.
        assertEquals("标记已读", read.getText().toString());
    }
}
