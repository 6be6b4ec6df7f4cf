package com.cyvodex.ad

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.ui.components.createdrinktype.CreateDrinkTypeDialogViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import javax.inject.Inject

/**
 * The create drink type dialog's view: the name goes to the dialog's view model, save is enabled
 * while the view model allows it and saves on a click.
 */
class CreateDrinkTypeMvvmView @Inject constructor(private val fragment: Fragment) {
    private var binding: DialogCreateDrinkTypeBinding? = null

    private val viewModel: CreateDrinkTypeDialogViewModel
        get() = ViewModelProvider(fragment)[CreateDrinkTypeDialogViewModel::class.java]

    fun getBinding(): ViewBinding =
        binding ?: DialogCreateDrinkTypeBinding.inflate(fragment.layoutInflater, null, false).also { binding = it }

    fun bind() {
        val binding = getBinding() as DialogCreateDrinkTypeBinding
        val viewModel = viewModel
        binding.drinkTypeInput.textChanges().autoDispose(fragment.scope()).subscribe(viewModel::setName)
        viewModel.getSaveEnabled().autoDispose(fragment.scope()).subscribe(binding.saveButton::setEnabled)
        binding.saveButton.clicks().autoDispose(fragment.scope()).subscribe { viewModel.save() }
    }
}
