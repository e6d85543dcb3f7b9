/*
 * Static checks that classify an ad break by position and emptiness, and check whether an ad has a
 * click-through URL; the combined checks call the simpler ones.
 */
package app.net.logging;

import com.veltavo.models.enums.AdPosition;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

public class AdUtils {
    public static final double EMPTY_AD_BREAK_DURATION = 0.0;


    /**
     * A break is empty only with no ads and a duration of exactly 0.0, so a break with zero ads
     * but a nonzero duration is not empty.
     */
    public static boolean isEmptyAdBreak(IAdBreak iAdBreak) {
        return iAdBreak.getAds().isEmpty() && iAdBreak.getDuration() == EMPTY_AD_BREAK_DURATION;
    }

    public static boolean isEmptyPostrollBreak(final IAdBreak iAdBreak) {
        return isEmptyAdBreak(iAdBreak) && isPostrollBreak(iAdBreak);
    }

    public static boolean isEmptyPrerollBreak(final IAdBreak adBreak) {
        return isEmptyAdBreak(adBreak) && isPrerollBreak(adBreak);
    }

    public static boolean isPostrollBreak(final IAdBreak iAdBreak) {
        return iAdBreak.getPosition().equals(AdPosition.POSTROLL);
    }

    public static boolean isPrerollBreak(final IAdBreak iAdBreak) {
        return iAdBreak.getPosition().equals(AdPosition.PREROLL);
    }

    public static boolean hasClickThroughUrl(final IAd iAd) {
        // The size check comes first so that get(0) is never reached on an empty list.
        return !iAd.getClickThroughUrl().isEmpty() && iAd.getClickThroughUrl().get(0) != null;
    }

}
