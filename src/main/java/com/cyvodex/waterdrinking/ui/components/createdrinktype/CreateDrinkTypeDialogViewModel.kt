/*
 * Holds the input state of a dialog that creates a custom drink type. Name, hydration and icon
 * each arrive through a setter into their own subject. A combined stream both copies the latest
 * inputs into a mutable draft and reports whether saving is allowed. save() builds a custom
 * DrinkType from that draft, inserts it and signals dismissal.
 */
package com.cyvodex.waterdrinking.ui.components.createdrinktype

import com.cyvodex.ad.DrinkTypeDraft
import com.cyvodex.ad.InsertDrinkTypeUseCase
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.cyvodex.domain.model.DrinkType

import javax.inject.Inject

@HiltViewModel
class CreateDrinkTypeDialogViewModel @Inject constructor(
    private val insertDrinkTypeUseCase: InsertDrinkTypeUseCase
) : ViewModel() {

    /**
     * Each input starts with a default so combineLatest below can emit as soon as it is
     * subscribed; the empty icon default keeps saving disabled until setIcon is called.
     */
    private val nameSubject = BehaviorSubject.createDefault<CharSequence>("")
    private val dismissSubject = PublishSubject.create<Unit>()
    private val hydrationSubject = BehaviorSubject.createDefault(100.0)
    private val iconSubject = BehaviorSubject.createDefault("")
    /**
     * save() reads this draft, but it is filled only inside the saveEnabled combiner, so it
     * reflects the inputs only while something subscribes to getSaveEnabled.
     */
    private val drinkTypeDraft = DrinkTypeDraft("", "", 100.0)

    private val saveEnabled: Observable<Boolean> = Observable.combineLatest(
        nameSubject, hydrationSubject, iconSubject
    ) { name, hydration, iconName ->
        drinkTypeDraft.name = name.toString()
        drinkTypeDraft.iconName = iconName
        drinkTypeDraft.hydrationRate = hydration

        // Example: a name of "  " is blank and gives false; name "Tea" with icon "cup" gives true.
        name.isNotEmpty() && name.isNotBlank() && iconName.isNotBlank() && iconName.isNotEmpty()
    }
        .share()

    fun getSaveEnabled(): Observable<Boolean> = saveEnabled

    fun getDismissEvents() = dismissSubject

    fun dismiss() {
        dismissSubject.onNext(Unit)
    }

    private fun insertDrinkType(type: DrinkType) {
        insertDrinkTypeUseCase.execute(type)
    }

    fun setIcon(iconName: String) {
        iconSubject.onNext(iconName)
    }

    fun setHydration(hydration: Double) {
        hydrationSubject.onNext(hydration)
    }

    fun setName(it: CharSequence) {
        nameSubject.onNext(it)
    }

    fun save() {
        insertDrinkType(
            DrinkType(
                originalName = drinkTypeDraft.name,
                resourceKey = null,
                color = drinkTypeDraft.iconName,
                hydration = drinkTypeDraft.hydrationRate,
                custom = true
            )
        )
        // Emitting after the insert lets observers of getDismissEvents close the dialog once the
        // save call has been made.
        dismissSubject.onNext(Unit)
    }

}
