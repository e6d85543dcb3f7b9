/*
 * Builds a parcelable show model by converting an IShow source into local types. The copy
 * constructor copies plain strings and flags, wraps the Twitter, Facebook and store info values,
 * and rebuilds the genre, subgenre and alternate image lists element by element. writeToParcel and
 * the Parcel constructor must keep the same field order after the ContentModel fields handled by
 * super, because Parcel reads are positional. Helpers find an alternate image by type, fill the
 * primary network id into a show page link, and derive a one-character key from the name.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.api.SocialMediaPage;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.ISocialMediaPage;

import java.util.ArrayList;
import java.util.List;

public class Show extends ContentModel implements IContentModel, IShow {

    /**
     * Static entry point that converts an SDK show into this model through the IShow copy
     * constructor.
     */
    public static IShow fromSdk(com.veltavo.models.api.Show show) {
        return new Show(show);
    }

    public String description;
    public SocialMediaPage instagram;
    public List<String> seriesIds;
    public String tunein;
    public String status;
    public Twitter twitter;
    public boolean authenticated;
    public Facebook facebook;
    public List<Genre> genres;
    public List<Subgenre> subgenres;
    public StoreInfo storeInfo;
    public List<AlternateImage> alternateImages;
    public String imdbLink;
    public String socialUrl;
    public String callToAction;
    public String about;

    @Override
    public String getAbout() {
        return about;
    }

    /**
     * @return the alternate image with the specified TypeEnum
     */
    public Image getAlternateImage(TypeEnum typeEnum) {

        // A null or empty list skips the loop and yields null. Otherwise the first alternate image
        // whose type value equals the requested type's value wins, so any later image with the
        // same type is ignored.
        if (alternateImages != null && alternateImages.size() != 0) {
            for (AlternateImage i : alternateImages) {
                if (i.getTypeEnum().getValue().equals(typeEnum.getValue())) {
                    return i.getImage_2();
                }
            }
        }
        return null;
    }

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return alternateImages;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    /**
     * Fills the {networkId} placeholder with the primary network's id. For example
     * "/networks/{networkId}/home" with id "42" gives "/networks/42/home". Every occurrence is
     * replaced, and a null template comes back as null.
     */
    public String getShowPageHref(String inputString) {
        if (inputString != null) {
            return inputString.replace("{networkId}", getPrimaryNetwork().getId());
        }
        return inputString;
    }

    /**
     * Gives the upper-cased first letter of the name when it falls in A to Z, else '#'. For
     * example "the office" gives 'T' and "24 hours" gives '#'. An empty name makes charAt(0)
     * throw.
     */
    public char getCharacterRepresentative() {
        char res = '#';
        char firstChar = getName().toUpperCase().charAt(0);
        if (firstChar >= 'A' && firstChar <= 'Z') {
            res = firstChar;
        }

        return res;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<Genre> getGenres() {
        return genres;
    }

    @Override
    public IImage getImage() {
        return image;
    }

    @Override
    public String getImdbLink() {
        return imdbLink;
    }

    @Override
    public ISocialMediaPage getInstagram() {
        return instagram;
    }

    @Override
    public List<String> getSeriesIds() {
        return seriesIds;
    }

    @Override
    public String getSocialUrl() {
        return socialUrl;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public List<Subgenre> getSubgenres() {
        return subgenres;
    }

    @Override
    public String getTunein() {
        return tunein;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public void setNetworks(List<NetworkInfo> networks) {
        // Each NetworkInfo is wrapped in a Network, and the new list replaces the inherited
        // networks field.
        List<Network> netList = new ArrayList<>();
        Stream.of(networks).forEach(networkInfo -> netList.add(new Network(networkInfo)));
        this.networks = netList;
    }

    @Override
    public List<? extends INetworkInfo> getNetworks() {
        return null;
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base ContentModel fields go first, so that super(in) in the Parcel constructor reads
        // them back before the fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.description);
        dest.writeString(this.tunein);
        dest.writeValue(this.twitter);
        dest.writeValue(this.facebook);
        dest.writeList(this.genres);
        dest.writeList(this.subgenres);
        dest.writeValue(this.storeInfo);
        dest.writeList(this.alternateImages);
        dest.writeStringList(this.seriesIds);
        dest.writeString(this.status);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back as true
        // when nonzero.
        dest.writeByte(this.authenticated ? (byte) 1 : (byte) 0);
        dest.writeString(this.imdbLink);
        dest.writeString(this.socialUrl);
        dest.writeString(this.callToAction);
        dest.writeString(this.about);
        // Only the Instagram page string is written. The Parcel constructor rebuilds a
        // SocialMediaPage from it, and a missing page is written as null.
        dest.writeString(this.instagram != null ? this.instagram.getPage() : null);
    }

    public Show(IShow show) {
        super(show);

        description = show.getDescription();
        tunein = show.getTunein();
        // The Instagram page is kept only when the source already holds a SocialMediaPage; any
        // other implementation leaves the field null.
        if (show.getInstagram() instanceof SocialMediaPage) {
            instagram = (SocialMediaPage) show.getInstagram();
        }
        seriesIds = show.getSeriesIds();
        status = show.getStatus();
        authenticated = show.isAuthenticated();
        imdbLink = show.getImdbLink();
        socialUrl = show.getSocialUrl();
        callToAction = show.getCallToAction();
        about = show.getAbout();

        // Twitter, Facebook and StoreInfo are always constructed here, so these fields are
        // non-null even when the source returns null. In that case the Twitter and StoreInfo
        // constructors leave their own fields null.
        twitter = new Twitter(show.getTwitter());
        facebook = new Facebook(show.getFacebook());

        // Each list is rebuilt element by element into local model types, and a null source list
        // becomes an empty list rather than null.
        List<Genre> genreList = new ArrayList<>();
        if (show.getGenres() != null) {
            Stream.of(show.getGenres()).forEach(genre -> genreList.add(new Genre(genre)));
        }
        genres = genreList;

        List<Subgenre> subgenreList = new ArrayList<>();
        if (show.getSubgenres() != null) {
            Stream.of(show.getSubgenres()).forEach(subgenre -> subgenreList.add(new Subgenre(subgenre)));
        }
        subgenres = subgenreList;

        storeInfo = new StoreInfo(show.getStoreInfo());

        List<AlternateImage> alternateImageList = new ArrayList<>();
        if (show.getAlternateImages() != null) {
            Stream.of(show.getAlternateImages()).forEach(image -> alternateImageList.add(new AlternateImage(image)));
        }
        alternateImages = alternateImageList;
    }

    @Override
    public Facebook getFacebook() {
        return facebook;
    }

    @Override
    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    @Override
    public Twitter getTwitter() {
        return twitter;
    }

    public Show() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Lists are created empty first
     * because readList fills an existing list.
     */
    public Show(Parcel in) {
        super(in);
        this.description = in.readString();
        this.tunein = in.readString();
        this.twitter = (Twitter) in.readValue(Twitter.class.getClassLoader());
        this.facebook = (Facebook) in.readValue(Facebook.class.getClassLoader());
        this.genres = new ArrayList<>();
        in.readList(this.genres, Genre.class.getClassLoader());
        this.subgenres = new ArrayList<>();
        in.readList(this.subgenres, Subgenre.class.getClassLoader());
        this.storeInfo = (StoreInfo) in.readValue(StoreInfo.class.getClassLoader());
        this.alternateImages = new ArrayList<>();
        in.readList(this.alternateImages, Image.class.getClassLoader());
        this.seriesIds = in.createStringArrayList();
        this.status = in.readString();
        this.authenticated = in.readByte() != 0;
        this.imdbLink = in.readString();
        this.socialUrl = in.readString();
        this.callToAction = in.readString();
        this.about = in.readString();
        // A non-null page string becomes a new SocialMediaPage; when it is null, instagram stays
        // null.
        String instagramPage = in.readString();
        if (instagramPage != null) {
            this.instagram = new SocialMediaPage();
            this.instagram.setPage(instagramPage);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field the Android Parcelable mechanism looks up to rebuild Show
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<Show> CREATOR = new Parcelable.Creator<Show>() {
        @Override
        public Show createFromParcel(Parcel source) {
            return new Show(source);
        }

        @Override
        public Show[] newArray(int size) {
            return new Show[size];
        }
    };
}
