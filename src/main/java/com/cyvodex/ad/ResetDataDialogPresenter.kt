package com.cyvodex.ad

import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.cyvodex.waterdrinking.R

class ResetDataDialogPresenter(
    private val fragment: Fragment
): ResetDialogView {

    /**
     * Inflated on first access, so fragment.layoutInflater must be usable by then.
     */
    override val binding: WaterDrinkingBinding by lazy { createBinding() }

    /**
     * Throws ClassCastException if the fragment is not a ResetDataDialog.
     */
    val dialog: ResetDataDialog
        get() = fragment as ResetDataDialog

    private fun <T> createAutoDisposable(): kp<T> {
        return dp.b(Wd.f(fragment.lifecycle))
    }

    /**
     * The dialog is dismissed only after resetData() emits, not when the button is pressed.
     */
    private fun onResetConfirmed(view: View) {
        dialog.viewModel.resetData()
            .t4(je.c())
            .r(createAutoDisposable())
            .e { onResetComplete(it) }
    }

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
