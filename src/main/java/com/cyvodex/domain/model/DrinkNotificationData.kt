/*
 * Holds the values a drink notification needs and flattens them into an Android Parcel so they can
 * pass between components. The write and read paths must handle fields in the same order. The unit
 * system travels as its enum name, and the nullable type id travels as a 0/1 flag followed by the
 * long only when it is present. The companion also declares default constants and the required
 * CREATOR.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvodex.ad.UnitSystem

data class DrinkNotificationData(
        val drinkVolume: Double,
        val drinkVolumeToShow: Double,
        val drinkIcon: Int,
        val userMeasurementSystem: UnitSystem,
        val drinkType: String,
        val drinkColor: String,
        val drinkHydration: Double,
        val drinkTypeId: Long?
) :
        Parcelable {
    companion object {
        const val DEFAULT_COLOR = "#2196F5"
        const val DEFAULT_TYPE = "water"
        const val DEFAULT_ICON = 2
        const val DEFAULT_VOLUME = 1.0
        const val DEFAULT_TYPE_ID: Long = 1
        @JvmField val CREATOR: Parcelable.Creator<DrinkNotificationData> = object : Parcelable.Creator<DrinkNotificationData> {
            override fun createFromParcel(source: Parcel) = DrinkNotificationData(source)
            override fun newArray(size: Int) = arrayOfNulls<DrinkNotificationData>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(drinkVolume)
        dest.writeDouble(drinkVolumeToShow)
        dest.writeInt(drinkIcon)
        dest.writeString(userMeasurementSystem.name)
        dest.writeString(drinkType)
        dest.writeString(drinkColor)
        dest.writeDouble(drinkHydration)
        // A null id writes only the 0 flag, and the reader checks this flag before reading a long,
        // so the stream stays aligned.
        if (drinkTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(drinkTypeId)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; valueOf throws if the name
     * matches no UnitSystem constant, and !! throws on a null string.
     */
    private constructor(source: Parcel) : this(
            source.readDouble(),
            source.readDouble(),
            source.readInt(),
            UnitSystem.valueOf(source.readString()!!),
            source.readString()!!,
            source.readString()!!,
            source.readDouble(),
            if (source.readInt() == 0) null else source.readLong()
    )
}
