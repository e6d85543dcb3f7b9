/*
 * Outer holder for the upLynk attributes, passed around as a Parcelable. The nested
 * UplynkAttributes, and the Preplay inside it, are written with writeValue, so they may be null
 * and are rebuilt by their own CREATOR when read.
 */
package com.veltavo.discoverygo.models.api.streams;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorAttributes implements Parcelable
{
	public static final Parcelable.Creator<VendorAttributes> CREATOR = new Parcelable.Creator<VendorAttributes>()
	{
		@Override
		public VendorAttributes createFromParcel(Parcel in)
		{
			return new VendorAttributes(in);
		}

		@Override
		public VendorAttributes[] newArray(int size)
		{
			return new VendorAttributes[size];
		}
	};
	public UplynkAttributes	upLynk;

	public VendorAttributes()
	{
	}

	public VendorAttributes(Parcel in)
	{
		upLynk = (UplynkAttributes) in.readValue(UplynkAttributes.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public UplynkAttributes getUpLynk()
	{
		return upLynk;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(upLynk);
	}
}
