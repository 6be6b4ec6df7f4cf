/*
 * Backs the value picker dialog for the user's weight. valueFlow pairs the stored weight with its
 * unit label, isValid checks input through the weight validation use case, and saveValue stores
 * the accepted number with its unit system.
 */
package com.cyvodex.waterdrinking.ui.components.valuepicker.impl.weight

import com.cyvodex.ad.GetUserMeasurementSystemUseCase
import com.cyvodex.ad.GetUserWeightUseCase
import com.cyvodex.ad.MeasurementSystem
import com.cyvodex.ad.SetUserWeightUseCase
import com.cyvodex.ad.UnitMapper
import com.cyvodex.ad.ValidateUserWeightUseCase
import com.cyvodex.ad.ValuePickerViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables
import javax.inject.Inject

@HiltViewModel
class SetWeightDialogViewModel @Inject constructor(
    getUserWeightUseCase: GetUserWeightUseCase,
    getUserMeasurementSystemUseCase: GetUserMeasurementSystemUseCase,
    private val setUserWeightUseCase: SetUserWeightUseCase,
    private val validateUserWeightUseCase: ValidateUserWeightUseCase
) : ValuePickerViewModel() {

    /**
     * Declared before valueFlow, which reads it while the object is being built.
     */
    override val measurementSystemFlow: Flowable<MeasurementSystem> = getUserMeasurementSystemUseCase.execute()

    /**
     * Shows 0f with an empty label until weight and unit system have both emitted; after that a
     * change to either re-emits, e.g. a stored 70f is relabelled when the system changes.
     */
    override val valueFlow: Flowable<Pair<Float, String>> = Flowables.combineLatest(
        getUserWeightUseCase.execute(),
        measurementSystemFlow
    ).map { it.first to label(it.second) }
        .startWith(0f to "")

    override fun label(userMeasurementSystem: MeasurementSystem): String {
        return UnitMapper.weightUnit(userMeasurementSystem)
    }

    override fun isValid(input: Float?, userMeasurementSystem: MeasurementSystem): Boolean {
        // A null input returns false without calling the use case; otherwise the use case decides.
        return input?.let { validateUserWeightUseCase.execute(it, userMeasurementSystem) } ?: false
    }

    override fun saveValue(value: Float, userMeasurementSystem: MeasurementSystem) {
        setUserWeightUseCase.execute(value, userMeasurementSystem)
    }
}
