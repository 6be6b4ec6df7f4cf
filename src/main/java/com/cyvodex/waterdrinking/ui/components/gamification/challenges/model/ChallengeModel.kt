/*
 * Holds one challenge's identifiers, display resource ids, status and progress counters, and can
 * be packed into an Android Parcel so it can be passed between components. writeToParcel writes
 * the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order.
 * Because of this, the two methods must always change together. The status is carried as its enum
 * name and rebuilt with valueOf.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.challenges.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvodex.ad.ChallengeStatus

data class ChallengeModel(
    val originalName: String,
    val challengeResKey: String,
    val challengeId: Long,
    val challengeTitleRes: Int,
    val challengeIconRes: Int,
    val challengeDescRes: Int,
    val challengeBasicBenefitRes: Int,
    val challengeHealthBenefit1Res: Int,
    val challengeHealthBenefit2Res: Int,
    val challengeHealthBenefit3Res: Int,
    val challengeHealthBenefitIcon1Res: Int,
    val challengeHealthBenefitIcon2Res: Int,
    val challengeHealthBenefitIcon3Res: Int,
    val challengeHeaderRes: Int,
    val challengeHeaderColorRes: Int,
    var state: ChallengeStatus,
    val currentState: Int,
    val maxState: Int,
) : Parcelable {

    /**
     * The order is two strings, one long, twelve resource ints, the status name, then currentState
     * and maxState. Any field added here needs a matching read at the same position in
     * createFromParcel, or every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(originalName)
            writeString(challengeResKey)
            writeLong(challengeId)
            writeInt(challengeTitleRes)
            writeInt(challengeIconRes)
            writeInt(challengeDescRes)
            writeInt(challengeBasicBenefitRes)
            writeInt(challengeHealthBenefit1Res)
            writeInt(challengeHealthBenefit2Res)
            writeInt(challengeHealthBenefit3Res)
            writeInt(challengeHealthBenefitIcon1Res)
            writeInt(challengeHealthBenefitIcon2Res)
            writeInt(challengeHealthBenefitIcon3Res)
            writeInt(challengeHeaderRes)
            writeInt(challengeHeaderColorRes)
            // The status is stored by name rather than by ordinal, so reordering the
            // ChallengeStatus constants does not change what is read back. Renaming a constant,
            // however, makes valueOf throw IllegalArgumentException on a parcel written before the
            // rename.
            writeString(state.name)
            writeInt(currentState)
            writeInt(maxState)
        }

    }

    /**
     * Zero flags no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChallengeModel> {
        /**
         * The !! assertions hold only because writeToParcel writes non-null Kotlin Strings in
         * these positions. A parcel with a null there throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ChallengeModel {
            return ChallengeModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                ChallengeStatus.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChallengeModel?> {
            return arrayOfNulls(size)
        }
    }
}
