package com.cyvodex.ad

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.cyvodex.domain.utils.enums.Adjustment
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.waterdrinking.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Named

/**
 * The lifestyle choices as a bottom sheet. Rows follow LifestyleType's declaration order, so
 * [setSelectedIndex] takes an ordinal; a tapped row is sent to [adjustments] and closes the sheet.
 */
class LifestyleBottomSheetDialog : BottomSheetDialogFragment() {

    private val adjustmentSubject = PublishSubject.create<Adjustment>()
    private var unitSystem = UnitSystem.METRIC
    private var selectedIndex = LifestyleType.NORMAL.ordinal

    fun adjustments(): Observable<Adjustment> = adjustmentSubject.hide()

    fun setMeasurementSystem(unitSystem: UnitSystem) {
        this.unitSystem = unitSystem
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        adjustmentSheet(R.string.lifestyle_sheet_title, LifestyleType.values().filter { it != LifestyleType.OLD_VALUE }, selectedIndex,
            { getString(labelOf(it)) + "  " + it.format(unitSystem) }, adjustmentSubject::onNext)

    private fun labelOf(type: LifestyleType) = when (type) {
        LifestyleType.OLD_VALUE -> R.string.lifestyle_old_value
        LifestyleType.SEDENTARY -> R.string.lifestyle_sedentary
        LifestyleType.NORMAL -> R.string.lifestyle_normal
        LifestyleType.ACTIVE -> R.string.lifestyle_active
        LifestyleType.VERY_ACTIVE -> R.string.lifestyle_very_active
    }
}

/** Gives each onboarding lifestyle screen its own lifestyle sheet. */
@Module
@InstallIn(FragmentComponent::class)
object LifestyleDialogModule {
    @Provides
    @Named("LIFESTYLE_TYPE")
    fun provideLifestyleBottomSheetDialog(): LifestyleBottomSheetDialog = LifestyleBottomSheetDialog()
}

/**
 * An adjustment sheet's view: [title], then a row per choice ([label]), the one whose ordinal is [selected] in blue;
 * a tapped row goes to [onPick] and closes the sheet.
 */
fun <T> BottomSheetDialogFragment.adjustmentSheet(
    @StringRes title: Int, choices: List<T>, selected: Int, label: (T) -> String, onPick: (T) -> Unit
): View where T : Enum<T>, T : Adjustment {
    val padding = DimensionUtils.dpToPx(16)
    val list = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        setPadding(padding, padding, padding, padding)
    }
    list.addView(TextView(requireContext()).apply {
        setText(title)
        textSize = 20f
        setTextColor(Color.parseColor("#FF212121"))
    })
    choices.forEach { type ->
        list.addView(TextView(requireContext()).apply {
            text = label(type)
            setPadding(0, padding, 0, padding)
            setTextColor(Color.parseColor(if (type.ordinal == selected) "#FF1565C0" else "#FF212121"))
            setOnClickListener {
                onPick(type)
                dismiss()
            }
        })
    }
    return list
}
