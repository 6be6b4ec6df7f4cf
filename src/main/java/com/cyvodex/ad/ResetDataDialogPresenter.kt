/*
 * Wires the reset dialog's layout: one button clears the stored drink history through the dialog's
 * view model and closes the dialog once that completes, while the other closes it at once. The
 * fragment passed in must be a ResetDataDialog, because dialog casts it on every access. bindViews
 * must run to attach the listeners and start the image animation.
 */
package com.cyvodex.ad

import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.cyvodex.waterdrinking.R
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers

class ResetDataDialogPresenter(
    private val fragment: Fragment
): ResetDialogView {

    /**
     * Inflated on first access from the fragment's layout inflater.
     */
    override val binding: WaterDrinkingBinding by lazy { createBinding() }

    val dialog: ResetDataDialog
        get() = fragment as ResetDataDialog

    private fun createAutoDisposable(): AndroidLifecycleScopeProvider {
        return AndroidLifecycleScopeProvider.from(fragment.lifecycle)
    }

    /**
     * The dialog is dismissed only after clearAllDrinkHistory() emits, not when the button is pressed.
     */
    private fun onResetConfirmed(view: View) {
        // Results come back on the main thread, and the subscription is disposed through the
        // fragment's lifecycle, so a result that arrives after that point does not dismiss the
        // dialog.
        dialog.viewModel.clearAllDrinkHistory()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(createAutoDisposable())
            .subscribe(::onResetComplete)
    }

    /**
     * The emitted value is ignored; any emission counts as completion.
     */
    private fun onResetComplete(t: Any?) {
        dialog.dismiss()
    }

    private fun onCancelClicked(view: View) {
        dialog.dismiss()
    }

    private fun createBinding(): WaterDrinkingBinding =
        WaterDrinkingBinding.inflate(fragment.layoutInflater)

    override fun bindViews() {
        val animation = AnimationUtils.loadAnimation(binding.root.context, R.anim.a)

        binding.secondImageView.startAnimation(animation)

        binding.secondButton.setOnClickListener { onResetConfirmed(it) }
        binding.firstButton.setOnClickListener { onCancelClicked(it) }
    }
}
