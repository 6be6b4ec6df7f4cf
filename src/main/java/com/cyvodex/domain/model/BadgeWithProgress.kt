/*
 * Pairs a Badge with an optional BadgeProgress and parcels them by delegating to each one's own
 * writer and CREATOR. The badge goes first, then an int flag where 0 means no progress follows and
 * 1 means the progress fields follow. createFromParcel reads in that same order.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BadgeWithProgress(
    var badge: Badge,
    var badgeProgress: BadgeProgress?
) : Parcelable {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        badge.writeToParcel(dest, flags)
        // Binding the var to a local lets the null check smart-cast it for the write.
        when (val progress = badgeProgress) {
            null -> {
                dest.writeInt(0)
            }
            else -> {
                dest.writeInt(1)
                progress.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BadgeWithProgress> {
            override fun createFromParcel(parcel: Parcel): BadgeWithProgress {
                return BadgeWithProgress(
                    Badge.CREATOR.createFromParcel(parcel),
                    when (parcel.readInt()) {
                        0 -> null
                        else -> BadgeProgress.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<BadgeWithProgress?> {
                return arrayOfNulls(size)
            }
        }
    }

}
