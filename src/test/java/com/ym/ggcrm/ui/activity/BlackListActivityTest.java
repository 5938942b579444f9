/*
 * Opens the blacklist with nothing stored and checks its title, the empty list and that the back
 * icon finishes it.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BlackListActivityTest extends ServerTestBase {

    @Test
    public void theBlackListOpensFromItsEntryAndGoesBack() {
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        assertEquals("黑名单", ((TextView) black.findViewById(R.id.tv_toolbar_blue_name)).getText().toString());
        // getOriginAdapter is the adapter the screen set, not SwipeRecyclerView's wrapper, so
        // header or footer rows are not counted.
        assertEquals(0, ((SwipeRecyclerView) black.findViewById(R.id.rv_black)).getOriginAdapter().getItemCount());
        click(black, R.id.iv_toolbar_blue_back);
        assertTrue(black.isFinishing());
    }
}
