/*
 * Base Parcelable type for triggers, extended by DrinkTrigger. It has no fields, so writing puts
 * one int marker into the parcel and reading consumes it, keeping the stream position aligned.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable

open class Trigger() : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // the class has no state; only a marker value is written
        dest.writeInt(1)
    }

    private constructor(source: Parcel) : this() {
        // The marker is read and discarded.
        source.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trigger> = object : Parcelable.Creator<Trigger> {
            override fun createFromParcel(source: Parcel): Trigger {
                return Trigger(source)
            }

            override fun newArray(size: Int): Array<Trigger?> {
                return arrayOfNulls(size)
            }
        }
    }
}
