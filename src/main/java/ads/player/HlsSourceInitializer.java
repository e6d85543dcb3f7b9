/*
 * Prepares the player with an HLS media source for a URL, reading segments through a data source
 * factory that is built once and then kept in a public field. The user agent and the factory are
 * filled in only when they are null. Values assigned before the first build are therefore used as
 * they are, and later builds reuse them.
 */
package ads.player;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.media.player.api.MediaSourceBuilder;

import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class HlsSourceInitializer implements MediaSourceBuilder {

    public String mUserAgent;
    public DataSource.Factory mMediaDataSourceFactory;

    @Override
    public void build(Context context, VideoPlayer adPlayer, String url) {

        if (mUserAgent == null) {
            // take the user agent from a WebView
            mUserAgent = new WebView(context).getSettings().getUserAgentString();
        }

        if (mMediaDataSourceFactory == null) {
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(mUserAgent, adPlayer.getBandwidthMeter());
            // The default factory serves local URIs itself and passes network URIs to the HTTP
            // factory, and both report to the player's bandwidth meter.
            mMediaDataSourceFactory = new DefaultDataSourceFactory(context, adPlayer.getBandwidthMeter(), httpDataSourceFactory);
        }

        HlsExtractorFactory hlsExtractorFactory = new DefaultHlsExtractorFactory();

        adPlayer.prepare(new HlsMediaSource.Factory(mMediaDataSourceFactory).setExtractorFactory(hlsExtractorFactory).createMediaSource(Uri.parse(url)));
    }
}
