/*
 * Holds the points needed for a badge in simple, metric and imperial forms, with their unit
 * labels, and passes them through a Parcel in a fixed order.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable

class BadgePoints(
    val simplePoints: Int,
    val metricPoints: Int,
    val metricUnit: String,
    val imperialPoints: Int,
    val imperialUnit: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(simplePoints)
        dest.writeInt(metricPoints)
        dest.writeString(metricUnit)
        dest.writeInt(imperialPoints)
        dest.writeString(imperialUnit)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BadgePoints> {
            // Reads int, int, string, int, string, mirroring writeToParcel; reordering either side
            // corrupts every later field.
            override fun createFromParcel(parcel: Parcel) =
                BadgePoints(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int): Array<BadgePoints?> = arrayOfNulls(size)
        }
    }
}
