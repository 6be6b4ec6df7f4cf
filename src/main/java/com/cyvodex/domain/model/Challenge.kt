/*
 * Describes a challenge with its name, resource key, length in days, start date, shown flag and
 * status, and parcels those fields in a fixed order that CREATOR reads back identically.
 * ChallengeWithProgress nests this layout, so any change here also moves where its own field is
 * read.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyvodex.ad.ChallengeStatus
import java.util.GregorianCalendar

@Keep
data class Challenge(
        val localId: Long = 0,
        val challengeId: Long,
        val originalName: String,
        val resourceKey: String,
        val daysToAcquire: Int,
        val startDate: GregorianCalendar,
        val wasShown: Boolean,
        val state: ChallengeStatus
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(localId)
        dest.writeLong(challengeId)
        dest.writeString(originalName)
        dest.writeString(resourceKey)
        dest.writeInt(daysToAcquire)
        dest.writeSerializable(startDate)
        dest.writeInt(if (wasShown) 1 else 0)
        // The status travels as its enum constant name; valueOf throws on read if that name no
        // longer matches a ChallengeStatus constant.
        dest.writeString(state.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Challenge> {
            override fun createFromParcel(parcel: Parcel): Challenge {
                return Challenge(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readSerializable() as GregorianCalendar,
                    parcel.readInt() != 0,
                    ChallengeStatus.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Challenge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
