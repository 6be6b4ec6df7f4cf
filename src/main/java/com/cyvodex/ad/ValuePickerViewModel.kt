package com.cyvodex.ad

import io.reactivex.Flowable

/**
 * A value-picker dialog's view model: a value with its unit label, shown and saved in the user's
 * measurement system. Answers the dialog's [ProgressViewModel] calls.
 */
abstract class ValuePickerViewModel : ProgressViewModel() {
    abstract val measurementSystemFlow: Flowable<MeasurementSystem>

    abstract val valueFlow: Flowable<Pair<Float, String>>

    abstract fun label(userMeasurementSystem: MeasurementSystem): String

    abstract fun isValid(input: Float?, userMeasurementSystem: MeasurementSystem): Boolean

    abstract fun saveValue(value: Float, userMeasurementSystem: MeasurementSystem)

    override fun updateProgress(newProgress: Float, executor: UnitSystem) = saveValue(newProgress, executor)

    override fun isEnabledFor(progress: Float?, executor: UnitSystem): Boolean = isValid(progress, executor)

    override fun observeItems(): Flowable<UnitSystem> = measurementSystemFlow

    override fun formatItem(planet: UnitSystem): String = label(planet)

    override fun observeStatus(): Flowable<Pair<Float, String>> = valueFlow
}

/** Gives the onboarding's "other" dialog its value-picker view. */
@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent::class)
object SetOtherDialogModule {
    @dagger.Provides
    @javax.inject.Named("SET_VALUE_OTHER_DIALOG")
    @dagger.hilt.android.scopes.FragmentScoped
    fun provideSetOtherDialog(owner: androidx.fragment.app.Fragment): SetValueView =
        SetValueViewImpl(owner, DecimalInputFilter())
}
