/*
 * Pairs the preplay data with a ping URL for a stream and carries both through a Parcel. The
 * Preplay goes through writeValue and readValue, which record its class and allow null. The
 * constructor must read preplay and then pingUrl, the same order in which writeToParcel writes
 * them.
 */
package com.veltavo.discoverygo.models.api.streams;

import android.os.Parcel;
import android.os.Parcelable;

public class UplynkAttributes implements Parcelable
{
	public static final Parcelable.Creator<UplynkAttributes> CREATOR = new Parcelable.Creator<UplynkAttributes>()
	{
		@Override
		public UplynkAttributes createFromParcel(Parcel in)
		{
			return new UplynkAttributes(in);
		}

		@Override
		public UplynkAttributes[] newArray(int size)
		{
			return new UplynkAttributes[size];
		}
	};
	public Preplay				preplay;
	public String				pingUrl;

	public UplynkAttributes()
	{
	}

	public UplynkAttributes(Parcel in)
	{
		preplay = (Preplay) in.readValue(Preplay.class.getClassLoader());
		pingUrl = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getPingUrl()
	{
		return pingUrl;
	}

	public Preplay getPreplay()
	{
		return preplay;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(preplay);
		dest.writeString(pingUrl);
	}
}
