/*
 * Robolectric tests of the order-editing screen, run against the test server. Each test registers
 * and logs in a fresh user, places an order with the base class's helper, and opens the edit
 * screen on that order through open. It then drives the screen's views and reads the order back
 * from the server with stored. One test makes a full change, covering major, class, amount, remark
 * and an added photo, and checks it in both storage and the detail screen. The others check that
 * an order group set through the API survives a resubmit, and that picking a class before a major
 * is refused without any request.
 */
package com.ym.ggcrm.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.bean.OrderUpdateModel;
import com.ym.ggcrm.ui.activity.OrderDesActivity;
import com.ym.ggcrm.ui.activity.OrderTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EditOrderActivityTest extends OrderTestBase {

    /** As OrderDesActivity opens it for an order still under review. */
    private static EditOrderActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOrderActivity.class).putExtra("ORDER_ID", id);
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, intent).setup().get();
        // Waiting for a non-empty student name means callers act only after the order's details
        // have filled the form; before that the views are still empty.
        waitFor(() -> !text(edit, R.id.tv_student_name).isEmpty());
        return edit;
    }

    @Test
    public void changedOrderStoredAndShown() throws Exception {
        register("13840000002", "pass123");
        String token = login("13840000002", "pass123");
        String id = order(token, "13841000002", "周航", "1", "5000");
        EditOrderActivity edit = open(id);
        // This is the class the base helper's order starts with; the refusal test expects the same
        // name to stay stored.
        assertEquals("成考精品班", text(edit, R.id.tv_class_value));

        click(edit, R.id.ll_major_root);
        // The major is picked first because the class dialog will not open without one, as
        // courseRefusedWithoutMajor shows.
        pick(edit, "MAJOR", R.id.rv_major_child, "成人高考");
        click(edit, R.id.ll_class_root);
        pick(edit, "COURSE", R.id.rv_course, "成考协议班");
        type(edit, R.id.tv_oc_account, "4500");
        type(edit, R.id.tv_oc_remarks, "改上晚班");
        Path photo = Files.createTempFile("receipt", ".png");
        Files.write(photo, new byte[]{7, 7, 7});
        RecyclerView photos = edit.findViewById(R.id.rv_photos);
        // The add tile is the grid's last row, and clicking it starts the picture picker. The
        // picker's intent is then answered with RESULT_OK and the temp file's path, which stands
        // for the user choosing that file.
        row(photos, photos.getAdapter().getItemCount() - 1).findViewById(R.id.tv_grid_add).performClick();
        shadowOf(edit).receiveResult(nextStarted(edit), Activity.RESULT_OK,
                PictureSelector.resultOf(Collections.singletonList(photo.toString())));
        // Three rows, with the add tile last, match the two images the stored order is expected to
        // hold.
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        click(edit, R.id.tv_submit);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        OrderDesModel.DataBean stored = stored(token, id);
        assertEquals("成考协议班", stored.getProductName());
        // The server's id for the picked class must be stored alongside its name, so the screen
        // has to send both.
        assertEquals("cr2", stored.getProductId());
        // A delta of 0 means the typed "4500" must arrive as exactly 4500.0.
        assertEquals(4500.0, stored.getMoney(), 0);
        assertEquals("改上晚班", stored.getRemark());
        assertEquals(2, stored.getImageList().size());
        // The detail screen is opened with the same id, so the change is checked where users see
        // it and not only in storage.
        OrderDesActivity des = Robolectric.buildActivity(OrderDesActivity.class,
                OrderDesActivity.createIntent(RuntimeEnvironment.getApplication(), id, "1")).setup().get();
        waitFor(() -> "成考协议班".equals(text(des, R.id.tv_os_class)));
        // The amount shows as the double's text, so 4500 appears as "4500.0".
        assertEquals("4500.0", text(des, R.id.tv_os_amount));
    }

    @Test
    public void groupOfTheOrderKept() {
        register("13840000011", "pass123");
        String token = login("13840000011", "pass123");
        String id = order(token, "13841000011", "孙悦", "1", "5000");
        OrderUpdateModel group = new OrderUpdateModel();
        group.setId(id);
        group.setToken(token);
        group.setAccountTotal("5000");
        group.setMoney("5000");
        group.setOrdersGroup("g2");
        // Status "0" is the server's success answer. The group is set before the screen opens, so
        // the screen loads g2 together with the order.
        assertEquals("0", api().updateOrders(group).blockingFirst().getStatus());
        EditOrderActivity edit = open(id);
        RecyclerView groups = edit.findViewById(R.id.rv_order_group);
        // Submitting only after the group list has an adapter ensures the submit runs with the
        // loaded groups in place.
        waitFor(() -> groups.getAdapter() != null);
        click(edit, R.id.tv_submit);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The untouched submit must send back the group it loaded instead of dropping or replacing
        // it.
        assertEquals("g2", stored(token, id).getOrdersGroup());
    }

    @Test
    public void courseRefusedWithoutMajor() {
        register("13840000003", "pass123");
        String token = login("13840000003", "pass123");
        String id = order(token, "13841000003", "钱进", "1", "5000");
        EditOrderActivity edit = open(id);
        click(edit, R.id.rb_book);
        click(edit, R.id.rb_course);
        // Clearing the request log leaves only the requests caused by the class tap for the check
        // below.
        server.requests.clear();
        click(edit, R.id.ll_class_root);
        assertEquals("请先选择专业", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("GET /api/course/list"));
        // Nothing was submitted, so the stored class is still the original one.
        assertEquals("成考精品班", stored(token, id).getProductName());
    }
}
