/*
 * Live-channel content model that builds an ad-stitched (SSDAI) playback URL from its links. It
 * finds the link whose rel matches the primary network code, treats that link's href as a URI
 * template, and expands it with ad values taken from the ServiceConfig in ServiceLocator. Apart
 * from its description and authenticated flag, most on-demand video fields are fixed at null or
 * zero, and their setters ignore input. Title and name come from the primary network name and from
 * the description, and getDescription wraps the description in a new object.
 */
package com.veltavo.discoverygo.models.api;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.damnhandy.uri.template.UriTemplate;
import app.ServiceLocator;
import app.util.AdUtils;
import app.util.AppLog;
import app.content.api.ServiceConfig;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.models.api.Marker;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.api.ParentalControlInfo;
import com.veltavo.models.interfaces.api.IDescription;
import com.veltavo.models.interfaces.api.IGenre;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILicense;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.IParentalControlInfo;
import com.veltavo.models.interfaces.api.ISeason;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.ISubgenre;

import java.util.List;

public class LiveStream extends ContentModel implements IVideoContentModel {

    public static final String TAG = AppLog.tagFor(LiveStream.class);

    /**
     * Reads the base fields, then the authenticated byte, then the description, in the same order
     * that writeToParcel writes them.
     */
    public LiveStream(Parcel in) {
        super(in);
        authenticated = in.readByte() != 0;
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // value.
        dest.writeByte((byte) (authenticated ? 1 : 0));
        dest.writeString(description);
    }

    public static final Parcelable.Creator<LiveStream> CREATOR = new Parcelable.Creator<LiveStream>() {
        @Override
        public LiveStream createFromParcel(Parcel in) {
            return new LiveStream(in);
        }

        @Override
        public LiveStream[] newArray(int size) {
            return new LiveStream[size];
        }
    };

    public boolean authenticated;

    public String description;

    /**
     * Overwritten from ServiceLocator on each URL expansion, so it holds the config from the most
     * recent call.
     */
    public ServiceConfig config;

    @Override
    public IImage getImage() {
        return this.image;
    }

    @Override
    public IMarker getProgress() {
        return null;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public String getSocialUrl() {
        return null;
    }

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return null;
    }

    @Override
    public IParentalControlInfo getParental() {
        return null;
    }

    @Override
    public List<? extends INetworkInfo> getNetworks() {
        return null;
    }

    /**
     * Like the other setters here, this is a no-op, so the matching getter keeps returning null.
     */
    @Override
    public void setParental(final ParentalControlInfo parental) {
    }

    @Override
    public void setProgress(final Marker progress) {
    }

    @Override
    public void setNetworks(final List<NetworkInfo> networks) {
    }

    @Override
    public void setImage(final com.veltavo.models.api.Image image) {
    }

    @Override
    public IShow getShow() {
        return null;
    }

    @Override
    public void setShow(final com.veltavo.models.api.Show show) {
    }

    /**
     * Builds a new Description around the stored string on every call.
     */
    @Override
    public IDescription getDescription() {
        return new com.veltavo.models.api.Description(description);
    }

    @Override
    public ISeason getSeason() {
        return null;
    }

    @Override
    public List<? extends IGenre> getGenres() {
        return null;
    }

    @Override
    public List<? extends ISubgenre> getSubgenres() {
        return null;
    }

    @Override
    public List<String> getTags() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public long getDurationMilliseconds() {
        return 0;
    }

    @Override
    public long getDurationSeconds() {
        return 0;
    }

    @Override
    public int getEpisodeNumber() {
        return 0;
    }

    @Override
    public ILicense getLicense() {
        return null;
    }

    @Override
    public int getSeasonNumber() {
        return 0;
    }

    @Override
    public String getShowName() {
        return null;
    }

    @Override
    public String getShowSlug() {
        return null;
    }

    @Override
    public long getResumePositionMilliseconds() {
        return 0;
    }

    @Override
    public float getResumePositionPercent() {
        return 0;
    }

    @Override
    public long getResumePositionSeconds() {
        return 0;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    /**
     * Fixed to true, which sets this model apart from on-demand video models that share the
     * interface.
     */
    @Override
    public boolean isLiveVideo() {
        return true;
    }

    /**
     * The lookup key is "ssdai_" followed by the primary network code, or just "ssdai_" when there
     * is no primary network. For example, code "abc" gives "ssdai_abc". The first link whose rel
     * matches exactly wins, and every link must have a non-null rel or equals throws.
     */
    @Override
    public String getSsdaiPlayLinkTemplate() {
        final String network = getPrimaryNetwork() == null ? "" : getPrimaryNetwork().getCode();
        final String key = String.format("ssdai_%s", network);
        String template = null;

        // Unchecked cast of the base links list to ILink elements.
        List<ILink> links = (List<ILink>) getLinks();
        if (links != null) {
            for (final ILink link : links) {
                if (link.getRel().equals(key)) {
                    template = link.getHref();
                    break;
                }
            }
        }

        // An href that is empty or all whitespace counts as no template.
        if (template != null && TextUtils.getTrimmedLength(template) == 0) {
            template = null;
        }

        return template;
    }

    /**
     * Returns null when no usable template exists, and otherwise expands the template with the
     * application context.
     */
    @Override
    public String getSsdaiPlayLink() {
        final String template = getSsdaiPlayLinkTemplate();
        if (template == null) {
            return null;
        }
        return expandSsdaiURI(DiscoveryApplication.mInstance.getApplicationContext(), template);
    }

    /**
     * Fills the named template variables with ad customer, network, profile, site section, video
     * id and FreeWheel key-values, sets hlsVersion to the fixed value "5", and then expands.
     * Variables in the template that are not named here follow UriTemplate's own expansion rules.
     */
    private String expandSsdaiURI(final Context context, final String template) {
        config = ServiceLocator.get(ServiceConfig.class);

        UriTemplate urlBuilder = UriTemplate.fromTemplate(template)
                .set("adCustomerId", AdUtils.getAdCustomerId2(config))
                .set("adNetworkId", AdUtils.getAdNetworkId2(config))
                .set("adProfile", AdUtils.getAdProfile2(config))
                .set("adCsid", AdUtils.getAdUrl(this, config))
                .set("adCaid", AdUtils.getAdVideoId2(this))
                .set("adKeyValues", AdUtils.getFreeWheelParams(context, config))
                .set("hlsVersion", "5");

        return urlBuilder.expand();
    }

    @Override
    public String getPrimaryNetworkCode() {
        // An absent network gives an empty code here, while the slug and title getters return null
        // instead.
        return getPrimaryNetwork() != null ? getPrimaryNetwork().getCode() : "";
    }

    @Override
    public String getPrimaryNetworkSlug() {
        return getPrimaryNetwork() != null ? getPrimaryNetwork().getSlug() : null;
    }

    @Override
    public String getTitle() {
        return getPrimaryNetwork() != null ? getPrimaryNetwork().getName() : null;
    }

    /**
     * The name is the description string and not the network name, which getTitle returns.
     */
    @Override
    public String getName() {
        return description;
    }

    @Override
    public String getAdSiteSectionId() {
        // N/A for live stream
        return null;
    }

    @Override
    public String getAdVideoId() {
        return null;
    }

    @Override
    public void setAdVideoId(String id) {
    }
}
