/*
 * Holds a set of message strings, one per named screen or condition, as a plain Serializable value
 * object. Each of the 29 public fields is paired with a no-argument accessor that returns it
 * unchanged, so callers can read a value directly or through its method. Nothing here validates,
 * defaults or copies the values.
 */
package com.veltavo.discoverygo.models.api.messages;

import java.io.Serializable;

/**
 * Silences unused-member warnings, since nothing inside this class reads its own fields or calls
 * its accessors.
 */
@SuppressWarnings("unused")
public class MessageEntries implements Serializable {
    /**
     * Fields are public and not final, so any code can assign them. A field that is never assigned
     * stays null, and its accessor then returns null.
     */
    public String affiliateLoginError;
    public String curatedListError;
    public String deeplinkError;
    public String externalLinkError;
    public String featureCollectionError;
    public String featuredScreenError;
    public String genresError;
    public String geoblockError;
    public String homeScreenError;
    public String liveStreamError;
    public String moreShowsError;
    public String networkConnectionError;
    public String networksError;
    public String recentCollectionError;
    public String searchError;
    public String settingsError;
    public String showPageError;
    public String showsError;
    public String signInError;
    public String unauthorizedContentError;
    public String unauthorizedNetworkError;
    public String unknownApplicationError;
    public String upNextError;
    public String videoPlayerError;
    public String welcomePagesError;
    public String minimumVersionError;
    public String streamingOverCellDisabledError;
    public String streamingOverCellEnabled;
    public String watchlistError;

    /**
     * This accessor has no get prefix, as do those for streamingOverCellDisabledError and
     * streamingOverCellEnabled. Tools that find properties by getter naming will not pair these
     * three with their fields.
     */
    public String affiliateLoginError()   {return affiliateLoginError;}
    public String getCuratedListError()   {return curatedListError;}
    public String getDeeplinkError()   {return deeplinkError;}
    public String getExternalLinkError() { return externalLinkError; }
    public String getFeatureCollectionError()   {return featureCollectionError;}
    public String getFeaturedScreenError()   {return featuredScreenError;}
    public String getGenresError()   {return genresError;}
    public String getGeoblockError() { return geoblockError; }
    public String getHomeScreenError()   {return homeScreenError;}
    public String getLiveStreamError()   {return liveStreamError;}
    public String getMoreShowsError()   {return moreShowsError;}
    public String getNetworkConnectionError()   {return networkConnectionError;}
    public String getNetworksError()   {return networksError;}
    public String getRecentCollectionError()   {return recentCollectionError;}
    public String getSearchError()   {return searchError;}
    public String getSettingsError()   {return settingsError;}
    public String getShowPageError()   {return showPageError;}
    public String getShowsError()   {return showsError;}
    public String getSignInError()   {return signInError;}
    public String getUnauthorizedContentError()   {return unauthorizedContentError;}
    public String getUnauthorizedNetworkError()   {return unauthorizedNetworkError;}
    public String getUnknownApplicationError()   {return unknownApplicationError;}
    public String getUpNextError()   {return upNextError;}
    public String getVideoPlayerError()   {return videoPlayerError;}
    public String getWelcomePagesError()   {return welcomePagesError;}
    public String getMinimumVersionError() {return minimumVersionError;}
    public String streamingOverCellDisabledError()   {return streamingOverCellDisabledError;}
    public String streamingOverCellEnabled()   {return streamingOverCellEnabled;}
    /**
     * Each accessor reads only its own field, so adding a message means adding both a field and a
     * matching method here.
     */
    public String getWatchlistError()   {return watchlistError;}
}
