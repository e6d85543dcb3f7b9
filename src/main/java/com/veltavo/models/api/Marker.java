/*
 * Represents a playback position marker for a video and converts lists of markers to and from JSON
 * through the shared Gson from GsonUtility. In memory, positions are held in milliseconds: each
 * setPosition call converts to milliseconds and records MILLISECONDS as the unit. Before output,
 * toJson runs sterilizeForApi on each marker, which converts the position back to whole seconds in
 * place, so the markers passed in stay in seconds afterwards. CollectionSerializer reads a JSON
 * array back into a list of Marker objects.
 */
package com.veltavo.models.api;

import app.net.logging.GsonUtility;
import com.annimon.stream.Stream;
import json.adapter.DateTimeJson;

import com.veltavo.models.interfaces.ICollectionSerializable;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.IVideo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Marker extends NameContainer implements IMarker {

    static {
        // Runs once when Marker is initialized, registering DateTime adapters with GsonUtility so
        // the updated field can be written and read as JSON.
        GsonUtility.registerSerializer(DateTime.class, DateTimeJson.Serializer);
        GsonUtility.registerDeserializer(DateTime.class, DateTimeJson.Deserializer);
    }

    /**
     * video must be non-null. Position comes from timestamp read as milliseconds, and updated is
     * then overwritten with the earliest instant a long can express, replacing the current time
     * the constructor set.
     */
    public static Marker fromVideo(IVideo video, long timestamp, String userId) {

        Marker marker = new Marker(timestamp);
        marker.setName(video.getName());
        marker.setUpdated(new DateTime(Long.MIN_VALUE));
        marker.setUserId(userId);
        marker.setVideoId(video.getId());

        return marker;
    }

    public int completion;
    public List<Link> links = new ArrayList<>();

    //position and _timeUnit go together
    public long position;
    /**
     * The SECONDS default holds only for a marker from the no-arg constructor; setPosition always
     * switches it to MILLISECONDS, and only sterilizeForApi switches it back.
     */
    public TimeUnit _timeUnit = TimeUnit.SECONDS;

    public DateTime updated;
    public String userId, videoId;

    public Marker() {
        super();
    }

    public Marker(IMarker source) {
        super(source);

        if (source == null) {
            return;
        }

        // Links are not copied from the source; this marker keeps its own empty list.
        setCompletion(source.getCompletion());
        // The source's unit is passed along, so a source in seconds is scaled up: 90 seconds
        // becomes 90000 milliseconds.
        setPosition(source.getPosition(), source.getTimeUnit());
        setUpdated(source.getUpdated());
        setUserId(source.getUserId());
        setVideoId(source.getVideoId());
    }

    public Marker(long timestamp) {
        super();

        // Sets updated to the current time in UTC, which getTimestamp later returns in
        // milliseconds.
        updated = new DateTime(DateTimeZone.UTC);
        setPosition(timestamp, TimeUnit.MILLISECONDS);
    }

    final void sterilizeForApi() {
        //convert position back to seconds
        if (_timeUnit == TimeUnit.MILLISECONDS) {
            // Integer division truncates: 1500 ms becomes 1 second, so sub-second precision is
            // lost. The unit check makes a second call do nothing instead of dividing again.
            position = (position / 1000);
            _timeUnit = TimeUnit.SECONDS;
        }
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public TimeUnit getTimeUnit() {
        return _timeUnit;
    }

    @Override
    public long getTimestamp() {
        // Needs updated to be non-null; the no-arg constructor leaves it null and the copy
        // constructor may copy a null, and then this throws NullPointerException.
        return updated.getMillis();
    }

    @Override
    public int getCompletion() {
        return completion;
    }

    @Override
    public Collection<? extends ILink> getLinks() {
        return links;
    }

    @Override
    public DateTime getUpdated() {
        return updated;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public void setCompletion(int completion) {
        this.completion = completion;
    }

    @Override
    public void setLinks(List<Link> links) {
        this.links = links;
    }

    @Override
    public void setPosition(long position, TimeUnit timeUnit) {
        // Only SECONDS is scaled by 1000; any other unit value is stored unchanged and then
        // labeled MILLISECONDS.
        if (timeUnit == TimeUnit.SECONDS) {
            this.position = position * 1000;
        } else {
            this.position = position;
        }

        _timeUnit = TimeUnit.MILLISECONDS;
    }

    @Override
    public void setUpdated(DateTime updated) {
        this.updated = updated;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public static String toJson(Collection<Marker> markers) {

        // Changes the caller's markers before serializing, so they stay in seconds afterwards; a
        // later setPosition call on one of them moves it back to milliseconds.
        Stream.of(markers).forEach(Marker::sterilizeForApi);

        return GsonUtility.getGson().toJson(markers);
    }

    /**
     * Both fromJsonAsList methods return a new list built by Gson and never add to this list
     * itself.
     */
    public static class CollectionSerializer extends ArrayList<Marker> implements ICollectionSerializable<Marker> {

        public CollectionSerializer() {
            super();
        }

        @Override
        public Collection<Marker> fromJsonAsList(Reader reader) {

            // The anonymous TypeToken subclass keeps the generic type ArrayList<Marker>, so Gson
            // builds Marker elements instead of generic maps.
            Type type = new TypeToken<ArrayList<Marker>>() {
            }.getType();

            Gson gson = GsonUtility.getGson();

            return gson.fromJson(reader, type);
        }

        @Override
        public Collection<Marker> fromJsonAsList(String json) {

            // Same as the Reader version, but reads the JSON from a string.
            Type type = new TypeToken<ArrayList<Marker>>() {
            }.getType();

            Gson gson = GsonUtility.getGson();

            return gson.fromJson(json, type);
        }
    }
}
