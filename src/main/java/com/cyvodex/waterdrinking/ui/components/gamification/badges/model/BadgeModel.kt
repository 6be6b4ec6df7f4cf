/*
 * Carries a badge's names, id, title and icon resources, description, active flag and progress
 * states, and flattens them to an Android Parcel. prevState and currentState are mutable, so a
 * parcel captures their values at write time. writeToParcel and the private Parcel constructor
 * handle all eleven fields in one shared order.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.badges.model

import android.os.Parcel
import android.os.Parcelable

data class BadgeModel(
    val badgeOriginalName: String,
    val badgeResKey: String,
    val badgeId: Long,
    val badgeTitleRes: Int,
    val badgeIconRes: Int,
    val badgeIconActiveRes: Int,
    val badgeDesc: String,
    val badgeActive: Boolean,
    var prevState: Int,
    var currentState: Int,
    val maxState: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BadgeModel> = object : Parcelable.Creator<BadgeModel> {
            override fun createFromParcel(source: Parcel): BadgeModel = BadgeModel(source)
            override fun newArray(size: Int): Array<BadgeModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(badgeOriginalName)
        dest.writeString(badgeResKey)
        dest.writeLong(badgeId)
        dest.writeInt(badgeTitleRes)
        dest.writeInt(badgeIconRes)
        dest.writeInt(badgeIconActiveRes)
        dest.writeString(badgeDesc)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt((if (badgeActive) 1 else 0))
        dest.writeInt(prevState)
        dest.writeInt(currentState)
        dest.writeInt(maxState)
    }

    /**
     * Must read in writeToParcel's exact order, so adding a field means changing both sides at the
     * same position. The three strings use !!, so a null one throws.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString()!!,
        source.readInt() != 0,
        source.readInt(),
        source.readInt(),
        source.readInt()
    )
}
