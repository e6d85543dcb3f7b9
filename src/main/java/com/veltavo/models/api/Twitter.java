/*
 * Mutable holder of a hashtag and a username that satisfies ITwitter; the copy constructor copies
 * both values from any ITwitter.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.ITwitter;

public class Twitter implements ITwitter {

    public String hashtag;

    public String username;

    public Twitter() {
    }


    @Override
    public String getHashtag() {
        return hashtag;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setHashtag(final String hashtag) {
        this.hashtag = hashtag;
    }


    public void setUsername(final String username) {
        this.username = username;
    }

    /**
     * Constructor for copy
     */
    public Twitter(final ITwitter src) {
        // A null source leaves both fields null instead of throwing.
        if (src == null) return;

        setHashtag(src.getHashtag());
        setUsername(src.getUsername());
    }
}
