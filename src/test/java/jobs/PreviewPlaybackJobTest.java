package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.player.VideoPlayer;
import app.player.preview.ShowPreviewPlayerActivity;
import com.veltavo.dfcgo.R;

/** J13, show previews: the show page's preview button opens the preview player, which plays the preview's stream. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPlaybackJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theShowPagePreviewPlaysAndTheShowPageComesBackAtItsEnd() {
        DeeplinkJobTest.startWithDeeplink(app, "shows/show-backyard");
        Activity page = app.follow();
        app.waitFor("the preview button", () -> page.findViewById(R.id.txt_preview) != null && page.findViewById(R.id.txt_preview).isShown());
        // The button is shown before layout settles, and the click needs the settled layout.
        app.settle(page);
        app.click(page.findViewById(R.id.txt_preview));

        ShowPreviewPlayerActivity player = (ShowPreviewPlayerActivity) app.follow();
        VideoPlayer exo = VodPlaybackJobTest.startPlayer(app, player);
        assertEquals("show-backyard-preview", player.mVideo.getId());
        // The player fetched the preview's HLS playlist, not the show's.
        app.waitFor("the preview's playlist", () -> !app.api.received("/hls/show-backyard-preview/media.m3u8").isEmpty());

        exo.onPlaybackStateChanged(Player.STATE_READY);
        exo.onPlaybackStateChanged(Player.STATE_ENDED);
        // Ending the preview finishes the player, which brings the show page back.
        assertTrue(player.isFinishing());
    }
}
