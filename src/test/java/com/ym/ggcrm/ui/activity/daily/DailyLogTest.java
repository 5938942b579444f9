/*
 * Drives the daily-log editor and its reader picker under Robolectric against the test server,
 * then checks what the server stored. Each test registers and logs in its own account and opens
 * DailyEditActivity from the intent the app builds. Fields are filled through the shared helpers,
 * and the picker's result is handed back with receiveResult so the editor sees it as a returned
 * activity. Stored logs are read back per account, so one test's records never show in another's
 * checks.
 */
package com.ym.ggcrm.ui.activity.daily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.prinevo.xqlib.model.EmpSelectListBean;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.widget.dialog.SaveDraftsDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DailyLogTest extends ServerTestBase {

    /**
     * Application context shared by every intent built in this class.
     */
    private static final Context APP = RuntimeEnvironment.getApplication();

    /** As the write button of DailyHomeActivity opens it, through Navigation. */
    private static DailyEditActivity openNew() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept typing and clicks as soon as it is returned.
        return Robolectric.buildActivity(DailyEditActivity.class, DailyEditActivity.createIntent(APP, false, null)).setup().get();
    }


    /** The row of the list showing the text, or null. */
    private static View row(View list, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, so a longer label
        // that includes it also counts.
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The parent of the first match is taken as the row, which assumes the text view sits
        // directly in the row's root layout; if several rows contain the text, the first one found
        // wins.
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    @Test
    public void logGoesWithItsPictureToTheChosenReaders() throws Exception {
        // A fresh account per test keeps server lists such as logsOf limited to this test's
        // records.
        register("13850000011", "secret1");
        login("13850000011", "secret1");
        DailyEditActivity daily = openNew();
        type(daily, R.id.et_daily_finishwork, "回访客户12位");
        type(daily, R.id.et_daily_unfinishwork, "整理报名资料");
        type(daily, R.id.et_daily_remake, "明天继续跟进");
        // Any bytes work here: the last check downloads the uploaded image and compares it with
        // these byte for byte.
        byte[] picture = {7, 8, 9};
        Path file = Files.createTempFile("daily", ".png");
        Files.write(file, picture);
        click(daily, R.id.iv_upload);
        // The picture selector itself never runs; its result is delivered straight to the editor
        // as the reply to the intent the upload click just started, carrying the temp file's path.
        shadowOf(daily).receiveResult(nextStarted(daily), Activity.RESULT_OK,
                PictureSelector.resultOf(Collections.singletonList(file.toString())));
        RecyclerView grid = daily.findViewById(R.id.rv_imags);
        // Polls until the grid holds two items, giving the asynchronous handling of the picked
        // file time to finish.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        click(daily, R.id.tv_private);
        // The same intent is used to build the picker and later to route its result back, so the
        // editor receives the reply under the request it actually made.
        Intent pick = nextStarted(daily);
        EmpsSelectActivity picker = Robolectric.buildActivity(EmpsSelectActivity.class, pick).setup().get();
        View list = picker.findViewById(R.id.rv_content);
        waitFor(() -> row(list, "销售一组") != null);
        // Clicking the group name is expected to show its members; the next wait checks for a
        // member row before two are selected.
        click(picker, R.id.tv_group_name);
        waitFor(() -> row(list, "赵磊") != null);
        row(list, "王芳").performClick();
        row(list, "赵磊").performClick();
        // The confirm label counts the selection, two after two member clicks.
        assertEquals("确定(2)", text(picker, R.id.tv_select_sure));
        click(picker, R.id.tv_select_sure);
        // The picker's result code and intent are passed to the editor by hand, because the two
        // activities are built separately and nothing delivers results between them.
        shadowOf(daily).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("指定人通知:王芳, 赵磊", text(daily, R.id.tv_private));

        // Publishing must finish the editor; the stored log then has status 0, against 1 for the
        // draft in the last test.
        click(daily, R.id.tv_notice_publie);
        waitFor(daily::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject log = server.logsOf("13850000011").get(0);
        assertEquals("0", log.get("status").getAsString());
        assertEquals("明天继续跟进", log.get("remark").getAsString());
        // Both readers are stored as id and name pairs, in the order they were clicked.
        assertEquals("[{\"id\":\"s1\",\"name\":\"王芳\"},{\"id\":\"s3\",\"name\":\"赵磊\"}]", log.get("emplist").toString());
        String url = log.getAsJsonArray("imgList").get(0).getAsJsonObject().get("imgUrl").getAsString();
        // A plain OkHttp client fetches the stored image URL, so the check covers the file
        // reaching the server and being served back intact.
        assertArrayEquals(picture, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void teamCheckBoxAddsTheTeamToThoseChosenBefore() {
        register("13850000012", "secret1");
        login("13850000012", "secret1");
        // as DailyEditActivity opens it again with the reader chosen before
        EmpSelectListBean wang = new Gson().fromJson("{\"id\":\"s1\",\"name\":\"王芳\"}", EmpSelectListBean.class);
        // The earlier choice travels as a serializable ArrayList under "emps", as it would arrive
        // when the editor reopens the picker.
        Intent intent = new Intent(APP, EmpsSelectActivity.class).putExtra("emps", new ArrayList<>(Collections.singletonList(wang)));
        EmpsSelectActivity picker = Robolectric.buildActivity(EmpsSelectActivity.class, intent).setup().get();
        View list = picker.findViewById(R.id.rv_content);
        waitFor(() -> row(list, "销售一组") != null);
        // Ticking the team's check box selects the team's member; with the reader chosen before,
        // the count becomes two.
        row(list, "销售一组").findViewById(R.id.iv_emp_select).performClick();
        assertEquals("确定(2)", text(picker, R.id.tv_select_sure));
        click(picker, R.id.tv_select_sure);
        @SuppressWarnings("unchecked")
        List<EmpSelectListBean> chosen = (List<EmpSelectListBean>) shadowOf(picker).getResultIntent().getSerializableExtra("SELECT");
        // The earlier reader stays first and the team member follows, so the team is added to the
        // selection rather than replacing it.
        assertEquals(Arrays.asList("s1", "s2"), Arrays.asList(chosen.get(0).getId(), chosen.get(1).getId()));
    }

    @Test
    public void logWithoutWhatWasDoneIsRefused() {
        register("13850000013", "secret1");
        login("13850000013", "secret1");
        DailyEditActivity daily = openNew();
        // Only unfinished work is filled; the done-work field stays empty, which must block
        // publishing.
        type(daily, R.id.et_daily_unfinishwork, "整理报名资料");
        click(daily, R.id.tv_notice_publie);
        waitFor(() -> "请填写今日完成工作".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the editor open and sends nothing to the server.
        assertFalse(daily.isFinishing());
        assertTrue(server.logsOf("13850000013").isEmpty());
    }

    @Test
    public void leavingAWrittenLogOffersADraft() {
        register("13850000014", "secret1");
        login("13850000014", "secret1");
        DailyEditActivity daily = openNew();
        type(daily, R.id.et_daily_finishwork, "拜访三位客户");
        daily.onBackPressed();
        // idle() runs pending main-thread work so the dialog fragment shown on back press is
        // committed before it is looked up by tag.
        idle();
        SaveDraftsDialog dialog = (SaveDraftsDialog) daily.getSupportFragmentManager().findFragmentByTag("SAVE");
        // Confirming the draft dialog must save the log as a draft and then finish the editor.
        dialog.getView().findViewById(R.id.tv_callend_sure).performClick();
        waitFor(() -> !server.logsOf("13850000014").isEmpty());
        JsonObject draft = server.logsOf("13850000014").get(0);
        assertEquals("1", draft.get("status").getAsString());
        assertEquals("拜访三位客户", draft.get("finishWork").getAsString());
        assertTrue(daily.isFinishing());
    }
}
