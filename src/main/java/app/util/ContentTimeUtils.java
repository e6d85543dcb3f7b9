package app.util;

import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ContentTimeUtils {

    public static final long MILLISECOND_TO_SECOND = TimeUnit.SECONDS.toMillis(1);

    /**
     * Converts a stream time to content time (time without ads) by subtracting
     * the ad time played before it.
     */
    public static double getContentTimeWithoutAds(double time, VideoStream videoStream) {
        // This requires videoStream and its ad break list to be non-null, with breaks sorted by
        // start time and not overlapping. Worked example: breaks 10–40 (30 s) and 100–130 (30 s).
        // Time 120 gives 120 − (30 + 20) = 70, and time 20 gives 10. A time exactly at a break's
        // start or end adds nothing for that break and ends the scan.
        double result;
        double cumulativeAdPlayTime = 0;

        List<IAdBreak> adBreaks = videoStream.getAdBreaks();
        for (IAdBreak adBreak : adBreaks) {
            if (time > adBreak.getEndTime()) {
                // Adding the entire ad duration when time is later than the ad break
                cumulativeAdPlayTime += adBreak.getDuration();
            } else if (time > adBreak.getStartTime() && time < adBreak.getEndTime()) {
                // Adding the partial ad duration when time falls inside the ad break
                cumulativeAdPlayTime += time - adBreak.getStartTime();
                break;
            } else {
                // Since the ads are in order, once the time is before an adBreak
                // we can break out of the loop
                break;
            }
        }

        result = time - cumulativeAdPlayTime;
        return result;
    }

}
