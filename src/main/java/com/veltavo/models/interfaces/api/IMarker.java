/*
 * Records a user's progress through a video: its position, completion and last update time.
 * setPosition pairs the position with a TimeUnit, so readers know whether the value counts seconds
 * or milliseconds.
 */
package com.veltavo.models.interfaces.api;

import org.joda.time.DateTime;

public interface IMarker extends INameContainer, ILinkContainer {

    int getCompletion();

    long getPosition();

    TimeUnit getTimeUnit();

	long getTimestamp();

    DateTime getUpdated();

    String getUserId();

    String getVideoId();

    void setCompletion(final int completion);

	void setPosition(final long position, final TimeUnit timeUnit);

    void setUpdated(final DateTime date);

    void setUserId(final String userId);

    void setVideoId(final String id);


    enum TimeUnit {
        MILLISECONDS,
        SECONDS
    }
}
