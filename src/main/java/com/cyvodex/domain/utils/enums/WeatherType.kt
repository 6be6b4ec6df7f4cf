/*
 * Weather values that cross component boundaries by name: writeToParcel writes the constant's name
 * and CREATOR reads it back with valueOf, so a renamed constant can no longer be read from an
 * older parcel.
 */
package com.cyvodex.domain.utils.enums

import android.os.Parcel
import android.os.Parcelable

/** The weather the daily target is adjusted for; stored by ordinal. */
enum class WeatherType : Adjustment {
    OLD_VALUE, NORMAL, COLD, WARM, HOT;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeatherType> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<WeatherType>(size)
        }
    }
}
