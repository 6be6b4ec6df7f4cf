/*
 * Parcels each activity level by its constant name, not its ordinal, and rebuilds it with valueOf.
 */
package com.cyvodex.domain.utils.enums

import android.os.Parcel
import android.os.Parcelable

/** The user's activity level; stored by ordinal. */
enum class LifestyleType : Adjustment {
    OLD_VALUE, SEDENTARY, NORMAL, ACTIVE, VERY_ACTIVE;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LifestyleType> {
            // The non-null assertion and valueOf throw if the parcel holds no string or holds a
            // name that no constant has, for example after a constant is renamed.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<LifestyleType>(size)
        }
    }
}
