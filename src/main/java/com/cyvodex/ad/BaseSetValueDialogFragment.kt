/*
 * A base dialog where the user types a number and saves it as progress through a view model, for a
 * unit system the view model supplies. Subclasses provide the view model, the SetValueView binding
 * and the title. onAttach reads whether to show a clear button. onViewCreated shows the current
 * value and unit from observeStatus. onResume sets up the input, subscribes to the unit system and
 * raises the keyboard. Typing, confirming and clearing then go through the view model using the
 * last unit system received, which is held in selectedValue.
 */
package com.cyvodex.ad

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cyvodex.waterdrinking.R
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale

abstract class BaseSetValueDialogFragment<VM : ProgressViewModel> : DialogFragment(),
    SetValueView.Presenter {

    abstract val viewModel: VM

    private var showClearButton: Boolean = false
    /**
     * Stays null until observeItems first emits; while it is null, onValueChanged, onClear and
     * onConfirm return early and do nothing.
     */
    private var selectedValue: UnitSystem? = null
    abstract fun getBinding(): SetValueView

    abstract fun getTitle(): String

    /**
     * Work runs on the io scheduler but results arrive on the main thread, where the presenter
     * callbacks read selectedValue; autoDispose ties the subscription to the fragment lifecycle.
     */
    fun subscribeToValue() {
        viewModel.observeItems()
            .subscribeOn(
                Schedulers.io(),
            )
            .observeOn(AndroidSchedulers.mainThread()).autoDispose(
                scope(),
            ).subscribe {
                selectedValue = it
            }
    }

    /**
     * Lets a comma typed as the decimal separator parse with toFloatOrNull, so "1,5" becomes "1.5"
     * and then 1.5f.
     */
    private fun normalizeDecimal(value: String): String {
        return value.replace(',', '.')
    }

    override fun onValueChanged(value: String) {
        // Empty input disables confirm. Non-empty text that does not parse passes null to
        // isEnabledFor, so the view model decides.
        if (value.isNotEmpty()) {
            getBinding().setConfirmEnabled(
                viewModel.isEnabledFor(
                    normalizeDecimal(value).toFloatOrNull(),
                    (selectedValue ?: return),
                ),
            )
        } else {
            getBinding().setConfirmEnabled(false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Bundle.getBoolean gives false when the key is absent, so the clear button is hidden
            // by default.
            showClearButton = it.getBoolean(SHOULD_SHOW_CLEAR_BUTTON_KEY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.h)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return getBinding().binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The keyboard is hidden before super.onDismiss tears the dialog down.
        getBinding().setKeyboardVisible(false)

        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not once, so setup and the value subscription happen again
        // each time the fragment returns to the foreground.
        getBinding().setupViews()
        subscribeToValue()
        getBinding().requestInputFocus()
        getBinding().setKeyboardVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().setTitle(getTitle())
        getBinding().setClearVisible(showClearButton)

        viewModel.observeStatus()
            .autoDispose(scope())
            .subscribe {
                // The number uses the default locale with grouping off, so 1500.5 shows as
                // "1500,5" in a comma locale, which normalizeDecimal reads back as 1500.5.
                getBinding().setValue(
                    NumberFormat.getNumberInstance(Locale.getDefault()).apply {
                        isGroupingUsed = false
                    }.format(
                        it.first,
                    ),
                )
                getBinding().setUnit(it.second)
            }
    }

    override fun onClear() {
        // Clearing stores 0 for the current unit system and closes the dialog.
        viewModel.updateProgress(0.0f, (selectedValue ?: return))
        dismiss()
    }

    override fun onConfirm(value: String) {
        // Input that does not parse leaves the dialog open; a parsed value is saved and then the
        // dialog is dismissed.
        normalizeDecimal(value).toFloatOrNull()?.let {
            viewModel.updateProgress(
                it,
                (selectedValue ?: return),
            )
            dismiss()
        }
    }

    companion object {
        const val SHOULD_SHOW_CLEAR_BUTTON_KEY = "SHOULD_SHOW_CLEAR_BUTTON"
    }
}
