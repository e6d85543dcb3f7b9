/*
 * Media model for an episode-type video, carrying season, show, license, parental info,
 * description, tags, duration, episode number and a progress marker. The copy constructor passes
 * each interface value through interface-typed setters that wrap it in a new concrete object. The
 * public overloads that take concrete types store the reference as given. Gson, via GsonUtility,
 * reads single videos and lists, and the paginated serializer reads straight into its own class.
 */
package com.veltavo.models.api;

import app.net.logging.GsonUtility;

import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ICollectionSerializable;
import com.veltavo.models.interfaces.IPaginatedCollectionSerializable;
import com.veltavo.models.interfaces.api.IDescription;
import com.veltavo.discoverygo.models.api.License;
import com.veltavo.models.interfaces.api.ILicense;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.IParentalControlInfo;
import com.veltavo.models.interfaces.api.ISeason;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.IVideo;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Video extends MediaContent implements IVideo {

    public String adVideoId;
    public Season season;
    public License license;
    public ParentalControlInfo parental;
    public int episodeNumber;
    public Show show;
    public Description description;
    public List<String> tags;
    public int duration;
    public Marker _progress;

    public Video() {
        // Every new Video starts as EPISODE, including those Gson creates through this no-arg
        // constructor before it fills fields from JSON.
        setTypeEnum(TypeEnum.EPISODE);
    }

    @Override
    public String getAdVideoId() {
        return adVideoId;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public ILicense getLicense() {
        return license;
    }

    @Override
    public IMarker getProgress() {
        return _progress;
    }

    @Override
    public ISeason getSeason() {
        return season;
    }

    @Override
    public IShow getShow() {
        return show;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public void setAdVideoId(final String adVideoId) {
        this.adVideoId = adVideoId;
    }

    public void setDescription(final IDescription desc) {
        // Always stores a new Description built from the argument, never the argument itself.
        description = new Description(desc);

    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void setEpisodeNumber(final int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setLicense(final ILicense license) {
        // Same wrapping rule as setDescription, using the License class imported from the
        // discoverygo package.
        this.license = new License(license);
    }

    @Override
    public void setParental(ParentalControlInfo parental) {
        this.parental = parental;
    }


    /**
     * set the value of video progress
     */
    @Override
    public void setProgress(Marker date) {
        // This overload keeps the given Marker instance; arguments typed as IMarker resolve to the
        // private overload below, which builds a new Marker.
        this._progress = date;
    }

    /**
     * used by the Copy Constructor for @Video(IVideo src)
     */
    private void setProgress(IMarker progress) {
        // Chosen by the copy constructor because getProgress returns IMarker, so the copy gets its
        // own Marker object rather than the source's.
        this._progress = new Marker(progress);
    }

    public void setSeason(final ISeason season) {
        this.season = new Season(season);
    }

    @Override
    public void setShow(Show show) {
        this.show = show;
    }

    private void setParental(IParentalControlInfo parental) {
        this.parental = new ParentalControlInfo(parental);
    }

    @Override
    public Description getDescription() {
        return description;
    }

    @Override
    public ParentalControlInfo getParental() {
        return parental;
    }

    /**
     * Selected over setShow(Show) when the argument's static type is IShow, as in the copy
     * constructor.
     */
    public void setShow(final IShow show) {
        this.show = new Show(show);
    }


    public void setTags(List<String> tags) {
        this.tags = tags;
    }


    /**
     * Copy Constructor
     *
     * @param video to copy
     */
    public Video(IVideo video) {
        // super(video) runs before the null check and so also receives a null source.
        super(video);

        if (video == null) {
            return;
        }
        // set typeEnum right away
        this.setTypeEnum(TypeEnum.EPISODE);
        // Each nested value goes through a setter that wraps it in a fresh object; tags are the
        // exception, so the copy shares the source's tag list.
        this.setDescription(video.getDescription());
        this.setDuration(video.getDuration());
        this.setLicense(video.getLicense());
        this.setProgress(video.getProgress());
        this.setParental(video.getParental());
        // Video overrides getShow to return IShow, so IVideo declares it as IShow, and overload
        // resolution picks setShow(IShow), building a new Show.
        this.setShow(video.getShow());
        this.setSeason(video.getSeason());
        this.setTags(video.getTags());
    }

    public static class CollectionSerializer
            extends ArrayList<Video>
            implements ICollectionSerializable<Video> {

        @Override
        public Collection<Video> fromJsonAsList(final String s) {
            // The TypeToken keeps the generic element type so Gson creates Video elements.
            final Type listType = new TypeToken<ArrayList<Video>>() {
            }.getType();
            return GsonUtility.getGson().fromJson(s, listType);
        }

        @Override
        public Collection<Video> fromJsonAsList(final Reader reader) {
            final Type listType = new TypeToken<ArrayList<Video>>() {
            }.getType();
            return GsonUtility.getGson().fromJson(reader, listType);
        }
    }

    public static class PaginatedCollectionSerializer
            extends PaginatedResult<ArrayList<Video>>
            implements IPaginatedCollectionSerializable<Video> {

        @Override
        public PaginatedResult<ArrayList<Video>> fromJsonAsList(final String s) {
            // Reads the JSON into the serializer class itself, whose superclass fixes the type as
            // a PaginatedResult of Video lists, so Gson resolves the elements without a TypeToken.
            return GsonUtility.getGson().fromJson(s, Video.PaginatedCollectionSerializer.class);
        }

        @Override
        public PaginatedResult<ArrayList<Video>> fromJsonAsList(final Reader reader) {
            return  GsonUtility.getGson().fromJson(reader, Video.PaginatedCollectionSerializer.class);
        }
    }

    @Override
    public Video fromJson(final String s) {
        // Uses the runtime class, so calling this on a subclass instance parses into that
        // subclass; it returns a new object and leaves this one unchanged.
        return GsonUtility.getGson().fromJson(s, this.getClass());
    }

    @Override
    public Video fromJson(final Reader reader) {
        return GsonUtility.getGson().fromJson(reader, this.getClass());
    }

}
