package com.cyvodex.waterdrinking.ui.components.createdrinktype

import com.cyvodex.ad.DrinkTypeDraft
import com.cyvodex.ad.InsertDrinkTypeUseCase
import com.cyvodex.ad.bf6
import com.cyvodex.ad.ds5
import com.cyvodex.ad.eq4
import com.cyvodex.ad.gq0
import com.cyvodex.ad.ska
import com.cyvodex.domain.model.DrinkType

import javax.inject.Inject

@ds5
class CreateDrinkTypeDialogViewModel @Inject constructor(
    private val insertDrinkTypeUseCase: InsertDrinkTypeUseCase
) : bf6() {

    private val nameSubject = gq0.S8<CharSequence>("")
    private val dismissSubject = ska.m8<Unit>()
    private val hydrationSubject = gq0.S8(100.0)
    private val iconSubject = gq0.S8("")
    /**
     * Starts with empty text and hydration 100.0, the same values the subjects start with.
     */
    private val drinkTypeDraft = DrinkTypeDraft("", "", 100.0)

    /**
     * Besides computing the flag, this lambda is the only writer of drinkTypeDraft, so save()
     * stores whatever it copied in on its last run.
     */
    private val saveEnabled: eq4<Boolean> = eq4.o0(
        nameSubject, hydrationSubject, iconSubject
    ) { name, hydration, iconName ->
        drinkTypeDraft.name = name.toString()
        drinkTypeDraft.iconName = iconName
        drinkTypeDraft.hydrationRate = hydration

        // Save needs a name and an icon that each contain a non-whitespace character. The
        // hydration value is never checked.
        name.isNotEmpty() && name.isNotBlank() && iconName.isNotBlank() && iconName.isNotEmpty()
    }
        .Y1()

    fun getSaveEnabled(): eq4<Boolean> = saveEnabled

    fun getDismissEvents() = dismissSubject

    fun dismiss() {
        dismissSubject.onNext(Unit)
    }

    private fun insertDrinkType(type: DrinkType) {
        insertDrinkTypeUseCase.execute(type)
    }

    fun setIcon(iconName: String?) {
        iconSubject.onNext(iconName)
    }

    fun setHydration(hydration: Double) {
        hydrationSubject.onNext(hydration)
    }

    fun setName(it: CharSequence) {
        nameSubject.onNext(it)
    }

    /**
     * The drink is always stored as custom with no localized name, and the dialog is dismissed
     * right after the insert call.
     */
    fun save() {
        insertDrinkType(
            DrinkType(
                name = drinkTypeDraft.name,
                localizedName = null,
                iconName = drinkTypeDraft.iconName,
                hydrationRate = drinkTypeDraft.hydrationRate,
                isCustom = true
            )
        )
        dismissSubject.onNext(Unit)
    }

}
