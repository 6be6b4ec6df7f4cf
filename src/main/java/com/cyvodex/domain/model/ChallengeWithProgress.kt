/*
 * Attaches a current progress count to a Challenge and parcels it by writing the challenge's own
 * fields first and the count last. createFromParcel lets Challenge.CREATOR consume its fields
 * before reading the trailing int, so the count must stay after them.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ChallengeWithProgress(
        val challenge: Challenge,
        val currentProgress: Int
)  : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        challenge.writeToParcel(dest, flags)
        dest.writeInt(currentProgress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChallengeWithProgress> {
            override fun createFromParcel(parcel: Parcel): ChallengeWithProgress {
                return ChallengeWithProgress(
                    Challenge.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ChallengeWithProgress?> {
                return arrayOfNulls(size)
            }
        }
    }

}
