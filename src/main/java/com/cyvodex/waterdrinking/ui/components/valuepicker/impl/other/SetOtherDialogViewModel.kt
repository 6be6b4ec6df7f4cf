/*
 * Backs the value picker dialog for the user's custom value. valueFlow supplies the stored value
 * with its unit label, isValid gates the input, and saveValue stores it with the unit system it
 * was entered in.
 */
package com.cyvodex.waterdrinking.ui.components.valuepicker.impl.other

import com.cyvodex.ad.GetCustomValueUseCase
import com.cyvodex.ad.GetUserMeasurementSystemUseCase
import com.cyvodex.ad.MeasurementSystem
import com.cyvodex.ad.SetCustomValueUseCase
import com.cyvodex.ad.UnitLabels
import com.cyvodex.ad.ValuePickerViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables
import javax.inject.Inject

@HiltViewModel
class SetOtherDialogViewModel @Inject constructor(
    getCustomValueUseCase: GetCustomValueUseCase,
    getUserMeasurementSystemUseCase: GetUserMeasurementSystemUseCase,
    private val setCustomValueUseCase: SetCustomValueUseCase
) : ValuePickerViewModel() {

    override val measurementSystemFlow: Flowable<MeasurementSystem> = getUserMeasurementSystemUseCase.execute()

    /**
     * startWith emits 0f with an empty label at once, so the dialog has a value before both
     * sources have emitted; the stored Double is narrowed to Float for the picker.
     */
    override val valueFlow: Flowable<Pair<Float, String>> = Flowables.combineLatest(
        getCustomValueUseCase.execute(),
        measurementSystemFlow
    ).map { it.first.toFloat() to label(it.second)  }
        .startWith(0f  to "")

    override fun label(userMeasurementSystem: MeasurementSystem): String {
        return UnitLabels.forSystem(userMeasurementSystem)
    }

    /**
     * Any non-null number passes; there is no range check.
     */
    override fun isValid(input: Float?, userMeasurementSystem: MeasurementSystem): Boolean = input != null

    override fun saveValue(value: Float, userMeasurementSystem: MeasurementSystem) {
        setCustomValueUseCase.execute(value, userMeasurementSystem)
    }
}
