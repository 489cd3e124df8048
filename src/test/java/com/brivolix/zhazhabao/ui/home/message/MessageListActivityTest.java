/*
 * Drives the message list end to end as a signed-in user. The test opens the list and waits for
 * its two rows to load and bind. It taps the first row's content area, then builds the detail
 * screen by hand from the intent the list started, because Robolectric records started activities
 * rather than launching them. It ends by checking the detail's title and body text.
 */
package com.brivolix.zhazhabao.ui.home.message;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's messages, newest first, and one read in full. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Before
    public void logIn() throws Exception {
        signIn("13800000001");
    }

    @Test
    public void aTappedMessageOpensInFull() throws Exception {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Both conditions matter: the item count can reach two before layout, when position 0
        // still has no view holder to tap.
        await(() -> recycler.getAdapter().getItemCount() == 2 && recycler.findViewHolderForAdapterPosition(0) != null);

        tap(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewgroup_content_item));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("系统通知", ((TextView) page.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("出场单管理新增按月筛选功能。", ((TextView) page.findViewById(R.id.tv_message_detail)).getText().toString());
    }
}
