/*
 * Holds one gamification item's names, id, resource ids and description, and makes it Parcelable
 * so it can pass through an Android Parcel. writeToParcel and the private Parcel constructor must
 * stay in step, writing and reading the fields in the same order and encoding. CREATOR routes
 * unparceling to that constructor.
 */
package com.cyvodex.waterdrinking.ui.components.gamification

import android.os.Parcel
import android.os.Parcelable

data class GamificationBaseModel(
    val badgeOriginalName: String,
    val gamificationKey: String,
    val gamificationId: Long,
    val isBadge: Boolean,
    val titleRes: Int,
    val descRes: Int?,
    val descString: String?,
    val iconRes: Int
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamificationBaseModel> =
            object : Parcelable.Creator<GamificationBaseModel> {
                override fun createFromParcel(source: Parcel): GamificationBaseModel =
                    GamificationBaseModel(source)

                override fun newArray(size: Int): Array<GamificationBaseModel?> =
                    arrayOfNulls(size)
            }

        const val EXTRA_KEY = "GAMIFICATION_EXTRA"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(badgeOriginalName)
        dest.writeString(gamificationKey)
        dest.writeLong(gamificationId)
        // Stored as 1 or 0; the reader takes any nonzero int as true.
        dest.writeInt((if (isBadge) 1 else 0))
        dest.writeInt(titleRes)
        // A null descRes is written as a single 0; otherwise a 1 marker followed by the value
        val descRes = descRes
        if (descRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(descRes)
        }
        dest.writeString(descString)
        dest.writeInt(iconRes)
    }

    /**
     * Reads fields in writeToParcel's order. For descRes it reads the marker first and reads a
     * value only after a nonzero marker. The first two strings use !!, so a null there throws.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readInt() != 0,
        source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        source.readInt()
    )
}
