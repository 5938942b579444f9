/*
 * Tests the marketing screens against the test server. The card list loads its next page only
 * after a swipe. Sharing a card must record the share on the server and add exactly one
 * ShareAction with the card's link, title and thumbnail, while a share the server refuses adds
 * none. The friend-circle test copies a post's text, saves its pictures to DCIM and then opens
 * WeChat; it forwards another post as text, and checks that leaving during a save still saves the
 * pictures but opens nothing. The last test opens a school article and switches to the second tab.
 */
package com.ym.ggcrm.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.utils.SpUtils;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MarketTest extends ServerTestBase {


    /** Logs in with WeChat on the phone, storing what VLoginFragment stores for these screens. */
    private static void loginWithWeChat(String mobile) {
        // Besides logging in, the mobile goes under "user_phone" and a package named
        // com.tencent.mm is added to the shadow package manager, so the app sees WeChat as
        // installed.
        register(mobile, "pass123");
        login(mobile, "pass123");
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "user_phone", mobile);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** As WorkFragment opens the screens. */
    private static <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Drags the list up by a finger until its end shows. */
    private static void swipeUp(View list) {
        // One down event at y 600, then 100 moves each 60 px higher and 50 ms later, ending at 600
        // - 6000 = -5400 at t + 5000, then the up event at -5400 after another 50 ms.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        for (int i = 1; i <= 100; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, 600 - i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5050, MotionEvent.ACTION_UP, x, -5400, 0));
    }

    /** Taps a choice of the share sheet the last tap opened. */
    private static void choose(int choice) {
        // Only the latest dialog is searched, so this must follow directly after the tap that
        // opened the sheet.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** The row of the list showing the text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are scanned, so the row must be on screen; unlike a
        // null-returning lookup, a missing row fails the test at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void cardsArePagedAndAShareIsRecordedBeforeItIsSent() {
        loginWithWeChat("13870000001");
        Context app = RuntimeEnvironment.getApplication();
        // The employee id stored at login is copied to "user_id"; the shared link below carries it
        // as salemanId.
        String employeeId = SpUtils.getString(app, "employeeId", "");
        SpUtils.put(app, "user_id", employeeId);
        CardActivity cards = open(CardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("春季招生开班"));
        // The second card shows only after the swipe loads the next page.
        swipeUp(list);
        waitFor(() -> texts(list).contains("暑期协议班招生"));

        int before = ShareAction.shared().size();
        row(list, "暑期协议班招生").findViewById(R.id.tv_share).performClick();
        choose(R.id.ll_weixin);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server must record exactly one share, for a11, and exactly one ShareAction must be
        // added, aimed at WeChat with the activity link, an empty companyId, the card's title and
        // its thumbnail.
        assertEquals(Collections.singletonList("a11"), server.sharesOf("13870000001"));
        assertEquals(before + 1, ShareAction.shared().size());
        ShareAction share = ShareAction.shared().get(before);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals(server.url() + "activity/a11?salemanId=" + employeeId + "&activityId=a11&companyId=",
                share.getMedia().getUrl());
        assertEquals("暑期协议班招生", share.getMedia().getTitle());
        assertEquals(server.url() + "files/card.png", share.getMedia().getThumb().getUrl());
    }

    @Test
    public void aShareTheServerRefusesIsNotSent() {
        loginWithWeChat("13870000002");
        CardActivity cards = open(CardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("春季招生开班"));
        int before = ShareAction.shared().size();
        // no user id stored: the server knows no such employee
        row(list, "春季招生开班").performClick();
        choose(R.id.ll_pengyouquan);
        // After the share request reaches the server, 300 ms more of wall time pass so a late
        // reply would have been acted on; then no ShareAction and no recorded share may exist.
        waitFor(() -> server.requests.contains("GET /api/message/record/employee/share"));
        long answered = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(before, ShareAction.shared().size());
        assertTrue(server.sharesOf("13870000002").isEmpty());
    }

    @Test
    public void aPostsTextIsCopiedAndItsPicturesSaved() {
        loginWithWeChat("13870000003");
        // The DCIM folder under external storage is created first, and saved pictures are counted
        // there.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        ActivityController<FriendCricleActivity> screen = Robolectric.buildActivity(FriendCricleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendCricleActivity.class)).setup();
        FriendCricleActivity friend = screen.get();
        RecyclerView list = friend.findViewById(R.id.recyclerView);
        String text = "成人高考报名开始啦！学历提升趁现在，详情咨询我。";
        waitFor(() -> texts(list).contains(text));
        View post = row(list, text);
        post.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) friend.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());

        // The clipboard is emptied so the next assertion shows that forwarding copies the text
        // again.
        clipboard.setText("");
        post.findViewById(R.id.ll_Forward).performClick();
        choose(R.id.ll_pengyouquan);
        assertEquals(text, clipboard.getText().toString());
        Dialog saving = ShadowDialog.getLatestDialog();
        saving.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saving.isShowing());
        // The progress bar ends at 2, two files are written to DCIM, and only then is the WeChat
        // package started.
        assertEquals(2, ((ProgressBar) saving.findViewById(R.id.pb_save)).getProgress());
        assertEquals(2, dcim.listFiles().length);
        assertEquals("com.tencent.mm", nextStarted(friend).getComponent().getPackageName());

        int before = ShareAction.shared().size();
        // Forwarding this post to WeChat must add one ShareAction whose text is the post's full
        // text.
        row(list, "每天进步一点点").findViewById(R.id.ll_Forward).performClick();
        choose(R.id.ll_weixin);
        idle();
        assertEquals(before + 1, ShareAction.shared().size());
        assertEquals("每天进步一点点，考证路上我陪你。", ShareAction.shared().get(before).getText());

        // the screen is left while the pictures are saved: they are still saved, and WeChat is not opened
        row(list, text).findViewById(R.id.ll_Forward).performClick();
        choose(R.id.ll_pengyouquan);
        // The progress bar is kept before the screen is destroyed, so the save can still be
        // watched after it closes.
        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.pb_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        screen.pause().stop().destroy();
        waitFor(() -> progress.getProgress() == 2);
        // The second save adds two more files, making four, and no activity is started after the
        // screen closed.
        assertEquals(4, dcim.listFiles().length);
        assertNull(shadowOf(friend).getNextStartedActivity());
    }

    @Test
    public void aSchoolArticleOpensWithItsTitleAndText() {
        register("13870000004", "pass123");
        login("13870000004", "pass123");
        SalesSchoolActivity school = open(SalesSchoolActivity.class);
        RecyclerView share = school.findViewById(R.id.recyclerView);
        // The first tab lists the article's title and summary joined by a newline, and must not
        // show the other tab's item.
        waitFor(() -> texts(share).contains("如何做好电话回访\n回访前的三项准备"));
        assertFalse(texts(share).contains("五月销售目标"));
        row(share, "如何做好电话回访").performClick();
        DocumentDetailActivity article = Robolectric.buildActivity(DocumentDetailActivity.class,
                nextStarted(school)).setup().get();
        assertEquals("如何做好电话回访", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("回访前先看客户记录，想好开场白，准备好课程资料。",
                ((TextView) article.findViewById(R.id.tv_content)).getText().toString());

        // The second tab's content is the frame's second child; idle lets the switch attach it,
        // and it must show its own item but not the article.
        click(school, R.id.ll_two);
        idle();
        View inside = ((ViewGroup) school.findViewById(R.id.frame)).getChildAt(1);
        waitFor(() -> texts(inside).contains("五月销售目标"));
        assertFalse(texts(inside).contains("如何做好电话回访"));
    }
}
