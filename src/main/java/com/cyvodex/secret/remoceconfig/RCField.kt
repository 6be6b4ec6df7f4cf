/*
 * Packs one key/value pair of strings into a Parcel and rebuilds the pair from one.
 */
package com.cyvodex.secret.remoceconfig

import android.os.Parcel
import android.os.Parcelable

data class RCField(val key: String, val value: String) :
    Parcelable {
    /**
     * Reads the key and then the value, the same order writeToParcel writes them; a null string
     * read from the Parcel throws here.
     */
    constructor(source: Parcel) : this(source.readString()!!, source.readString()!!)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(key)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RCField> = object : Parcelable.Creator<RCField> {
            override fun createFromParcel(source: Parcel): RCField = RCField(source)
            override fun newArray(size: Int): Array<RCField?> = arrayOfNulls(size)
        }
    }
}
