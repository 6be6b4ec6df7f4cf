/*
 * Describes a drink with an icon, a type, a size in millilitres and ounces, a custom flag and a
 * lastDrinkingDate value, and parcels each field in declaration order. CREATOR reads them back
 * with matching primitive readers, so the order and types in both methods must agree.
 */
package com.cyvodex.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Drink(
        val localId: Long = 0,
        val icon: Int,
        val type: Long,
        val sizeML: Int,
        val sizeOZ: Double,
        var isCustom: Boolean,
        var lastDrinkingDate: Long = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(localId)
        dest.writeInt(icon)
        dest.writeLong(type)
        dest.writeInt(sizeML)
        dest.writeDouble(sizeOZ)
        // isCustom goes out as 1 or 0 and reads back as true for any nonzero int.
        dest.writeInt(if (isCustom) 1 else 0)
        dest.writeLong(lastDrinkingDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Drink> {
            override fun createFromParcel(parcel: Parcel): Drink {
                return Drink(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<Drink?> {
                return arrayOfNulls(size)
            }
        }
    }

}
