/*
 * Represents one entry of a MyVideos list. It holds the wrapped show or video, a playback position
 * in milliseconds, a float progress value, a timestamp and a user id. Each constructor that takes
 * a model stamps the current time, and setItem wraps every model in a MyVideosContentItem.
 * Identity comes from the wrapped item's id, which is also how MyVideos matches entries. The entry
 * moves through a Parcel and through Gson via GsonUtility.
 */
package com.veltavo.discoverygo.models.myvideos;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.logging.GsonUtility;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.ICollectionItem;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.api.Image;
import com.veltavo.models.api.Link;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ISerializable;
import com.veltavo.models.interfaces.api.IGenre;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.ISubgenre;
import com.veltavo.models.interfaces.api.IUserContent;
import com.veltavo.models.interfaces.api.IVideo;

import java.io.Reader;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

public class MyVideosItem implements Parcelable, ICollectionItem, IMarker, IMediaContent, IUserContent, ISerializable<MyVideosItem>
{
	public static final Parcelable.Creator<MyVideosItem> CREATOR = new Parcelable.Creator<MyVideosItem>()
	{
		@Override
		public MyVideosItem createFromParcel(Parcel in)
		{
			return new MyVideosItem(in);
		}

		@Override
		public MyVideosItem[] newArray(int size)
		{
			return new MyVideosItem[size];
		}
	};

	// FIXME: we have progress and progressInMs
	public MyVideosContentItem	item;
	/**
	 * Not written to or read from the Parcel.
	 */
	public long					_progressWithoutAds;
	/**
	 * Position in milliseconds. getPosition, getProgress and getProgressInMs all return it, and
	 * setPosition converts incoming values into it.
	 */
	public long					progressInMs;

	public long					timestamp;
	/**
	 * Separate from progressInMs. Only the constructors, setProgress and the Parcel set it.
	 */
	public float				progress;

	public String				userId;

	/**
	 * Reads timestamp, progress, item, progressInMs and userId in exactly the order writeToParcel
	 * writes them. Any change to one method needs the same change in the other.
	 */
	public MyVideosItem(Parcel in)
	{
		timestamp = in.readLong();
		progress = in.readFloat();
		item = (MyVideosContentItem) in.readValue(MyVideosContentItem.class.getClassLoader());
		progressInMs = in.readLong();
		userId = in.readString();
	}

	public MyVideosItem(IContentModel item)
	{
		setItem(item);
		this.timestamp = System.currentTimeMillis();
	}

	public MyVideosItem(IContentModel item, float progress)
	{
		setItem(item);
		this.timestamp = System.currentTimeMillis();
		this.progress = progress;
	}

	public MyVideosItem(IContentModel item, float progress, long progressInMs)
	{
		setItem(item);
		this.timestamp = System.currentTimeMillis();
		this.progress = progress;
		this.progressInMs = progressInMs;
	}

	/**
	 * Copies a video or a show into a new Video or Show before wrapping it. For a video,
	 * setPosition converts its progress position to milliseconds. Any other content is wrapped as
	 * null, which gives an item whose id is null.
	 */
	public MyVideosItem(IMediaContent item)
	{
		if (IVideo.class.isAssignableFrom(item.getClass()))
		{
			IVideo video = (IVideo) item;

			setItem(new MyVideosContentItem(new Video(video)));

			if (video.getProgress() != null)
			{
				setCompletion(video.getProgress().getCompletion());
				setPosition(video.getProgress().getPosition(), video.getProgress().getTimeUnit());
			}
		}
		else if (IShow.class.isAssignableFrom(item.getClass()))
		{
			IShow filmCommon = (IShow) item;

			setItem(new MyVideosContentItem(new Show(filmCommon)));
		}
		else
		{
			setItem(null);
		}

		this.timestamp = System.currentTimeMillis();
	}

	public static IUserContent toUserContent(MyVideosItem myVideosItem)
	{
		return new UserContent((IMediaContent) myVideosItem);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof MyVideosItem))
		{
			return false;
		}

		// Matches on id alone, the same key that MyVideos uses to find and replace entries.
		MyVideosItem other = (MyVideosItem) obj;
		return getId().equals(other.getId());
	}

	@Override
	public String getId()
	{
		// Null only when item itself is null, for example after reading a parcel that held no
		// item.
		return (item != null) ? item.getId() : null;
	}

	@Override
	public IContentModel getItem()
	{
		return item;
	}

	@Override
	public String getName()
	{
		return getItem().getName();
	}

	@Override
	public long getPosition()
	{
		return progressInMs;
	}

	@Deprecated
	public long getProgress()
	{
		return progressInMs;
	}

	@Deprecated
	public long getProgressInMs()
	{
		return progressInMs;
	}

	@Override
	public TimeUnit getTimeUnit()
	{
		return TimeUnit.MILLISECONDS;
	}

	@Override
	public long getTimestamp()
	{
		return timestamp;
	}

	@Override
	public TypeEnum getTypeEnum()
	{
		return item.getTypeEnum();
	}

	@Override
	public DateTime getUpdated()
	{
		return new DateTime(timestamp);
	}

	@Override
	public String getUserId()
	{
		return userId;
	}

	@Override
	public String getVideoId()
	{
		// Returns the same id as getId but skips its null check on item.
		return this.getItem().getId();
	}

	/**
	 * Built from the wrapped item's hash, which depends only on its id, so items that are equal by
	 * id get equal hashes.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 23;
		int result = 17;

		result = (prime * result) + item.hashCode();
		result = (prime * result) + item.hashCode();

		return result;
	}

	/**
	 * Gson returns a new instance, and this one is left unchanged.
	 */
	@Override
	public MyVideosItem fromJson(String json){
		return GsonUtility.getGson().fromJson(json, MyVideosItem.class);
	}

	@Override
	public MyVideosItem fromJson(Reader json)
	{
		return GsonUtility.getGson().fromJson(json, MyVideosItem.class);
	}

	@Override
	public void setId(String id)
	{
		if (item != null)
		{
			item.setId(id);
		}
	}

	@Override
	public void setItem(IContentModel item)
	{
		if (item instanceof MyVideosContentItem)
		{
			this.item = (MyVideosContentItem) item;
		}
		else
		{
			this.item = new MyVideosContentItem((IContentModel) item);
		}
	}

	@Override
	public void setName(String name)
	{
		getItem().setName(name);
	}

	/**
	 * Values in SECONDS are multiplied by 1000, so 90 becomes 90000. Values in any other unit are
	 * stored unchanged as milliseconds.
	 */
	@Override
	public void setPosition(long progress, TimeUnit timeUnit)
	{
		if (timeUnit == TimeUnit.SECONDS)
		{
			this.progressInMs = progress * 1000;
		}
		else
		{
			this.progressInMs = progress;
		}
	}

	@Override
	public void setType(String s) {
		this.item.setType(s);
	}

	@Deprecated
	public void setProgress(float progress)
	{
		this.progress = progress;
	}

	/**
	 * Stores the instant as epoch milliseconds, the same value that getUpdated turns back into a
	 * DateTime.
	 */
	@Override
	public void setUpdated(DateTime updated)
	{
		this.timestamp = updated.getMillis();
	}

	@Override
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	/**
	 * Changes the id on the wrapped content item, which also changes equality and hashing for this
	 * entry.
	 */
	@Override
	public void setVideoId(String videoId)
	{
		this.getItem().setId(videoId);
	}

	@Override
	public String toJson()
	{
		return GsonUtility.getGson().toJson(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(timestamp);
		dest.writeFloat(progress);
		dest.writeValue(item);
		dest.writeLong(progressInMs);
		dest.writeString(userId);
	}

	/**
	 * Completion is not kept: this method returns 0 and setCompletion ignores its argument, so the
	 * value passed in by the IMediaContent constructor is dropped.
	 */
	@Override
	public int getCompletion() {
		return 0;
	}

	@Override
	public void setCompletion(int i) {

	}

	@Override
	public List<? extends IImageContainer> getAlternateImages()
	{
		return null;
	}

	@Override
	public List<? extends IGenre> getGenres()
	{
		return null;
	}

	@Override
	public IImage getImage()
	{
		return null;
	}

	@Override
	public Collection<? extends ILink> getLinks()
	{
		return null;
	}

	@Override
	public List<? extends INetworkInfo> getNetworks()
	{
		return null;
	}

	@Override
	public String getSlug()
	{
		return null;
	}

	@Override
	public String getSocialUrl()
	{
		return null;
	}

	@Override
	public List<? extends ISubgenre> getSubgenres()
	{
		return null;
	}

	@Override
	public String getType() {
		return null;
	}

	@Override
	public boolean isAuthenticated()
	{
		return false;
	}

	@Override
	public void setImage(Image image) {

	}

	@Override
	public void setLinks(List<Link> links) {

	}

	@Override
	public void setNetworks(List<NetworkInfo> networks) {

	}

	@Override
	public void setSlug(String slug) {

	}

	@Override
	public void setTypeEnum(TypeEnum typeEnum) {

	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
