/*
 * Checks the recording screen for one camera. An end time is picked first, then a later start, and
 * the screen must refuse that start with a toast. The start is then corrected in the picker that
 * is still open, and the playback address must be built from it. pick opens the picker by clicking
 * a time field and hands over to confirm, which turns only the minute wheel and presses OK. The
 * main looper is idled after each click, so the dialog, the toast and the text updates have run
 * before the next step.
 */
package com.evtaro.sitemonitoring.ui;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.resources2.ViewResourceIds;

/** A camera's recording between two picked times; the start must come before the end. */
@RunWith(RobolectricTestRunner.class)
public class VideoHistoryActivityTest {

    private static void pick(VideoHistoryActivity screen, int textId, int minuteIndex) {
        screen.findViewById(textId).performClick();
        // Runs the work the click posted, so dateDialog exists before confirm touches its wheel.
        shadowOf(Looper.getMainLooper()).idle();
        confirm(screen, minuteIndex);
    }

    /** Turns the minute wheel of the open picker and confirms. */
    private static void confirm(VideoHistoryActivity screen, int minuteIndex) {
        // Only the minute changes and the other wheels keep their defaults, which the later
        // asserts expect as 12:mm:30; index 10 gives 12:10:30.
        screen.dateDialog.minuteWheel.setCurrentIndex(minuteIndex);
        screen.dateDialog.getDialog().findViewById(ViewResourceIds.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheRecordingOfAValidRangeOnly() throws Exception {
        signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoHistoryActivity.class)
                .putExtra("cameraIndexCode", "cam-s1-gate").putExtra("cName", "滨江一号工地");
        VideoHistoryActivity screen = Robolectric.buildActivity(VideoHistoryActivity.class, intent).setup().get();
        TextView start = screen.findViewById(ViewResourceIds.tvStartTime);
        TextView end = screen.findViewById(ViewResourceIds.tvEndTime);

        // End at 12:10:30, then start at 12:20:30: the start is later than the end, so it must be
        // refused.
        pick(screen, ViewResourceIds.tvEndTime, 10);
        pick(screen, ViewResourceIds.tvStartTime, 20);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // A refused start leaves both the field text and startStr unset.
        assertEquals("", start.getText().toString());
        assertNull(screen.startStr);

        // No click reopens the picker here: the refused dialog is still showing, so confirm
        // resubmits with minute 5. That gives 12:05:30, which is earlier than 12:10:30.
        confirm(screen, 5);
        assertTrue(start.getText().toString(), start.getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日 12:05:30"));
        // The field shows year, month and day with 年月日, while startStr holds the same moment as a
        // dash-separated timestamp.
        assertTrue(screen.startStr.matches("\\d{4}-\\d{2}-\\d{2} 12:05:30"));
        assertTrue(end.getText().toString().endsWith(" 12:10:30"));
        await(() -> screen.player.isEnabled());
        StandardGSYVideoPlayer video = screen.videoPlayer;
        // The playback URL carries startStr with its space turned into T, so a start ending in "
        // 12:05:30" appears as "T12:05:30".
        assertTrue(video.getUrl(), video.getUrl().contains("/playback/cam-s1-gate?start=" + screen.startStr.replace(' ', 'T')));

        screen.player.performClick();
        await(() -> video.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        // The screen must stay open once the recording plays.
        assertFalse(screen.isFinishing());
    }
}
