/*
 * Bundles the delay to the next alarm, whether to notify today, the drink data and a validity
 * flag, and parcels them. The nested DrinkNotificationData is written inline through its own
 * writeToParcel rather than writeParcelable, so reading calls its CREATOR directly at that same
 * position, with no class name stored in the stream.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvodex.ad.UnitSystem

data class NextDrinkNotificationData(
        val delayToNextAlarm: Long,
        val shouldNotifyToday: Boolean,
        val drinkNotificationData: DrinkNotificationData,
        val isValid: Boolean = true)
    : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NextDrinkNotificationData> = object : Parcelable.Creator<NextDrinkNotificationData> {
            override fun createFromParcel(source: Parcel): NextDrinkNotificationData = NextDrinkNotificationData(source)
            override fun newArray(size: Int): Array<NextDrinkNotificationData?> = arrayOfNulls(size)
        }

        /**
         * Placeholder instance marked isValid false, with -1 in its numeric fields.
         */
        val EMPTY = NextDrinkNotificationData(-1, false, DrinkNotificationData(-1.0, -1.0, -1, UnitSystem.IMPERIAL, ", ", "", -1.0, -1L), false)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(delayToNextAlarm)
        dest.writeInt((if (shouldNotifyToday) 1 else 0))
        drinkNotificationData.writeToParcel(dest, flags)
        dest.writeInt((if (isValid) 1 else 0))
    }

    private constructor(source: Parcel) : this(
            source.readLong(),
            source.readInt() != 0,
            DrinkNotificationData.CREATOR.createFromParcel(source),
            source.readInt() != 0
    )
}
