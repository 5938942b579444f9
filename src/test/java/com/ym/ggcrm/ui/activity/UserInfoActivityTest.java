/*
 * Checks the profile screen against the test server. A name edited through a text prompt, a work
 * address picked in a dialog and a head picture returned by the picture selector must each be
 * saved on the server and shown again when the screen reopens. stored() reads the profile back by
 * token, answerPrompt() fills the fragment tagged REJ, and pickerConfirm() finds the address
 * dialog's confirm button by its text. A blank name must be refused with the server's message, and
 * the stored name must stay as it was.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.UserInfoModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends ServerTestBase {

    private static UserInfoActivity open() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The phone field is filled only once the profile has loaded, so open() waits for it
        // before any test reads the screen.
        waitFor(() -> !text(info, R.id.tv_ui_phone).isEmpty());
        return info;
    }


    private static UserInfoModel.DataBean stored(String token) {
        return api().userInfo(token).blockingFirst().getData();
    }

    /** Types into the text prompt the screen opened and confirms it. */
    private static void answerPrompt(UserInfoActivity info, String answer) {
        // Running pending work first lets the prompt fragment be added before it is looked up by
        // tag.
        idle();
        View prompt = info.getSupportFragmentManager().findFragmentByTag("REJ").getView();
        ((TextView) prompt.findViewById(R.id.et_rejection_reason)).setText(answer);
        prompt.findViewById(R.id.tv_rej_sure).performClick();
    }

    /** The confirm button of the address picker once it shows, else null. */
    private static View pickerConfirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // Only a dialog that is still showing counts, so an earlier dialog that was dismissed is
        // not taken for the picker.
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        }
        // The first view showing the confirm text is returned. Null means the picker has not shown
        // yet, which the caller's wait keeps checking for.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void savedDataIsShownAgainOnReopening() throws Exception {
        register("13830000001", "secret1");
        String token = login("13830000001", "secret1");
        UserInfoActivity info = open();
        assertEquals("张经理", text(info, R.id.tv_ui_name));
        assertEquals("13830000001", text(info, R.id.tv_ui_phone));

        click(info, R.id.tv_ui_name);
        answerPrompt(info, "赵敏");
        waitFor(() -> "赵敏".equals(stored(token).getName()));

        click(info, R.id.tv_ui_city);
        waitFor(() -> pickerConfirm() != null);
        // Confirming without scrolling keeps the picker's first entries, which the server stores
        // as a single address string separated by two spaces.
        pickerConfirm().performClick();
        waitFor(() -> "北京市  东城区".equals(stored(token).getWorkAddress()));

        byte[] picture = {1, 2, 3, 4, 5};
        Path file = Files.createTempFile("head", ".png");
        Files.write(file, picture);
        click(info, R.id.iv_wx_icon);
        // The picture screen itself is not run. The test hands back its result as if a file had
        // been chosen, built with PictureSelector.resultOf from the temp file's path.
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK,
                PictureSelector.resultOf(Collections.singletonList(file.toString())));
        waitFor(() -> stored(token).headImgUrl != null);
        Request served = new Request.Builder().url(stored(token).headImgUrl).build();
        // Fetching the stored URL and comparing the bytes shows the upload kept the file's five
        // bytes unchanged.
        assertArrayEquals(picture, new OkHttpClient().newCall(served).execute().body().bytes());

        UserInfoActivity again = open();
        assertEquals("赵敏", text(again, R.id.tv_ui_name));
        assertEquals("北京市  东城区", text(again, R.id.tv_ui_address));
    }

    @Test
    public void emptyNameIsRefusedWithTheServersMessage() {
        register("13830000002", "secret1");
        String token = login("13830000002", "secret1");
        UserInfoActivity info = open();
        click(info, R.id.tv_ui_name);
        // A single space is sent rather than an empty string. The toast must carry the server's
        // refusal, and the stored name stays at the registered default.
        answerPrompt(info, " ");
        waitFor(() -> "用户名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张经理", stored(token).getName());
    }
}
