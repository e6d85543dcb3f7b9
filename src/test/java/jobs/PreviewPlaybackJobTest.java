package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.player.VideoPlayer;
import app.player.preview.ShowPreviewPlayerActivity;

/** J13, show previews: the show page's preview button opens the preview player, which plays the preview's stream. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPlaybackJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theShowPagePreviewPlaysAndTheShowPageComesBackAtItsEnd() {
        Activity showPage = VodPlaybackJobTest.startWithDeeplink(app, "shows/show-backyard");
        showPage = showPage.getClass().getSimpleName().startsWith("Show") ? showPage : app.follow();
        Activity page = showPage;
        int previewId = page.getResources().getIdentifier("txt_preview", "id", page.getPackageName());
        app.waitFor("the preview button", () -> page.findViewById(previewId) != null && page.findViewById(previewId).isShown());
        app.settle(page);
        app.click(page.findViewById(previewId));

        ShowPreviewPlayerActivity player = (ShowPreviewPlayerActivity) app.follow();
        VideoPlayer exo = VodPlaybackJobTest.startPlayer(app, player);
        assertEquals("show-backyard-preview", player.mVideo.getId());
        app.waitFor("the preview's playlist", () -> !app.api.received("/hls/show-backyard-preview/media.m3u8").isEmpty());

        exo.onPlaybackStateChanged(Player.STATE_READY);
        exo.onPlaybackStateChanged(Player.STATE_ENDED);
        assertTrue(player.isFinishing());
    }
}
