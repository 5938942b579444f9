/*
 * A reminder set for a customer through the API becomes a to-do. The task notice, shown once a
 * TaskNoticeBean is posted, opens DBActivity. Clicking the to-do there marks its message read on
 * the server and opens the customer by ID. Switching the type to system messages leaves the list
 * empty.
 */
package com.ym.ggcrm.ui.activity;

import static com.ym.ggcrm.CustomerTab.page;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ym.ggcrm.CustomerTab;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.StatsRecords;
import com.ym.ggcrm.model.bean.TaskNoticeBean;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.fragment.customer.TaskFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DBActivityTest extends ServerTestBase {

    @Test
    public void theTaskNoticeOpensTheToDosWhichAreMarkedDoneWhenOpened() {
        register("13770000020", "secret1");
        String token = login("13770000020", "secret1");
        String customerId = CustomerTab.add(token, "13771000020", "冯涛", "", "雅思", 0, 0);
        Map<String, String> remind = new HashMap<>();
        remind.put("token", token);
        remind.put("customerId", customerId);
        remind.put("remindTime", "2030-01-02 09:30");
        remind.put("title", "回访冯涛");
        assertEquals("0", api().addRemind(remind).blockingFirst().getStatus());

        MainActivity main = CustomerTab.open();
        // The event is posted after the main screen is built, so the task page exists when it
        // arrives.
        EventBus.getDefault().post(new TaskNoticeBean(0, null, null));
        View notice = page(main, TaskFragment.class).getView().findViewById(R.id.tv_task_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        Intent started = nextStarted(main);
        assertEquals(DBActivity.class.getName(), started.getComponent().getClassName());

        DBActivity todos = Robolectric.buildActivity(DBActivity.class, started).setup().get();
        RecyclerView list = todos.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("回访冯涛", text(StatsRecords.row(list, 0), R.id.tv_db_title));
        assertEquals("#客户提醒", text(StatsRecords.row(list, 0), R.id.tv_db_state));
        StatsRecords.row(list, 0).performClick();
        // Read state lives on the server: after the click, this user's first message has isRead 1.
        waitFor(() -> server.messagesOf("13770000020").get(0).get("isRead").getAsInt() == 1);
        assertEquals(customerId, nextStarted(todos).getStringExtra("ID"));

        click(todos, R.id.tv_db_msg_type);
        // The type picker is a fragment tagged DB whose view is created after the click, so both
        // the fragment and its view are awaited.
        waitFor(() -> todos.getSupportFragmentManager().findFragmentByTag("DB") != null
                && todos.getSupportFragmentManager().findFragmentByTag("DB").getView() != null);
        todos.getSupportFragmentManager().findFragmentByTag("DB").getView().findViewById(R.id.tv_customer_invalid).performClick();
        assertEquals("系统消息", text(todos.getWindow().getDecorView(), R.id.tv_db_msg_type));
        // The only message is a customer reminder, so the system message type lists none.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
