/*
 * Describes a kind of drink by its name, optional resource key, colour, hydration value and custom
 * flag, and makes it Parcelable. The nullable typeId is written as a 0/1 presence flag followed by
 * the long, and custom is written as an int.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DrinkType(
        val localId: Long = 0,
        val typeId: Long? = null,
        val originalName: String,
        val resourceKey: String?,
        val color: String,
        val hydration: Double,
        val custom: Boolean
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DrinkType> = object : Parcelable.Creator<DrinkType> {
            override fun createFromParcel(source: Parcel): DrinkType = DrinkType(source)
            override fun newArray(size: Int): Array<DrinkType?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(localId)
        if (typeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(typeId!!)
        }
        dest.writeString(originalName)
        dest.writeString(resourceKey)
        dest.writeString(color)
        dest.writeDouble(hydration)
        dest.writeInt((if (custom) 1 else 0))
    }

    /**
     * Mirrors the write order; resourceKey may come back null, but originalName and color are
     * asserted with !!, so a null there throws.
     */
    private constructor(source: Parcel) : this(
            source.readLong(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readDouble(),
            source.readInt() != 0
    )
}
