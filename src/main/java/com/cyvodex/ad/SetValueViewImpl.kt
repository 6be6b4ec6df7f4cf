/*
 * Implements the set-value dialog view over a SetValueBinding, turning presenter calls into widget
 * updates and sending user actions back. setupViews must run before any input: it installs the
 * input filter, then wires text changes and the confirm and clear clicks to the presenter. The
 * presenter is the hosting fragment itself, cast to BaseSetValueDialogFragment.
 */
package com.cyvodex.ad

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

internal class SetValueViewImpl(
    private val fragment: Fragment,
    private val inputFilter: InputFilter
) : SetValueView {

    /**
     * Resolved on each access and only used inside listeners, so a fragment of the wrong type
     * fails with a ClassCastException at the first user event, not at construction.
     */
    private val presenter: SetValueView.Presenter
        get() = (fragment as? BaseSetValueDialogFragment<*>)
            ?: throw ClassCastException("${fragment.javaClass.simpleName} cannot be cast to BaseSetValueDialogFragment")

    /**
     * Lazy, so the layout inflates on first use with the fragment's layoutInflater.
     */
    override val binding: SetValueBinding by lazy {
        SetValueBinding.inflate(
            fragment.layoutInflater
        )
    }

    override fun setTitle(title: String) {
        binding.setValueTitle.text = title
    }

    override fun setClearVisible(visible: Boolean) {
        binding.setValueClear.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        binding.setValueConfirm.isEnabled = enabled
    }

    override fun requestInputFocus() {
        binding.setValueInput.requestFocus()
    }

    override fun setKeyboardVisible(visible: Boolean) {
        val keyboard =
            binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) {
            // Showing uses the IME toggle with SHOW_FORCED, while hiding needs the input's window
            // token.
            keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        } else {
            keyboard.hideSoftInputFromWindow((binding.setValueInput).windowToken, 0)
        }
    }

    override fun setValue(value: String) {
        binding.setValueInput.setText(value)
    }

    override fun setUnit(unit: String) {
        binding.setValueUnit.text = unit
    }

    override fun setupViews() {
        with(binding) {
            // Replaces any filters set in the layout with the single injected filter.
            setValueInput.filters = arrayOf(inputFilter)
        }
        addTextWatcher()
        bindConfirmListener()
        bindClearListener()
    }

    private fun bindClearListener() {
        binding.setValueClear.setOnClickListener {
            presenter.onClear()
        }
    }

    private fun bindConfirmListener() {
        binding.setValueConfirm.setOnClickListener {
            presenter.onConfirm(
                value = binding.setValueInput.text.toString()
            )
        }
    }

    private fun addTextWatcher() {
        binding.setValueInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every edit, including setText from setValue, so the presenter receives
                // each intermediate string.
                presenter.onValueChanged(s.toString())
            }
        })
    }
}
