/*
 * Drives the site camera screen under Robolectric. Setup signs in, opens the site list and clicks
 * its first site, then starts the camera screen by hand with the intent that click produced, and
 * waits until both camera rows are bound. Each test presses one row's start button and waits for
 * that player to reach the playing state. The first test checks the live address, the shared
 * player manager and the adapter's playing position. The second plants an old address and start
 * time on the bean first, then checks the address that replaces it.
 */
package com.evtaro.sitemonitoring.ui;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evtaro.sitemonitoring.bean.SiteAreaBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ViewResourceIds;

/** A site's cameras, one of them played live, its address renewed once it is old. */
@RunWith(RobolectricTestRunner.class)
public class SiteVideoListActivityTest {
    private SiteVideoListActivity cameras;
    private RecyclerView list;

    @Before
    public void openTheFirstSite() throws Exception {
        signIn("13800000001");
        SiteAreaActivity sites = Robolectric.buildActivity(SiteAreaActivity.class).setup().get();
        RecyclerView siteList = sites.findViewById(ViewResourceIds.rv_site);
        // The site list fills after setup returns, so the first row has to be bound before it can
        // be clicked.
        await(() -> siteList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("滨江一号工地", sites.siteAdapter.getItem(0).getcName());
        siteList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the activity the click starts instead of launching it, so that
        // intent is replayed by hand below.
        Intent intent = shadowOf(sites).getNextStartedActivity();

        cameras = Robolectric.buildActivity(SiteVideoListActivity.class, intent).setup().get();
        list = cameras.findViewById(ViewResourceIds.rv_site);
        // Waiting for row 1 makes sure both cameras are bound before any test reaches for row 0 or
        // row 1.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, cameras.adapter.getItemCount());
    }

    private StandardGSYVideoPlayer player(int row) {
        // Fails with a NullPointerException when the row has no bound view holder; setup has
        // already waited for rows 0 and 1.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(ViewResourceIds.video_item_player);
    }

    @Test
    public void aCameraPlaysItsLiveAddress() throws Exception {
        player(1).getStartButton().performClick();
        await(() -> player(1).getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        // Any port is accepted and only the stream path is pinned; the URL is the failure message,
        // so a mismatch shows the actual address.
        assertTrue(player(1).getUrl(), player(1).getUrl().matches("rtmp://localhost:\\d+/live/cam-s1-wash"));
        assertTrue(GSYVideoManager.instance().isPlaying());
        assertEquals(1, cameras.adapter.getPlayingPosition());
    }

    @Test
    public void anOldAddressIsRenewedBeforePlaying() throws Exception {
        SiteAreaBean.ListBean camera = cameras.adapter.getItem(0);
        camera.setUrl("rtmp://expired");
        camera.setInitCurrentTime(System.currentTimeMillis() - 6 * 60 * 1000);
        player(0).getStartButton().performClick();
        await(() -> player(0).getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(camera.getUrl(), camera.getUrl().endsWith("/live/cam-s1-gate"));
        assertEquals(camera.getUrl(), player(0).getUrl());
    }
}
