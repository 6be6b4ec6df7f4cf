/*
 * Pairs a Drink with its DrinkType and parcels the pair by nesting each one as its own Parcelable,
 * in the order drink then type.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DrinkWithType(
        var drink: Drink,
        var drinkType: DrinkType
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DrinkWithType> = object : Parcelable.Creator<DrinkWithType> {
            override fun createFromParcel(source: Parcel) = DrinkWithType(source)
            override fun newArray(size: Int) = arrayOfNulls<DrinkWithType>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(drink, flags)
        dest.writeParcelable(drinkType, flags)
    }

    /**
     * Uses this class's class loader to resolve both nested types; !! throws if either value was
     * written as null.
     */
    private constructor(source: Parcel) : this(
            source.readParcelable<Drink>(DrinkWithType::class.java.classLoader)!!,
            source.readParcelable<DrinkType>(DrinkWithType::class.java.classLoader)!!
    )
}
