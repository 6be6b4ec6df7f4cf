/*
 * Carries a badge definition between Android components as a Parcelable, writing its fields and
 * nested Parcelables in a fixed order and rebuilding them from that same order.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Badge(
    val localId: Long = 0,
    val badgeId: Long,
    val originalName: String,
    val resourceKey: String,
    val pointsToAcquire: BadgePoints,
    val isSingleProgress: Boolean,
    val trigger: Trigger
) : Parcelable {

    /**
     * Writes must stay in the order createFromParcel reads them; a Parcel has no field names, so a
     * mismatch shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(localId)
        dest.writeLong(badgeId)
        dest.writeString(originalName)
        dest.writeString(resourceKey)
        dest.writeParcelable(pointsToAcquire, flags)
        // Booleans travel as 1 or 0 and are read back as true for any non-zero value.
        dest.writeInt(if (isSingleProgress) 1 else 0)
        dest.writeParcelable(trigger, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Badge> {
            // The non-null assertions throw if a string or nested Parcelable reads back as null.
            override fun createFromParcel(parcel: Parcel) = Badge(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(BadgePoints::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readParcelable(Trigger::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
        }
    }
}
