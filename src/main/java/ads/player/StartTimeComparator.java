package ads.player;

import java.util.Comparator;

public class StartTimeComparator implements Comparator<AdPlayer.AdBreak> {

    public final AdPlayer adPlayer;

    public StartTimeComparator(AdPlayer adPlayer) {
        this.adPlayer = adPlayer;
    }

    @Override
    public int compare(AdPlayer.AdBreak p1, AdPlayer.AdBreak p2) {
        // sort ascending by start time
        return p1.startTime < p2.startTime ? -1 : (p1.startTime == p2.startTime ? 0 : 1);
    }
}
