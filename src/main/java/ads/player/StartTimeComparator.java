/*
 * Orders ad segments by their startTime field alone, ascending, with equal start times comparing
 * as 0; the stored player reference plays no part in the comparison.
 */
package ads.player;

import java.util.Comparator;

public class StartTimeComparator implements Comparator<VideoPlayer.AdSegment> {

    public final VideoPlayer adPlayer;

    public StartTimeComparator(VideoPlayer adPlayer) {
        this.adPlayer = adPlayer;
    }

    @Override
    public int compare(VideoPlayer.AdSegment p1, VideoPlayer.AdSegment p2) {
        // sort ascending by start time
        return p1.startTime < p2.startTime ? -1 : (p1.startTime == p2.startTime ? 0 : 1);
    }
}
