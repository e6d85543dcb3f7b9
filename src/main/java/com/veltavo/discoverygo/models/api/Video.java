/*
 * Holds one playable video for the app's screens and player. It is built by copying and wrapping
 * the parts of an IVideo, or restored from a Parcel or from JSON. The UI asks it for labels such
 * as the season and episode text, the wide details line and the expiration notice. Resume queries
 * use the stored progress marker first, then the first marker from MyVideosManager, then the
 * watched cache, and they keep whatever marker they find in progress. The play link is built by
 * picking a link template from the inherited links and then filling it with ad parameters.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.veltavo.discoverygo.models.api;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.ServiceLocator;
import app.myvideos2.MyVideosManager;
import app.cache.watched.WatchedVideosCache;
import app.util.AdUtils;
import app.util.AppLog;
import app.util.TimeUtils;
import app.content.api.ServiceConfig;
import app.net.logging.GsonUtility;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;
import com.damnhandy.uri.template.UriTemplate;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.models.api.Marker;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.api.ParentalControlInfo;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ISerializable;
import com.veltavo.models.interfaces.api.IDescription;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILicense;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.ISeason;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.IVideo;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Instances cross component boundaries through CREATOR and the Parcel constructor, and through
 * Gson with toJson and fromJson.
 */
public class Video extends ContentModel implements IVideoContentModel, ISerializable<Video> {
    public static final String TAG = AppLog.tagFor(Video.class);
    /**
     * Both methods hand off to the Parcel constructor or a plain array, so the read order lives in
     * one place.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    /**
     * Used by expandSsdaiURI: when this is true and the application has roadblock enabled, the
     * application's roadblock csid replaces the computed one. It is set through
     * setIsRoadBlockInitiated and written to the parcel.
     */
    public boolean mIsRoadBlockInitiated;
    public Description description;
    public int episodeNumber;
    public String adVideoId;
    public List<String> tags;
    /**
     * May be null; isAuthenticated reads null as false. The parcel stores it as a single byte, so
     * a null value comes back as false after a round trip.
     */
    public Boolean authenticated;
    public String airDate;
    /**
     * Stored in seconds. getDurationSeconds returns it unchanged and getDurationMilliseconds
     * converts it as seconds.
     */
    public long duration;
    public String socialUrl;
    public Facebook facebook;
    public StoreInfo storeinfo;
    public Show show;
    public Season season;
    public Parental parental;
    public License license;
    public List<Genre> genres;
    public boolean isLatest;
    public boolean autoPlayed;
    public boolean continuousPlayed;
    public List<Category> categories;
    /**
     * The IVideo constructor points this at the instance itself.
     */
    public Video item;
    public Marker progress;
    public List<Subgenre> subgenres;
    /**
     * Null until getSeasonEpisodeNumbers first runs. It is not written to the parcel, so a
     * restored copy builds the label again.
     */
    public String seasonEpisodeNumbers;
    /**
     * Leaves every field at its Java default, so the lists stay null until something fills them.
     */
    public Video() {
    }

    /**
     * Copies each part of the source into this package's wrapper types. After this constructor,
     * genres and subgenres are always fresh non-null lists, even when the source returns null for
     * them.
     */
    public Video(IVideo video) {
        super(video);

        description = new Description(video.getDescription());
        episodeNumber = video.getEpisodeNumber();
        authenticated = video.isAuthenticated();
        // Only the first network supplies the air date, stored as Date.toString() text. airDate
        // stays null when there are no networks or that network has no air date.
        if (video.getNetworks() != null && !video.getNetworks().isEmpty()) {
            Date networkAirDate = new Network(video.getNetworks().get(0)).getAirDate();
            airDate = networkAirDate != null ? networkAirDate.toString() : null;
        }
        duration = video.getDuration();
        tags = video.getTags();
        IShow show = video.getShow();
        // facebook, storeinfo and show are filled only when the source has a show; otherwise all
        // three stay null.
        if (show != null) {
            facebook = new Facebook(show.getFacebook());
            storeinfo = new StoreInfo(show.getStoreInfo());
            this.show = new Show(show);
        }
        season = video.getSeason() != null ? new Season(video.getSeason()) : null; // a clip has no season
        // parental and license are wrapped with whatever the source returns, with no null check
        // here.
        parental = new Parental(video.getParental());
        // The cast requires the source's progress to be a Marker or null; any other IMarker
        // implementation throws ClassCastException.
        progress = (Marker) video.getProgress();
        license = new License(video.getLicense());
        List<Genre> genres = new ArrayList<>();
        if (video.getGenres() != null) {
            Stream.of(video.getGenres()).forEach(genre -> genres.add(new Genre(genre)));
        }
        this.genres = genres;
        List<Subgenre> subgenres = new ArrayList<>();
        if (video.getSubgenres() != null) {
            Stream.of(video.getSubgenres()).forEach(subgenre -> subgenres.add(new Subgenre(subgenre)));
        }
        this.subgenres = subgenres;
        adVideoId = video.getAdVideoId();
        socialUrl = video.getSocialUrl();
        item = this;
    }

    /**
     * Fills a URI template's named variables with ad and device values. The csid comes from
     * AdUtils.getAdUrl unless the roadblock override applies. Each a9-prefixed value is read with
     * its own getA9Params lookup.
     */
    private String expandSsdaiURI(Context context, String ssdaiPlayLinkUri) {
        ServiceConfig serviceConfig = ServiceLocator.get(ServiceConfig.class);
        String tmpAdCsid = AdUtils.getAdUrl(this, serviceConfig);
        String csidMessage = "Freewheel csid: " + tmpAdCsid;
        AppLog.debug();

        // The override needs both the application-wide roadblock switch and this video's own flag.
        if (DiscoveryApplication.mInstance.isRoadBlockEnabled()) {
            if (mIsRoadBlockInitiated) {
                tmpAdCsid = DiscoveryApplication.mInstance.getRoadBlockCsid();
                String roadBlockMessage = "Freewheel csid overriden by roadblock: " + tmpAdCsid;
                AppLog.debug();
            }
        }

        // adSssb is set to 1 only when VOD beaconing is suspended. Otherwise it is null, and under
        // URI template expansion an undefined variable expands to nothing, so it drops out of the
        // link. hlsVersion is always 5.
        return UriTemplate.fromTemplate(ssdaiPlayLinkUri)
            .set("adCustomerId", AdUtils.getAdCustomerId2(serviceConfig))
            .set("adNetworkId", AdUtils.getAdNetworkId2(serviceConfig))
            .set("adProfile", AdUtils.getAdProfile2(serviceConfig))
            .set("adCsid", tmpAdCsid)
            .set("adCaid", AdUtils.getAdVideoId2(this))
            .set("adKeyValues", AdUtils.getFreeWheelParams(context, serviceConfig))
            .set("hlsVersion", "5")
            .set("adSssb", (serviceConfig.isVodBeaconingSuspended()) ? Integer.valueOf(1) : null)
            .set("appId", AdUtils.getA9Params(serviceConfig).get("app.id"))
            .set("appName", AdUtils.getA9Params(serviceConfig).get("app.name"))
            .set("appBundle", AdUtils.getA9Params(serviceConfig).get("app.bundle"))
            .set("appDomain", AdUtils.getA9Params(serviceConfig).get("app.domain"))
            .set("appGenre", AdUtils.getA9Params(serviceConfig).get("app.content.genre"))
            .set("devIfa", AdUtils.getA9Params(serviceConfig).get("device.ifa"))
            .set("devW", AdUtils.getA9Params(serviceConfig).get("device.width"))
            .set("devH", AdUtils.getA9Params(serviceConfig).get("device.height"))
            .set("devOs", AdUtils.getA9Params(serviceConfig).get("device.os"))
            .set("devOsV", AdUtils.getA9Params(serviceConfig).get("device.osv"))
            .set("devModel", AdUtils.getA9Params(serviceConfig).get("device.model"))
            .set("devLang", AdUtils.getA9Params(serviceConfig).get("device.language"))
            .set("devMake", AdUtils.getA9Params(serviceConfig).get("device.make"))
            .set("playerW", AdUtils.getA9Params(serviceConfig).get("imp.video.width"))
            .set("playerH", AdUtils.getA9Params(serviceConfig).get("imp.video.height"))
            .set("slotIdS", AdUtils.getA9Params(serviceConfig).get("shortAdPattern"))
            .set("slotIdM", AdUtils.getA9Params(serviceConfig).get("midAdPattern"))
            .set("slotIdL", AdUtils.getA9Params(serviceConfig).get("longAdPattern"))
            .set("slotIdLL", AdUtils.getA9Params(serviceConfig).get("longLongAdPattern"))
            .set("a9s2s", AdUtils.getA9Params(serviceConfig).get("a9s2s"))
            .expand();
    }

    @Override
    public String getAdSiteSectionId() {
        // Example: primary network code "DSC" and show slug "gold-rush" give
        // "go/apps/dsc/gold-rush". A null code gives an empty segment, and a null slug is
        // formatted as the text "null".
        return String.format("go/apps/%s/%s", getPrimaryNetworkCode() == null ? "" : getPrimaryNetworkCode().toLowerCase(), getShowSlug());
    }

    @Override
    public String getAdVideoId() {
        return adVideoId;
    }

    @Override
    public void setAdVideoId(String adVideoId) {
    }

    public String getAirDate() {
        return airDate;
    }

    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public IDescription getDescription() {
        return description;
    }

    @Override
    public int getDuration() {
        // Narrowing cast: a duration above Integer.MAX_VALUE seconds would wrap around. Callers
        // needing the full value use getDurationSeconds.
        return (int) duration;
    }

    @Override
    public long getDurationMilliseconds() {
        // Example: a duration of 90 seconds gives 90000.
        return TimeUnit.SECONDS.toMillis(getDurationSeconds());
    }

    @Override
    public long getDurationSeconds() {
        return duration;
    }

    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * Returns HTML font markup, or "" when there is nothing to show. The window starts 28 days
     * before expirationDate. Once now is past the expiry, the result is the expired text with an
     * MM/dd/yy date. Inside the window it is the expires text with a relative time. Example: an
     * expiry 10 days away falls inside the window, while one 40 days away returns "". A null date
     * also returns "".
     */
    public String getExpirationDate(Context context, Date expirationDate) {
        if (expirationDate != null) {
            Date dtNow = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(expirationDate);
            cal.add(Calendar.DATE, -28);
            if (dtNow.after(expirationDate)) {
                return String.format("<font color=\"%s\">%s %s</font>", context.getString(R.color.expired_video_color_text), context.getString(R.string.expired), TimeUtils.format(expirationDate, "MM/dd/yy"));
            } else if (dtNow.after(cal.getTime())) {
                return String.format("<font color=\"%s\">%s %s</font>", context.getString(R.color.expired_video_color_text), context.getString(R.string.expires), TimeUtils.formatRelative(context, expirationDate));
            }
        }
        return "";
    }

    public Facebook getFacebook() {
        return facebook;
    }

    @Override
    public List<Genre> getGenres() {
        return genres;
    }

    @Override
    public IImage getImage() {
        return image;
    }

    public boolean getIsLatest() {
        return isLatest;
    }

    @Override
    public ILicense getLicense() {
        return license;
    }

    @Override
    public String getPrimaryNetworkCode() {
        // Returns "" rather than null when there is no primary network, unlike
        // getPrimaryNetworkSlug, which returns null.
        return (getPrimaryNetwork() != null) ? getPrimaryNetwork().getCode() : "";
    }

    @Override
    public String getPrimaryNetworkSlug() {
        return (getPrimaryNetwork() != null) ? getPrimaryNetwork().getSlug() : null;
    }

    @Override
    public IMarker getProgress() {
        return progress;
    }

    @Override
    public long getResumePositionMilliseconds() {
        // A position is read as milliseconds when its unit says so and as seconds otherwise;
        // example: 75 seconds gives 75000. When progress is null, the first marker stored for this
        // id becomes progress and is used. If there is no marker, it returns 0 and leaves progress
        // null.
        if (getProgress() != null) {
            return getProgress().getTimeUnit() == IMarker.TimeUnit.MILLISECONDS ? getProgress().getPosition() : getProgress().getPosition() * 1000L;
        } else {
            List<Marker> markers = MyVideosManager.getMarkerManager().getMarkers(getId());
            if (markers != null && markers.size() > 0) {
                setProgress(markers.get(0));
                return getProgress().getTimeUnit() == IMarker.TimeUnit.MILLISECONDS ? getProgress().getPosition() : getProgress().getPosition() * 1000L;
            } else {
                return 0L;
            }
        }
    }

    @Override
    public long getResumePositionSeconds() {
        // Truncates toward zero; example: 75500 ms gives 75 s.
        return TimeUnit.MILLISECONDS.toSeconds(getResumePositionMilliseconds());
    }

    @Override
    public float getResumePositionPercent() {
        // Completion is stored on a 0–100 scale and divided by 100; example: 45 gives 0.45. The
        // fallback order is the progress field, the first stored marker, then the watched cache.
        float resumePercent;
        if (getProgress() != null) {
            resumePercent = getProgress().getCompletion();
        } else {
            List<Marker> markers = MyVideosManager.getMarkerManager().getMarkers(getId());
            if (markers != null && markers.size() > 0) {
                setProgress(markers.get(0));
                resumePercent = getProgress().getCompletion();
            } else {
                // A watched video returns 1.0 directly, skipping the division, and progress is
                // left untouched.
                if (WatchedVideosCache.getInstance().isWatched(getId())) {
                    return 1.0f;
                }
                // An empty Marker is stored, so later calls here and in
                // getResumePositionMilliseconds read it instead of querying the marker store
                // again.
                setProgress(new Marker());
                return 0.0f;
            }
        }
        resumePercent = resumePercent / 100;
        return resumePercent;
    }

    @Override
    public ISeason getSeason() {
        return season;
    }

    /**
     * The season part appears only for EPISODE or EXTRA with a season above 0, and the episode
     * part only for LIMITED or EPISODE with an episode above 0. A bullet joins them when both are
     * present. Example: an EPISODE with season 2 and episode 5 gives the season string, " 2 • ",
     * then the episode string and " 5". An EXTRA shows only the season and a LIMITED only the
     * episode. An empty result is cached too, because it is non-null.
     */
    public String getSeasonEpisodeNumbers() {
        // Perform the heavy string operation just once and cache result
        if (seasonEpisodeNumbers == null) {
            StringBuilder strBuilder = new StringBuilder();

            TypeEnum type = getTypeEnum();
            if (getSeasonNumber() > 0 && (type == TypeEnum.EPISODE || type == TypeEnum.EXTRA)) {
                strBuilder.append(String.format("%s %d", DiscoveryApplication.mInstance.getString(R.string.season), getSeasonNumber()));
            }
            if (getEpisodeNumber() > 0 && (type == TypeEnum.LIMITED || type == TypeEnum.EPISODE)) {
                if (strBuilder.length() > 0) {
                    strBuilder.append(" \u2022 ");
                }
                strBuilder.append(String.format("%s %d", DiscoveryApplication.mInstance.getString(R.string.episode), getEpisodeNumber()));
            }
            seasonEpisodeNumbers = strBuilder.toString().trim();
        }

        return seasonEpisodeNumbers;
    }

    @Override
    public int getSeasonNumber() {
        // A clip with no season reports 0, which getSeasonEpisodeNumbers treats as no season.
        return getSeason() != null ? getSeason().getNumber() : 0;
    }

    @Override
    public IShow getShow() {
        return show;
    }

    @Override
    public String getShowName() {
        // Falls back to the video's own name when there is no show, whereas getTitle returns null
        // in that case.
        return getShow() != null ? getShow().getName() : getName();
    }

    @Override
    public String getShowSlug() {
        return getShow() != null ? getShow().getSlug() : null;
    }

    @Override
    public String getSocialUrl() {
        return socialUrl;
    }

    @Override
    public String getSsdaiPlayLink() {
        // A missing template gives a null link. Otherwise the template is expanded with the
        // application context.
        String ssdaiPlayLinkUri = getSsdaiPlayLinkTemplate();
        if (ssdaiPlayLinkUri == null) {
            return null;
        }

        Context context = DiscoveryApplication.mInstance.getApplicationContext();
        return expandSsdaiURI(context, ssdaiPlayLinkUri);
    }

    @Override
    public String getSsdaiPlayLinkTemplate() {
        // The two candidate rel values are "ssdai_a9s2s" and "ssdai_" followed by the primary
        // network code; example: code "DSC" gives "ssdai_DSC". The service config flag decides
        // which one is searched, and there is no cross-fallback. With a9s2s enabled and no
        // matching link, the result is null even if a network link exists.
        String a9LinkRel = String.format("ssdai_%s", "a9s2s");
        String primaryNetworkSsdaiRel = String.format("ssdai_%s", getPrimaryNetwork() == null ? "" : getPrimaryNetwork().getCode());
        Predicate<ILink> pred = link -> link.getRel().equals(a9LinkRel);

        ServiceConfig serviceConfig = ServiceLocator.get(ServiceConfig.class);

        String ssdaiPlayLinkTemplate = null;
        // Unchecked cast of the inherited links; the loop and the stream both rely on every
        // element being an ILink.
        final List<ILink> myLinks = (List <ILink>) getLinks();

        if (myLinks != null) {
            // If not using a9, fall back onto primary network link
            if (!serviceConfig.getServiceFeatures().getA9ServiceConfig().isA9s2sEnabled()) {
                // The first link whose rel matches wins; later duplicates are ignored.
                for (final ILink link : myLinks) {
                    if (link.getRel().equals(primaryNetworkSsdaiRel)) {
                        ssdaiPlayLinkTemplate = link.getHref();
                        break;
                    }
                }
            } else { // Else we are using a9, take the a9 link if the api provides one
                if (Stream.of(myLinks).anyMatch(pred)) {
                    // get() always finds a value here because anyMatch just confirmed a match; the
                    // list is scanned a second time to fetch it.
                    ssdaiPlayLinkTemplate = Stream.of(myLinks).filter(pred).findFirst().get().getHref();
                }
            }
        }

        // A blank or whitespace-only href becomes null, so callers such as getSsdaiPlayLink only
        // need a null check.
        if (ssdaiPlayLinkTemplate != null && TextUtils.getTrimmedLength(ssdaiPlayLinkTemplate) == 0) {
            ssdaiPlayLinkTemplate = null;
        }

        return ssdaiPlayLinkTemplate;
    }

    @Override
    public String getSubTitle() {
        return getName();
    }

    @Override
    public List<Subgenre> getSubgenres() {
        return subgenres;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public String getTitle() {
        return getShow() != null ? getShow().getName() : null;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated != null && authenticated;
    }

    @Override
    public boolean isLiveVideo() {
        // Fixed for this type: videos modelled here are never reported as live.
        return false;
    }

    /**
     * Builds a line such as "42 MIN.  |  <rating>  |  PREMIERED <date>  |  <expiration markup>".
     * Minutes are truncated, so 2520 seconds gives 42 and 2579 seconds also gives 42. The
     * premiered part needs a primary network and a non-null formatted date.
     */
    public String getWideDetails(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("%d %s.", TimeUnit.SECONDS.toMinutes(getDurationSeconds()), context.getString(R.string.min).toUpperCase()));
        builder.append("  |  ");
        builder.append(getParental().getRating());

        Network primaryNet = getPrimaryNetwork();
        if (primaryNet != null) {
            String formattedString = TimeUtils.format(primaryNet.getAirDate(), context.getString(R.string.airdate_format));
            if (formattedString != null) {
                builder.append(new StringBuilder().append("  |  ").append(context.getString(R.string.premiered).toUpperCase()).append(" ").append(formattedString).toString());
            }
        }

        // getExpirationDate returns "" for no date or a far-off expiry, which is why the separator
        // depends on its length.
        String expirationDate = getExpirationDate(context, getLicense().getEndDate());
        // Only add the separator if there is an expiration date
        if (expirationDate.length() > 0) {
            builder.append("  |  ");
        }

        builder.append(expirationDate);

        return builder.toString();
    }

    public void setIsLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }

    public void setIsRoadBlockInitiated(boolean isRoadBlockInitiated) {
        mIsRoadBlockInitiated = isRoadBlockInitiated;
    }

    @Override
    public void setNetworks(List<NetworkInfo> networks) {
        // Each NetworkInfo is wrapped in a Network, and the new list replaces the inherited
        // networks field. A raw List is used so it can be assigned to that field.
        List tmpNetworks = new ArrayList<>();
        Stream.of(networks).forEach(ni -> {
            tmpNetworks.add(new Network(ni));
        });
        this.networks = tmpNetworks;
    }

    @Override
    public void setParental(ParentalControlInfo parentalControlInfo) {
        // The incoming info is always wrapped in a Parental, replacing the previous value.
        this.parental = new Parental(parentalControlInfo);
    }

    @Override
    public void setProgress(Marker progress) {
        this.progress = progress;
    }

    @Override
    public void setShow(com.veltavo.models.api.Show show) {
        // Wraps the shared model Show in this package's Show type.
        this.show = new Show(show);
    }

    @Override
    public String toJson() {
        // Serializes every Gson-visible field of this instance, including cached values such as
        // seasonEpisodeNumbers.
        return GsonUtility.getGson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, then each field in a fixed order that the Parcel
        // constructor reads back in exactly the same sequence. Adding, removing or reordering a
        // field on one side alone corrupts every read after it.
        super.writeToParcel(dest, flags);

        dest.writeValue(description);
        dest.writeValue(episodeNumber);
        // Booleans go in as one byte: 1 for true, 0 for false or null.
        dest.writeByte((byte) (authenticated != null && authenticated ? 1 : 0));
        dest.writeString(airDate);
        dest.writeValue(duration);
        dest.writeValue(facebook);
        dest.writeValue(storeinfo);
        dest.writeValue(show);
        dest.writeValue(season);
        dest.writeValue(parental);
        dest.writeValue(license);
        dest.writeList(genres);
        dest.writeList(subgenres);
        dest.writeString(adVideoId);
        dest.writeString(socialUrl);
        dest.writeByte((byte) (isLatest ? 1 : 0));
        dest.writeByte((byte) (autoPlayed ? 1 : 0));
        dest.writeByte((byte) (continuousPlayed ? 1 : 0));
        dest.writeList(categories);
        dest.writeStringList(tags);
        // progress travels as a Gson JSON string rather than as a Parcelable. A null marker
        // becomes the JSON text "null", which Gson reads back as null.
        dest.writeString(GsonUtility.getGson().toJson(progress));
        dest.writeByte((byte) (mIsRoadBlockInitiated ? 1 : 0));
        dest.writeValue(item);
    }

    /**
     * Mirrors writeToParcel step for step. Boxed values come back through readValue and are
     * unboxed here, so episodeNumber and duration depend on having been written with writeValue.
     */
    public Video(Parcel in) {
        super(in);

        description = (Description) in.readValue(Description.class.getClassLoader());
        episodeNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // A stored null comes back as false, so after this constructor authenticated is never
        // null.
        authenticated = in.readByte() == 1;
        airDate = in.readString();
        duration = (Long) in.readValue(Long.class.getClassLoader());
        facebook = (Facebook) in.readValue(Facebook.class.getClassLoader());
        storeinfo = (StoreInfo) in.readValue(StoreInfo.class.getClassLoader());
        show = (Show) in.readValue(Show.class.getClassLoader());
        season = (Season) in.readValue(Season.class.getClassLoader());
        parental = (Parental) in.readValue(Parental.class.getClassLoader());
        license = (License) in.readValue(License.class.getClassLoader());
        // Fresh lists are created because readList appends into an existing list.
        genres = new ArrayList<>();
        in.readList(genres, Genre.class.getClassLoader());
        subgenres = new ArrayList<>();
        in.readList(subgenres, Subgenre.class.getClassLoader());
        adVideoId = in.readString();
        socialUrl = in.readString();
        isLatest = in.readByte() == 1;
        autoPlayed = in.readByte() == 0 ? false : true;
        continuousPlayed = in.readByte() == 0 ? false : true;
        categories = new ArrayList<>();
        in.readList(categories, Category.class.getClassLoader());
        tags = in.createStringArrayList();
        // Rebuilds the marker from the JSON written by writeToParcel; the text "null" yields a
        // null progress.
        progress = GsonUtility.getGson().fromJson(in.readString(), Marker.class);
        mIsRoadBlockInitiated = in.readByte() == 1;
        item = (Video) in.readValue(Video.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public Parental getParental() {
        return parental;
    }

    /**
     * Returns a new Video parsed from the text and leaves this instance unchanged; the Reader
     * overload below behaves the same way.
     */
    @Override
    public Video fromJson(String json) {
        return GsonUtility.getGson().fromJson(json, Video.class);
    }

    @Override
    public Video fromJson(Reader reader) {
        return GsonUtility.getGson().fromJson(reader, Video.class);
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {
    }

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return null;
    }

    @Override
    public List<? extends INetworkInfo> getNetworks() {
        return null;
    }
}
