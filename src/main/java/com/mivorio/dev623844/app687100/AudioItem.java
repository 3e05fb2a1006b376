package com.mivorio.dev623844.app687100;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has no fields, so nothing is written to the parcel and each unparcelled instance is a new empty
 * object.
 */
public final class AudioItem implements Parcelable
{
    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
	{

	}

    public static final Parcelable.Creator<AudioItem> CREATOR =
			new Parcelable.Creator<AudioItem>()
	{

        /**
         * Create a new AudioItem instance from a Parcel. Nothing is read.
         *
         * @param p Parcel object.
         * @return a new AudioItem.
         */
        @Override
        public final AudioItem createFromParcel(Parcel p)
		{
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size)
		{
            return new AudioItem[size];
        }

    };

    /**
     * Private, so instances come only from CREATOR.
     */
    private AudioItem()
	{

    }
}
