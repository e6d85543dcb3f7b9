/*
 * Compact record of a user's media item, holding an id, a name, links and a type string that is
 * serialized under the JSON key "class". Its constructors build it from an id plus TypeEnum, from
 * any IMediaContent, or from a marker, mapping the type to VIDEO or SHOW where they can. The type
 * is stored only as the string a TypeEnum maps to, and getTypeEnum parses it back. Gson, obtained
 * through GsonUtility, handles single-object, list and paginated JSON through the nested
 * serializers.
 */
package com.veltavo.models.api;

import app.net.logging.GsonUtility;

import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ICollectionSerializable;
import com.veltavo.models.interfaces.IPaginatedCollectionSerializable;
import com.veltavo.models.interfaces.ISerializable;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IUserContent;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UserContent extends NameContainer implements IUserContent, ISerializable<UserContent> {

    public List<Link> links = new ArrayList<>();

    /**
     * Holds the string form of a TypeEnum; setTypeEnum writes it and getTypeEnum parses it back.
     */
    @SerializedName("class")
    public String type;

    public String videoId;

    public UserContent() {
    }

    /**
     * Can progress to a Video or Show
     *
     * @param id   user content id. can be videoId, or showId
     */
    public UserContent(final String id, final String name, final TypeEnum type) {
        setId(id);
        setName(name);
        // MYVIDEOS_ variants fold into plain VIDEO or SHOW; any other type, including null, leaves
        // the type field null.
        if (type == TypeEnum.MYVIDEOS_VIDEO || type == TypeEnum.VIDEO) {
            setTypeEnum(TypeEnum.VIDEO);
        } else  if (type == TypeEnum.MYVIDEOS_SHOW || type == TypeEnum.SHOW) {
            setTypeEnum(TypeEnum.SHOW);
        }

    }

    /**
     * @param content expects content of sub-type video or show.
     * @return a new UserContent object
     */
    public static IUserContent fromMedia(final IMediaContent content) {
        // Delegates to the IMediaContent constructor, so a null argument throws
        // NullPointerException, and content of neither a video nor a show type gets no type.
        return new UserContent(content);
    }


    /**
     * Writes the collection as a JSON array through the shared Gson instance.
     */
    public static String toJson(final Collection<IUserContent> userContents) {
        return GsonUtility.getGson().toJson(userContents);
    }

    @Override
    public Collection<? extends ILink> getLinks() {
        return links;
    }


    @Override
    public String getType() {
        return type;
    }

    @Override
    public TypeEnum getTypeEnum() {
        // Parses the stored string on every call; what an unknown or null string gives depends on
        // TypeEnum.fromValue.
        return TypeEnum.fromValue(type);
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public void setLinks(final List<Link> links) {
        this.links = links;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setTypeEnum(TypeEnum typeEnum) {
        // typeEnum must be non-null, because its value is read without a check.
        this.type = typeEnum.getValue();
    }

    public void setVideoId(final String videoId) {
        setId(videoId);
    }


    /**
     * Copy Constructor. The id is taken from the given content.
     *
     * @param mediaContent expected to be a video or a show
     */
    public UserContent(final IMediaContent mediaContent) {

        setName(mediaContent.getName());
        setId(mediaContent.getId());

        // The instanceof checks win over the reported type, so a Video instance becomes VIDEO even
        // though Video's own constructor sets EPISODE. The video branch is tested first, so
        // content that matches both branches becomes VIDEO.
        if (mediaContent instanceof Video
                || mediaContent.getTypeEnum() == TypeEnum.VIDEO
                || mediaContent.getTypeEnum() == TypeEnum.MYVIDEOS_VIDEO) {

            setTypeEnum(TypeEnum.VIDEO);

        } else if (mediaContent instanceof Show
                || mediaContent.getTypeEnum() == TypeEnum.SHOW
                || mediaContent.getTypeEnum() == TypeEnum.MYVIDEOS_SHOW) {

            setTypeEnum(TypeEnum.SHOW);

        }
    }

    /**
     * Creates a video entry from a marker.
     */
    public UserContent(final IMarker src) {
        // The marker's video id becomes this entry's id, so the entry refers to the video rather
        // than to the marker.
        setId(src.getVideoId());
        setName(src.getName());
        this.setTypeEnum(TypeEnum.VIDEO);
    }


    @Override
    public String toJson() {
        return GsonUtility.getGson().toJson(this);
    }

    @Override
    public UserContent fromJson(final String s) {
        return GsonUtility.getGson().fromJson(s, UserContent.class);
    }

    @Override
    public UserContent fromJson(final Reader reader) {
        return GsonUtility.getGson().fromJson(reader, UserContent.class);
    }

    /**
     * used to deserialize a collection
     */
    public static class CollectionSerializer
            extends ArrayList<UserContent>
            implements ICollectionSerializable<UserContent> {

        @Override
        public Collection<UserContent> fromJsonAsList(String s) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds UserContent elements instead of generic maps.
            final Type listType = new TypeToken<ArrayList<UserContent>>() {
            }.getType();
            return GsonUtility.getGson().fromJson(s, listType);
        }

        @Override
        public Collection<UserContent> fromJsonAsList(Reader reader) {
            final Type listType = new TypeToken<ArrayList<UserContent>>() {
            }.getType();
            return GsonUtility.getGson().fromJson(reader, listType);
        }
    }

    /**
     * used to deserialize a paginated collection
     */
    public static class PaginatedCollectionSerializer
            extends PaginatedResult<ArrayList<UserContent>>
            implements IPaginatedCollectionSerializable<UserContent> {

        @Override
        public PaginatedResult<ArrayList<UserContent>> fromJsonAsList(String s) {
            // The token carries both the paginated wrapper and the element type, so Gson fills the
            // wrapper's list with UserContent objects.
            final Type paginatedList = new TypeToken<PaginatedResult<ArrayList<UserContent>>>() {
            }.getType();
            return GsonUtility.getGson().fromJson(s, paginatedList);
        }

        @Override
        public PaginatedResult<ArrayList<UserContent>> fromJsonAsList(Reader reader) {
            final Type paginatedList = new TypeToken<PaginatedResult<ArrayList<UserContent>>>() {
            }.getType();
            return GsonUtility.getGson().fromJson(reader, paginatedList);
        }
    }

}
