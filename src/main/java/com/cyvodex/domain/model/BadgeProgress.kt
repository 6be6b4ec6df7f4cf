/*
 * Holds a badge's point tally and its flags, and makes it Parcelable by writing fields in a fixed
 * order that CREATOR reads back in the same order. writeToParcel and createFromParcel must stay in
 * step: adding, removing or reordering a field in one without the other shifts every later read.
 * The optional badge id and the two booleans travel as ints, and the calendar travels as a
 * Serializable.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.GregorianCalendar

@Keep
data class BadgeProgress(
        val localId: Long = 0,
        val relatedBadgeId: Long?,
        val currentPoints: Int,
        val previousPoints: Int,
        val lastCheck: GregorianCalendar,
        val isAcquired: Boolean,
        val wasShown: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(localId)
        // A presence flag precedes the optional badge id
        when (relatedBadgeId) {
            null -> {
                dest.writeInt(0)
            }
            else -> {
                dest.writeInt(1)
                dest.writeLong(relatedBadgeId)
            }
        }
        dest.writeInt(currentPoints)
        dest.writeInt(previousPoints)
        dest.writeSerializable(lastCheck)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isAcquired) 1 else 0)
        dest.writeInt(if (wasShown) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BadgeProgress> {
            override fun createFromParcel(parcel: Parcel): BadgeProgress {
                return BadgeProgress(
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as GregorianCalendar,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BadgeProgress?> {
                return arrayOfNulls(size)
            }
        }
    }

}
