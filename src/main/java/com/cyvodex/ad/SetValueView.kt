package com.cyvodex.ad

/**
 * The value-picker dialog's view (implemented by [SetValueViewImpl]); its [Presenter] is the
 * dialog fragment, which gets the typed text, clear and confirm.
 */
interface SetValueView {
    val binding: SetValueBinding

    fun setTitle(title: String)

    fun setClearVisible(visible: Boolean)

    fun setConfirmEnabled(enabled: Boolean)

    fun requestInputFocus()

    fun setKeyboardVisible(visible: Boolean)

    fun setValue(value: String)

    fun setUnit(unit: String)

    fun setupViews()

    interface Presenter {
        fun onValueChanged(value: String)

        fun onClear()

        fun onConfirm(value: String)
    }
}
