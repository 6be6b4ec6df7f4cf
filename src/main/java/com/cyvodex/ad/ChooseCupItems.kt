package com.cyvodex.ad

import androidx.annotation.StringRes
import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.waterdrinking.R
import io.reactivex.Flowable
import java.util.GregorianCalendar
import javax.inject.Inject

/** A row of the choose-cup grid: a section title (view type 0), a cup (1) or the end spacer (2). */
sealed class DrinkListItem(val viewType: Int) {
    class Header(@StringRes val titleRes: Int) : DrinkListItem(0)

    class DrinkItem(val drinkWithType: DrinkWithType) : DrinkListItem(1)

    /** Room below the last cup, so the floating add button does not cover it. */
    object Footer : DrinkListItem(2)
}

/** Every cup with its drink type: the user's own cups first, then the standard ones, each under a title. */
class GetAllDrinksWithTypeAndHeadersUseCase @Inject constructor(private val drinkDao: DrinkDao) {
    fun execute(): Flowable<List<DrinkListItem>> = drinkDao.observeAllDrinksWithTypes().map { rows ->
        val (custom, standard) = rows.mapNotNull { it.toDrinkWithType() }.partition { it.drink.isCustom }
        val items = ArrayList<DrinkListItem>()
        if (custom.isNotEmpty()) {
            items.add(DrinkListItem.Header(R.string.choose_cup_custom_cups))
            custom.mapTo(items) { DrinkListItem.DrinkItem(it) }
        }
        items.add(DrinkListItem.Header(R.string.choose_cup_standard_cups))
        standard.mapTo(items) { DrinkListItem.DrinkItem(it) }
        items.add(DrinkListItem.Footer)
        items
    }
}

/**
 * The history row of a cup drunk now: its size in fl oz (as the history keeps it) with its type's
 * hydration, colour and name, like [DrinkADrinkUseCase] writes it.
 */
object DrinkEntryMapper {
    @Suppress("UNUSED_PARAMETER")
    fun map(drinkWithType: DrinkWithType, unitOfDrinks: String, typeNamesMapper: TypeNamesMapper): DrinkEntry {
        val drink = drinkWithType.drink
        val type = drinkWithType.drinkType
        return DrinkEntry(0, drink.sizeOZ, type.hydration, drink.icon, type.color, GregorianCalendar(), type.originalName, type.typeId)
    }
}
